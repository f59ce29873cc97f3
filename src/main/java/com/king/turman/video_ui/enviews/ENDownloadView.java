/*
 * Draws a round loading indicator: a faint ring, plus a white quarter arc that circles once per
 * second while in the downloading state. start() replaces any running animator with an endless
 * linear 0–360 one, whose updates store the angle and redraw. release() and reset() both stop it
 * through stopAnimator(); release() hides the arc and keeps the angle, while reset() goes back to
 * idle with the angle zeroed. onDraw reads only currentState and angle, and detaching from the
 * window stops the animator without changing the state.
 */
package com.king.turman.video_ui.enviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Loading indicator of the player: a ring with a turning arc while loading.
 * States: {@link #STATE_PRE} (idle), {@link #STATE_DOWNLOADING} (turning), {@link #STATE_END}
 * (stopped by release()).
 */
public class ENDownloadView extends View {

    public static final int STATE_PRE = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_END = 2;

    /**
     * One full turn of the arc takes this many milliseconds, repeated without end.
     */
    private static final long TURN_MILLIS = 1000;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private ValueAnimator animator;
    private int currentState = STATE_PRE;
    private float angle;

    public ENDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both strokes are 3dp in pixels, for example 6px at density 2.
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * density);
        ringPaint.setColor(Color.argb(0x66, 0xff, 0xff, 0xff));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(3 * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.WHITE);
    }

    public int getCurrentState() {
        return currentState;
    }

    /** Starts turning (state DOWNLOADING). */
    public void start() {
        // Cancelling the old animator first keeps two animators from writing angle at once when
        // start() is called twice.
        stopAnimator();
        currentState = STATE_DOWNLOADING;
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(TURN_MILLIS);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /** Stops turning (state END). */
    public void release() {
        stopAnimator();
        currentState = STATE_END;
        invalidate();
    }

    /** Back to the idle state. */
    public void reset() {
        stopAnimator();
        currentState = STATE_PRE;
        angle = 0;
        invalidate();
    }

    private void stopAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimator();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The square is inset by the stroke width so the stroke stays inside the view. Example: a
        // 100x60 view with a 6px stroke gives size 48, left 26 and top 6.
        float inset = ringPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight()) - 2 * inset;
        // A view too small for the stroke, or not yet laid out, draws nothing.
        if (size <= 0) {
            return;
        }
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        bounds.set(left, top, left + size, top + size);
        canvas.drawOval(bounds, ringPaint);
        if (currentState == STATE_DOWNLOADING) {
            // Angles run clockwise from three o'clock, so angle - 90 starts the arc at twelve
            // o'clock when angle is 0; at angle 90 the sweep runs from three to six o'clock.
            canvas.drawArc(bounds, angle - 90, 90, false, arcPaint);
        }
    }
}
