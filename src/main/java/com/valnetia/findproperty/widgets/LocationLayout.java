package com.valnetia.findproperty.widgets;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Row layout that remembers where (in its own coordinates) the last touch went down, so a click
 * handler can tell which part of the row was tapped.
 */
public class LocationLayout extends LinearLayout {
    private final Point location = new Point();

    public LocationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            location.set((int) ev.getX(), (int) ev.getY());
        }
        return super.dispatchTouchEvent(ev);
    }

    public Point getLocation() {
        return location;
    }
}
