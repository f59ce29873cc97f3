/*
 * Treats each adapter item as a stop and draws it as a square thumb as large as the bar's short
 * side. The thumb moves between two points half a thumb in from each end. Touches set a drag
 * fraction that onDraw uses in place of the stored position until release, when the fraction is
 * rounded to a stop.
 */
package com.valnetia.findproperty.widgets.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Seek bar with fixed stops (one per adapter item) spread evenly along its length; it runs
 * vertically when it is taller than wide. Dragging moves the thumb (the current stop's drawable,
 * pressed while dragged); on release it snaps to the nearest stop and tells the listener.
 */
public class PhasedSeekBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SimplePhasedAdapter adapter;
    private PhasedInteractionListener interactionListener;
    private int position;
    private float dragFraction = -1;
    private final float trackWidth;

    public PhasedSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        trackPaint.setColor(Color.parseColor("#E5E5E5"));
        trackPaint.setStrokeWidth(trackWidth);
    }

    public void setAdapter(SimplePhasedAdapter adapter) {
        this.adapter = adapter;
        // Keeps the current stop if the new adapter has it, otherwise goes back to the first.
        if (position >= adapter.getCount()) {
            position = 0;
        }
        invalidate();
    }

    /** Moves the thumb to a stop without calling the listener. */
    public void setPosition(int position) {
        // Once an adapter is set, out-of-range stops are ignored; before that any value is stored,
        // and setAdapter later resets it if it is past the end.
        if (adapter != null && (position < 0 || position >= adapter.getCount())) {
            return;
        }
        this.position = position;
        invalidate();
    }

    public void setInteractionListener(PhasedInteractionListener listener) {
        this.interactionListener = listener;
    }

    private boolean isVertical() {
        return getHeight() > getWidth();
    }

    private float thumbSize() {
        return Math.min(getWidth(), getHeight());
    }

    /** 0..1 along the usable length (between the first and last stop centres). */
    private float fractionOf(MotionEvent event) {
        // For a 300x60 bar the thumb is 60 and the usable length is 300 - 60 = 240, so a touch at
        // x = 150 gives (150 - 30) / 240 = 0.5; touches past either end clamp to 0 or 1.
        float half = thumbSize() / 2f;
        float length = (isVertical() ? getHeight() : getWidth()) - 2 * half;
        float v = (isVertical() ? event.getY() : event.getX()) - half;
        return length <= 0 ? 0 : Math.max(0f, Math.min(1f, v / length));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || adapter.getCount() == 0 || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                dragFraction = fractionOf(event);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragFraction = fractionOf(event);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float fraction = fractionOf(event);
                dragFraction = -1;
                int previous = position;
                int count = adapter.getCount();
                // Rounds to the nearest stop: fraction 0.5 with 5 stops gives round(0.5 * 4) = 2.
                position = count < 2 ? 0 : Math.round(fraction * (count - 1));
                invalidate();
                if (interactionListener != null) {
                    // Cancel is handled like release, so it also commits a stop and calls the
                    // listener, even when the stop is unchanged.
                    interactionListener.onInteracted(previous, position, position, event);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        float size = thumbSize();
        float half = size / 2f;
        boolean vertical = isVertical();
        // The length between the first and last thumb centres, the same span that fractionOf
        // measures.
        float length = (vertical ? getHeight() : getWidth()) - size;
        if (vertical) {
            canvas.drawLine(getWidth() / 2f, half, getWidth() / 2f, getHeight() - half, trackPaint);
        } else {
            canvas.drawLine(half, getHeight() / 2f, getWidth() - half, getHeight() / 2f, trackPaint);
        }
        int count = adapter.getCount();
        // While dragging, the thumb follows the finger; otherwise stop 3 of 5 sits at 3/4, giving
        // a centre of 30 + 240 * 0.75 = 210 on the 300x60 bar.
        float fraction = dragFraction >= 0 ? dragFraction : (count < 2 ? 0 : position / (float) (count - 1));
        float centre = half + length * fraction;
        // The drawable is always that of the stored stop, shown pressed during a drag and selected
        // at rest.
        Drawable thumb = adapter.getItem(position);
        thumb.setState(dragFraction >= 0 ? new int[]{android.R.attr.state_pressed} : new int[]{android.R.attr.state_selected});
        // The thumb is centred across the short side and placed on the computed centre along the
        // long one.
        int l = (int) (vertical ? (getWidth() - size) / 2f : centre - half);
        int t = (int) (vertical ? centre - half : (getHeight() - size) / 2f);
        thumb.setBounds(l, t, l + (int) size, t + (int) size);
        thumb.draw(canvas);
    }

    public interface PhasedInteractionListener {
        /**
         * @param previousPosition stop before the touch
         * @param currentPosition  stop after the touch
         * @param position         same as currentPosition
         */
        void onInteracted(int previousPosition, int currentPosition, int position, MotionEvent event);
    }
}
