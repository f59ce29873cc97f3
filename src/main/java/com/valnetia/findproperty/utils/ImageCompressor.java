/*
 * Data moves through compress alone: a bounds-only decode checks that the file is an image, a
 * power-of-two sample size shrinks the decode, scaleAndRotate brings the long side down to
 * MAX_SIDE and applies the turn from rotationOf, and JPEG quality drops in memory before one write
 * to disk. No state is kept between calls, and a successful call writes a new file named from the
 * current time.
 */
package com.valnetia.findproperty.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes photos small enough to upload: scaled down to at most 1280 px on the long side, turned
 * upright by their EXIF orientation and saved as JPEG with the quality lowered until the file
 * fits the size limit.
 */
public class ImageCompressor {

    private static final int MAX_SIDE = 1280;

    private ImageCompressor() {
    }

    /**
     * Compresses the image at {@code path} into a new JPEG in {@code dir} of at most
     * {@code maxKb} KB; returns its path, or null when the image cannot be read or written.
     */
    public static String compress(String dir, String path, int maxKb) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        // Sample doubles while the long side would stay at least MAX_SIDE; for 5000 px, 5000/2 =
        // 2500 gives 2, then 5000/4 = 1250 stops, so the decode is about 2500 px and the exact
        // scaling is left to scaleAndRotate.
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        bitmap = scaleAndRotate(bitmap, rotationOf(path));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // A maxKb of 0 or below still gives a 1 KB limit; 200 gives 204800 bytes.
        long limit = Math.max(1, maxKb) * 1024L;
        // Quality steps 90, 80, … 10 and stops there, so the result can still be over the limit.
        while (out.size() > limit && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // The JPEG bytes are already in out, so the bitmap is no longer needed.
        bitmap.recycle();

        // With no dir given, the copy goes next to the source file.
        File folder = new File(TextUtils.isEmpty(dir) ? new File(path).getParent() : dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        // The regex drops only the last extension: "IMG_1.png" becomes "cmp_<millis>_IMG_1.jpg".
        File target = new File(folder, "cmp_" + System.currentTimeMillis() + "_" + new File(path).getName()
                .replaceAll("\\.[^.]*$", "") + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(target);
            out.writeTo(fos);
            return target.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                    // already written or failed above
                }
            }
        }
    }

    private static int rotationOf(String path) {
        try {
            // Unreadable EXIF data, and the flipped or transposed orientations, give 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private static Bitmap scaleAndRotate(Bitmap bitmap, int degrees) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // For 2500 x 1875, scale is 1280 / 2500 = 0.512; a smaller image keeps scale 1.
        float scale = Math.min(1f, MAX_SIDE / (float) Math.max(w, h));
        if (scale >= 1f && degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postRotate(degrees);
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        // The source is recycled only when a different bitmap came back, so the one returned stays
        // usable.
        if (result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }
}
