/*
 * While drawing is enabled, collects one finger stroke at a time. ACTION_DOWN starts a new path
 * and point list, each move extends both, and ACTION_UP closes the path. On release, a copy of the
 * points goes to the listener if there are at least three. onDraw strokes the path as a 3dp red
 * line. Turning drawing off clears the outline. While it is off, onTouchEvent returns false, so
 * touches go on to the views beneath.
 */
package com.valnetia.findproperty.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Free-draw overlay of the map: while enabled, a finger drag draws a closed outline; on release the
 * outline's points (view pixels) go to the listener, which turns them into a map area. When not
 * enabled, touches pass through to the map.
 */
public class DrawView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * The points are stored as integer view pixels, truncated from the touch coordinates, and run
     * in stroke order.
     */
    private final List<Point> points = new ArrayList<>();
    private boolean drawEnabled;
    private OnDrawFinishListener onDrawFinishListener;

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.parseColor("#FD4959"));
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
    }

    public void setDrawEnabled(boolean enabled) {
        this.drawEnabled = enabled;
        if (!enabled) {
            clear();
        }
    }

    public boolean isDrawEnabled() {
        return drawEnabled;
    }

    public void setOnDrawFinishListener(OnDrawFinishListener listener) {
        this.onDrawFinishListener = listener;
    }

    public List<Point> getPoints() {
        // Returns a copy, so the caller can keep or change it while later strokes reset the
        // internal list.
        return new ArrayList<>(points);
    }

    public void clear() {
        path.reset();
        points.clear();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawEnabled) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new stroke replaces the previous outline and its points.
                clear();
                path.moveTo(x, y);
                points.add(new Point((int) x, (int) y));
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                points.add(new Point((int) x, (int) y));
                break;
            case MotionEvent.ACTION_UP:
                path.close();
                // Fewer than three points cannot enclose an area, so a simple tap (one point)
                // produces no callback. A cancelled gesture falls to the default case and also
                // produces no callback.
                if (onDrawFinishListener != null && points.size() > 2) {
                    onDrawFinishListener.onDrawFinish(getPoints());
                }
                break;
            default:
                break;
        }
        invalidate();
        // Returning true on ACTION_DOWN is what makes the view receive the rest of the gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    public interface OnDrawFinishListener {
        void onDrawFinish(List<Point> points);
    }
}
