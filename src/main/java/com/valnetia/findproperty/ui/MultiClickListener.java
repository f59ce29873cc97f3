package com.valnetia.findproperty.ui;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that ignores repeated taps: a click within MIN_CLICK_INTERVAL ms of the last
 * accepted one on the same listener is dropped, so a double tap opens a screen or sends a request
 * only once.
 */
public abstract class MultiClickListener implements View.OnClickListener {

    public static final long MIN_CLICK_INTERVAL = 800;

    private long lastClickTime = -MIN_CLICK_INTERVAL;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_CLICK_INTERVAL) {
            lastClickTime = now;
            onMultiClick(v);
        }
    }

    public abstract void onMultiClick(View v);
}
