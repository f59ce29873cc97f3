/*
 * Holds the pager at one of three vertical offsets by setting translationY: 0 when expanded,
 * height minus collapsedHeight when collapsed, and the full height when hidden. Touch handling
 * takes over a gesture once it moves past the touch slop vertically and follows the finger. On
 * release it picks a state from where the pager stands and slides there through animateToState,
 * which also reports any change of state to the listener. onSizeChanged reapplies the offset of
 * the current state.
 */
package com.valnetia.findproperty.widgets.bottomwindow;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Bottom pager of the map (the houses at a marker): it rests collapsed, showing only the top
 * collapsedHeight of its pages, or expanded at full height, or hidden below the screen. A vertical
 * drag or animateToState moves it between the states; horizontal swipes page as usual.
 */
public class ExpandablePager extends ViewPager {
    public static final int STATE_HIDDEN = 0;
    public static final int STATE_COLLAPSED = 1;
    public static final int STATE_EXPANDED = 2;

    private int state = STATE_COLLAPSED;
    /**
     * 120 dp converted to pixels once in the constructor, e.g. 360 px at density 3.
     */
    private int collapsedHeight;
    private final int touchSlop;
    private float downY;
    /**
     * translationY at ACTION_DOWN; a drag is measured from it using raw screen Y, which does not
     * shift as the view itself moves.
     */
    private float startTranslation;
    private boolean draggingVertically;
    private ValueAnimator animator;
    private OnStateChangeListener onStateChangeListener;

    public ExpandablePager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        collapsedHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getResources().getDisplayMetrics());
    }

    public int getState() {
        return state;
    }

    private float translationFor(int target) {
        switch (target) {
            case STATE_HIDDEN:
                return getHeight();
            case STATE_COLLAPSED:
                // Clamped at 0, so a pager no taller than collapsedHeight is fully shown when
                // collapsed.
                return Math.max(0, getHeight() - collapsedHeight);
            default:
                return 0;
        }
    }

    public void animateToState(int target) {
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the current translation, so a slide interrupted by a new target carries on
        // from wherever it stopped.
        animator = ValueAnimator.ofFloat(getTranslationY(), translationFor(target)).setDuration(200);
        animator.addUpdateListener(a -> setTranslationY((float) a.getAnimatedValue()));
        animator.start();
        // state and the listener change at once, before the slide ends; asking for the current
        // state only animates back to it.
        if (state != target) {
            state = target;
            if (onStateChangeListener != null) {
                onStateChangeListener.onStateChanged(this, target);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // translationFor reads getHeight, so offsets must be recomputed when the size changes,
        // e.g. on first layout, when the height goes from 0 to its real value.
        setTranslationY(translationFor(state));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                startTranslation = getTranslationY();
                draggingVertically = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the vertical distance is checked; returning true sends the rest of the
                // gesture to onTouchEvent with draggingVertically set, while smaller moves stay
                // with the ViewPager for paging.
                if (Math.abs(ev.getRawY() - downY) > touchSlop) {
                    draggingVertically = true;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!draggingVertically) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float t = startTranslation + ev.getRawY() - downY;
                // Clamped between the expanded offset 0 and the hidden offset, the full height.
                setTranslationY(Math.max(0, Math.min(getHeight(), t)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                draggingVertically = false;
                float collapsed = translationFor(STATE_COLLAPSED);
                float now = getTranslationY();
                int target;
                // Example with height 1000 and collapsed offset 640: below 320 expands, above 640
                // + 180 = 820 hides, and anything in between collapses.
                if (now < collapsed / 2) {
                    target = STATE_EXPANDED;
                } else if (now > collapsed + (getHeight() - collapsed) / 2) {
                    target = STATE_HIDDEN;
                } else {
                    target = STATE_COLLAPSED;
                }
                animateToState(target);
                return true;
        }
        // Other actions during a vertical drag are consumed here and not passed on to the
        // ViewPager.
        return true;
    }

    public interface OnStateChangeListener {
        void onStateChanged(ExpandablePager pager, int state);
    }
}
