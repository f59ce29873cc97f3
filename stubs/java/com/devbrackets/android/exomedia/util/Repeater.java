// Stand-in for ExoMedia 3.x (com.devbrackets.android.exomedia): calls its RepeatListener on the main thread
// every 33 ms between start() and stop().
package com.devbrackets.android.exomedia.util;

import android.os.Handler;
import android.os.Looper;

public class Repeater {

    public interface RepeatListener {
        void onRepeat();
    }

    /**
     * Fixed at 33 ms in this stub; ExoMedia's Repeater also defaults to 33 ms but lets
     * setRepeaterDelay change it.
     */
    private static final int DELAY_MS = 33;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RepeatListener listener;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (listener != null) {
                listener.onRepeat();
            }
            if (running) {
                handler.postDelayed(this, DELAY_MS);
            }
        }
    };

    public void setRepeatListener(RepeatListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (!running) {
            running = true;
            handler.postDelayed(tick, DELAY_MS);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public boolean isRunning() {
        return running;
    }
}
