/*
 * Tracks from touch events whether a finger is on the view, and turns position changes into a
 * three-step state that listeners hear only when it changes. Finger scrolling sets TOUCH_SCROLL.
 * After the finger lifts, or when the view moves with no finger on it, the state becomes FLING,
 * and idleCheck polls scrollY every 80 ms until two checks match, then sets IDLE. onScroll reaches
 * the listener on every position change, after any state change caused by that same move.
 */
package com.valnetia.findproperty.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scrolling: onScroll for every position change (with whether a finger
 * drives it) and onScrollStateChanged with SCROLL_STATE_IDLE (0), TOUCH_SCROLL (1) or FLING (2).
 */
public class ObservableScrollView extends ScrollView {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_TOUCH_SCROLL = 1;
    public static final int SCROLL_STATE_FLING = 2;
    /**
     * The view counts as stopped when scrollY is equal at two checks 80 ms apart.
     */
    private static final int IDLE_CHECK_MS = 80;

    private OnScrollListener onScrollListener;
    private boolean touching;
    private int scrollState = SCROLL_STATE_IDLE;
    /**
     * scrollY seen at the previous idle check; the next check compares against it.
     */
    private int lastCheckY;

    private final Runnable idleCheck = new Runnable() {
        @Override
        public void run() {
            // A finger put back down ends this chain of checks; the next lift starts a new one.
            if (touching) {
                return;
            }
            if (getScrollY() == lastCheckY) {
                setScrollState(SCROLL_STATE_IDLE);
            } else {
                lastCheckY = getScrollY();
                postDelayed(this, IDLE_CHECK_MS);
            }
        }
    };

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                // A tap that never scrolled leaves the state IDLE and starts no polling; removing
                // any pending check first keeps only one chain running.
                if (scrollState != SCROLL_STATE_IDLE) {
                    setScrollState(SCROLL_STATE_FLING);
                    lastCheckY = getScrollY();
                    removeCallbacks(idleCheck);
                    postDelayed(idleCheck, IDLE_CHECK_MS);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (touching) {
            setScrollState(SCROLL_STATE_TOUCH_SCROLL);
        } else if (scrollState == SCROLL_STATE_IDLE) {
            // moved from code or by a fling that started elsewhere
            setScrollState(SCROLL_STATE_FLING);
            // The chain starts from this position, so a view moved once and then left still
            // reaches IDLE about 80 ms later; later moves while in FLING post nothing and only
            // show up as a changed scrollY.
            lastCheckY = t;
            removeCallbacks(idleCheck);
            postDelayed(idleCheck, IDLE_CHECK_MS);
        }
        if (onScrollListener != null) {
            onScrollListener.onScroll(this, touching, l, t, oldl, oldt);
        }
    }

    /**
     * Repeats are dropped, so many TOUCH_SCROLL moves produce a single state callback.
     */
    private void setScrollState(int state) {
        if (scrollState != state) {
            scrollState = state;
            if (onScrollListener != null) {
                onScrollListener.onScrollStateChanged(this, state);
            }
        }
    }

    public interface OnScrollListener {
        void onScrollStateChanged(ObservableScrollView view, int scrollState);

        void onScroll(ObservableScrollView view, boolean isTouchScroll, int l, int t, int oldl, int oldt);
    }
}
