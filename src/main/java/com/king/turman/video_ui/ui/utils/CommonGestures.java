/*
 * Turns raw touch events of a player view into listener calls. onTouchEvent feeds each event to a
 * ScaleGestureDetector and then a GestureDetector, whose inner listeners share mScaling,
 * mGestureStarted and mSlide. On finger up or cancel it sends the closing onGestureEnd and clears
 * the slide kind, so the next touch is classified afresh. A listener must be set and enabled
 * through setTouchListener before events reach the detectors.
 */
package com.king.turman.video_ui.ui.utils;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * 描    述： 播放器手势: taps, long press, pinch, and slides. A slide is decided by its first move:
 * horizontal = progress (onLandscapeSlide), vertical on the left half = brightness (onLeftSlide),
 * vertical on the right half = volume (onRightSlide). Slide values are the distance moved since the
 * finger went down, as a fraction of the screen width (horizontal, right positive) or height
 * (vertical, up positive). The player view forwards its touch events to {@link #onTouchEvent}.
 */
public class CommonGestures {

    /**
     * States passed with onScale: BEGIN once, SCALEING on each step, END once per pinch.
     */
    public static final int SCALE_STATE_BEGIN = 0;
    public static final int SCALE_STATE_SCALEING = 1;
    public static final int SCALE_STATE_END = 2;

    private static final int SLIDE_NONE = 0;
    private static final int SLIDE_LANDSCAPE = 1;
    private static final int SLIDE_LEFT = 2;
    private static final int SLIDE_RIGHT = 3;

    private final Activity mContext;
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    private TouchListener mListener;
    private boolean mEnabled = true;
    /**
     * Makes sure each touch sequence gets one onGestureBegin and one matching onGestureEnd.
     */
    private boolean mGestureStarted = false;
    /**
     * True between onScaleBegin and onScaleEnd; scrolls are ignored meanwhile, so a pinch does not
     * also slide.
     */
    private boolean mScaling = false;
    private int mSlide = SLIDE_NONE;

    public interface TouchListener {
        void onGestureBegin();

        void onGestureEnd();

        void onLeftSlide(float percent);

        void onRightSlide(float percent);

        void onLandscapeSlide(float percent);

        void onSingleTap();

        void onDoubleTap();

        void onScale(float scaleFactor, int state);

        void onLongPress();
    }

    public CommonGestures(Activity ctx) {
        mContext = ctx;
        mGestureDetector = new GestureDetector(ctx, new GestureListener());
        mScaleDetector = new ScaleGestureDetector(ctx, new ScaleListener());
    }

    /**
     * @param listener the receiver of the gestures
     * @param enable   false ignores all touches (e.g. while the screen is locked)
     */
    public void setTouchListener(TouchListener listener, boolean enable) {
        mListener = listener;
        mEnabled = enable;
    }

    public boolean onTouchEvent(MotionEvent event) {
        // With no listener, or when disabled, it returns false so the touch can go elsewhere;
        // every other event is reported as consumed.
        if (mListener == null || !mEnabled) {
            return false;
        }
        // The scale detector sees each event first, so mScaling is already set when onScroll runs
        // for the same event.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (mGestureStarted) {
                mGestureStarted = false;
                mListener.onGestureEnd();
            }
            mSlide = SLIDE_NONE;
        }
        return true;
    }

    private int screenWidth() {
        View decor = mContext.getWindow().getDecorView();
        int w = decor.getWidth();
        // Before the decor view is laid out its width is 0, so the display width is used instead;
        // this also keeps the division in onScroll off zero.
        return w > 0 ? w : mContext.getResources().getDisplayMetrics().widthPixels;
    }

    private int screenHeight() {
        View decor = mContext.getWindow().getDecorView();
        int h = decor.getHeight();
        return h > 0 ? h : mContext.getResources().getDisplayMetrics().heightPixels;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            mScaling = true;
            if (mListener != null && mEnabled) {
                mListener.onScale(detector.getScaleFactor(), SCALE_STATE_BEGIN);
            }
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (mListener != null && mEnabled) {
                mListener.onScale(detector.getScaleFactor(), SCALE_STATE_SCALEING);
            }
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            mScaling = false;
            if (mListener != null && mEnabled) {
                mListener.onScale(detector.getScaleFactor(), SCALE_STATE_END);
            }
        }
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Each new touch starts unclassified, so a vertical slide after a horizontal one is
            // not read as progress.
            mSlide = SLIDE_NONE;
            if (!mGestureStarted) {
                mGestureStarted = true;
                mListener.onGestureBegin();
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (e1 == null || e2 == null || mScaling || e2.getPointerCount() > 1) {
                return false;
            }
            float dx = e2.getX() - e1.getX();
            // dy is reversed so that moving up is positive, while dx is positive to the right;
            // both are totals since the down event.
            float dy = e1.getY() - e2.getY();
            if (mSlide == SLIDE_NONE) {
                // distanceX and distanceY are only the latest step, so the first move decides the
                // kind, and a tie counts as horizontal. The side depends on where the finger went
                // down.
                if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                    mSlide = SLIDE_LANDSCAPE;
                } else if (e1.getX() < screenWidth() / 2f) {
                    mSlide = SLIDE_LEFT;
                } else {
                    mSlide = SLIDE_RIGHT;
                }
            }
            switch (mSlide) {
                case SLIDE_LANDSCAPE:
                    // Example: on a 1080px-wide screen, down at x=300 and now at x=570 gives
                    // 270/1080 = 0.25.
                    mListener.onLandscapeSlide(dx / screenWidth());
                    break;
                case SLIDE_LEFT:
                    mListener.onLeftSlide(dy / screenHeight());
                    break;
                case SLIDE_RIGHT:
                    mListener.onRightSlide(dy / screenHeight());
                    break;
                default:
                    break;
            }
            return true;
        }

        /**
         * Fires only after the double-tap timeout, so a double tap does not also send a single
         * tap.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            mListener.onSingleTap();
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            mListener.onDoubleTap();
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            mListener.onLongPress();
        }
    }
}
