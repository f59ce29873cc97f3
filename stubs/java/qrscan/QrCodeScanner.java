// Stand-in for the device camera's QR-code scanner: the host has no camera, so a scan yields the texts queued with QrCodeScanner.setNextResult.
package qrscan;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The camera QR-code scanner as the scan screen sees it: started with a callback, it answers
 * with the text of the next code held in front of the camera, once, on the main thread, and then
 * waits to be started again. On the host the "codes in front of the camera" are the texts queued
 * with {@link #setNextResult} (by a test or the start command); without one a started scan simply
 * keeps waiting, as a real camera does with nothing to read.
 */
public final class QrCodeScanner {

    /** Receives the decoded text of one scan. */
    public interface Callback {
        void onScanned(String text);
    }

    private static final QrCodeScanner INSTANCE = new QrCodeScanner();

    /** Texts of the codes waiting to be read, oldest first. */
    private final Deque<String> codes = new ArrayDeque<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Callback callback;

    private QrCodeScanner() {
    }

    public static QrCodeScanner getInstance() {
        return INSTANCE;
    }

    /** Holds a code with this text in front of the camera: the running (or next) scan reads it. */
    public static void setNextResult(String text) {
        INSTANCE.offer(text);
    }

    /** Starts scanning; the callback gets the next code read (replaces a running scan's callback). */
    public synchronized void start(Callback callback) {
        this.callback = callback;
        deliver();
    }

    /** Stops scanning: nothing is read until the next start. */
    public synchronized void stop() {
        callback = null;
    }

    private synchronized void offer(String text) {
        if (text == null) {
            return;
        }
        codes.add(text);
        deliver();
    }

    private void deliver() {
        if (callback == null || codes.isEmpty()) {
            return;
        }
        final String text = codes.poll();
        final Callback target = callback;
        // one code per scan: the screen starts a new scan when it wants the next one
        callback = null;
        mainHandler.post(() -> target.onScanned(text));
    }
}
