/*
 * Keeps a checked flag and a fill fraction from 0 to 1, and onDraw uses the fraction to size the
 * inner filled circle. A click calls toggle, which animates over 200 ms only when the box becomes
 * checked. Unchecking, and the Checkable setChecked(boolean) path, set the fraction straight to 0
 * or 1. A new change cancels any running animation. The ring takes the checked or unchecked colour
 * from the state, and a white tick is drawn over the fill while the fraction is above 0.
 */
package com.valnetia.findproperty.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Checkable;

/**
 * Round check box: an empty ring when unchecked, a filled circle with a tick when checked; the fill
 * grows in when it is checked. A tap toggles it while it is enabled and clickable.
 */
public class SmoothCheckBox extends View implements Checkable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();
    private boolean checked;
    private float fraction;
    private int checkedColor = Color.parseColor("#FD4959");
    private int uncheckedColor = Color.parseColor("#CCCCCC");
    private OnCheckedChangeListener listener;
    private ValueAnimator animator;

    public SmoothCheckBox(Context context) {
        // Passes null attrs so boxes made in code get the same click setup.
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        // Each click goes through toggle, so checking by tap always animates.
        setOnClickListener(v -> {
            toggle();
        });
    }

    @Override
    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    public void setChecked(boolean checked, boolean animate) {
        // Setting the same state returns early, with no animation restart and no redraw.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        // Without the cancel, unchecking during the grow-in would set fraction to 0 and the
        // running animator would then raise it again.
        if (animator != null) {
            animator.cancel();
        }
        // Only checking animates, with fraction rising from 0 to 1 and each step redrawing;
        // unchecking clears the fill at once.
        if (animate && checked) {
            animator = ValueAnimator.ofFloat(0f, 1f).setDuration(200);
            animator.addUpdateListener(a -> {
                fraction = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            // The path used by setChecked(boolean) and by every uncheck.
            fraction = checked ? 1f : 0f;
            invalidate();
        }
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked, true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 18dp is 54 px at density 3; resolveSize keeps it unless the parent's spec is exact or
        // smaller.
        int size = (int) dp(18);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float stroke = dp(1.5f);
        // The stroke is subtracted from the half-size so the ring fits inside the view: a 54 px
        // box with a 4.5 px stroke gives radius 22.5.
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(checked ? checkedColor : uncheckedColor);
        canvas.drawCircle(cx, cy, radius, paint);
        // At fraction 0 only the ring is drawn; at 0.5, mid-animation, the fill has half the
        // ring's radius while the tick is already full size.
        if (fraction > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(checkedColor);
            canvas.drawCircle(cx, cy, radius * fraction, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke * 1.2f);
            paint.setColor(Color.WHITE);
            // The tick is rebuilt on every draw from the current centre and radius, so it follows
            // size changes.
            tick.reset();
            tick.moveTo(cx - radius * 0.5f, cy);
            tick.lineTo(cx - radius * 0.1f, cy + radius * 0.4f);
            tick.lineTo(cx + radius * 0.5f, cy - radius * 0.35f);
            canvas.drawPath(tick, paint);
        }
    }

    private float dp(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }
}
