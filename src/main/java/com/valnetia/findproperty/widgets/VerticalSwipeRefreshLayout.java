/*
 * Stops the swipe-to-refresh layout from taking a gesture that has moved far enough sideways,
 * leaving that gesture to the child views.
 */
package com.valnetia.findproperty.widgets;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {
    private float mPrevX;
    private int mTouchSlop;

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the down event records x, so the distance is measured from where the
                // gesture started. The 60 added to the touch slop is in raw pixels.
                mPrevX = event.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                final float eventX = event.getX();
                float xDiff = Math.abs(eventX - mPrevX);

                // 横向滑动距离较大时不拦截，交给子view处理
                if (xDiff > mTouchSlop+60) {
                    return false;
                }
        }

        return super.onInterceptTouchEvent(event);
    }
}
