/*
 * Draws a play/pause icon that morphs between a right-pointing triangle and two bars. play() and
 * pause() change currentState only on a real change, then call animateTo, which moves the shared
 * fraction from its present value to 1 or 0. onDraw builds two four-corner shapes whose corners
 * are interpolated by that fraction. The view starts paused, showing the triangle.
 */
package com.king.turman.video_ui.enviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Play/pause button of the player: a triangle (paused: tap to play) that turns into two bars
 * (playing: tap to pause) over the set duration.
 */
public class ENPlayView extends View {

    public static final int STATE_PLAY = 0;
    public static final int STATE_PAUSE = 1;

    private static final int DEFAULT_DURATION = 1200;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int currentState = STATE_PAUSE;
    private int duration = DEFAULT_DURATION;
    /** 0 = triangle (paused), 1 = bars (playing). */
    private float fraction = 0f;
    private ValueAnimator animator;

    public ENPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
    }

    /**
     * Negative values become 0, which makes the change instant; a new duration applies to the next
     * animation only.
     */
    public void setDuration(int duration) {
        this.duration = Math.max(0, duration);
    }

    /** Shows the playing state (pause bars). */
    public void play() {
        if (currentState == STATE_PLAY) {
            return;
        }
        currentState = STATE_PLAY;
        animateTo(1f);
    }

    /** Shows the paused state (play triangle). */
    public void pause() {
        if (currentState == STATE_PAUSE) {
            return;
        }
        currentState = STATE_PAUSE;
        animateTo(0f);
    }

    /**
     * Starting from the current fraction rather than from 0 or 1 lets a reversal midway continue
     * from the shape on screen.
     */
    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(fraction, target);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Snaps the shape to the end of the current state, so a reattached view shows no
        // half-finished morph.
        if (animator != null) {
            animator.cancel();
            fraction = currentState == STATE_PLAY ? 1f : 0f;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight()) * 0.5f;
        if (size <= 0) {
            return;
        }
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        // Each bar is a third of the icon's width, which leaves a gap of one third between the
        // bars.
        float bar = size / 3f;
        float mid = top + size / 2f;
        // left half: triangle's left part -> left bar
        path.reset();
        path.moveTo(left, top);
        // At fraction 0 the inner edge sits at the icon's middle, where the triangle's sloped
        // edges are a quarter of size from mid. At fraction 1 it sits at left + bar and spans top
        // to bottom. Example: size 60 moves x from left+30 to left+20.
        path.lineTo(left + bar + (size / 2f - bar) * (1 - fraction), lerp(mid - size / 4f, top, fraction));
        path.lineTo(left + bar + (size / 2f - bar) * (1 - fraction), lerp(mid + size / 4f, top + size, fraction));
        path.lineTo(left, top + size);
        path.close();
        canvas.drawPath(path, paint);
        // right half: triangle's point -> right bar
        float rightStart = lerp(left + size / 2f, left + size - bar, fraction);
        path.reset();
        path.moveTo(rightStart, lerp(mid - size / 4f, top, fraction));
        path.lineTo(left + size, lerp(mid, top, fraction));
        path.lineTo(left + size, lerp(mid, top + size, fraction));
        path.lineTo(rightStart, lerp(mid + size / 4f, top + size, fraction));
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * Linear interpolation: f = 0 gives from, f = 1 gives to, and 0.5 gives the midpoint.
     */
    private static float lerp(float from, float to, float f) {
        return from + (to - from) * f;
    }
}
