// Stand-in for the device camera that takes the face photos of the staff tool: the host has no camera, so a shot yields the next picture queued with FaceCamera.setNextPicture, or a plain grey frame when none is queued.
package facecam;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The phone camera as the face screens see it: takePicture(facing) answers with one JPEG picture.
 * On the host the "faces in front of the camera" are the pictures queued with
 * {@link #setNextPicture} (by a test or the start command), oldest first, whichever camera is
 * used; with none queued the camera sees an empty scene and yields a plain grey frame.
 */
public final class FaceCamera {
    public static final int FACING_FRONT = 0;
    public static final int FACING_BACK = 1;

    private static final int FRAME_WIDTH = 480;
    private static final int FRAME_HEIGHT = 640;
    private static final Deque<byte[]> pictures = new ArrayDeque<>();

    private FaceCamera() {
    }

    /** Holds a picture (JPEG bytes) in front of the camera: the next shot takes it. */
    public static synchronized void setNextPicture(byte[] jpeg) {
        if (jpeg != null) {
            pictures.addLast(jpeg.clone());
        }
    }

    /** Drops the pictures that were not taken yet. */
    public static synchronized void clearPictures() {
        pictures.clear();
    }

    /** Takes one picture with the front or back camera, as JPEG bytes. */
    public static synchronized byte[] takePicture(int facing) {
        byte[] next = pictures.pollFirst();
        if (next != null) {
            return next;
        }
        Bitmap frame = Bitmap.createBitmap(FRAME_WIDTH, FRAME_HEIGHT, Bitmap.Config.ARGB_8888);
        frame.eraseColor(facing == FACING_BACK ? Color.DKGRAY : Color.GRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        frame.recycle();
        return out.toByteArray();
    }
}
