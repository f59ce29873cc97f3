/*
 * Draws the bar itself in onDraw: a 3dp grey circle, then a red arc that starts at the top and
 * sweeps clockwise by progress over max times 360 degrees, then the rounded percentage centred
 * inside. The constructor sets a determinate horizontal style with max 100. onMeasure asks for a
 * 48dp square unless the parent's measure spec limits or fixes the size.
 */
package com.valnetia.findproperty.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * Round progress bar: a grey ring, a coloured arc for the progress and the percentage in the
 * middle (upload progress of entrust pictures).
 */
public class RoundProgressBarWidthNumber extends ProgressBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private int reachedColor = Color.parseColor("#FD4959");
    private int unreachedColor = Color.parseColor("#E5E5E5");
    private final float ringWidth;
    private final float textSize;

    public RoundProgressBarWidthNumber(Context context, AttributeSet attrs) {
        // Passing the horizontal style as the default style attribute gives a determinate bar that
        // keeps a progress value.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        ringWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        setIndeterminate(false);
        setMax(100);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        int w = resolveSize(size, widthMeasureSpec);
        int h = resolveSize(size, heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The ring width is subtracted so the stroke, centred on the radius, stays inside the
        // view: a 144 px square with a 9 px ring gives radius 63.
        float radius = Math.min(getWidth(), getHeight()) / 2f - ringWidth;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setColor(unreachedColor);
        canvas.drawCircle(cx, cy, radius, paint);
        // A max of 0 gives fraction 0 instead of dividing by zero; progress 37 of 100 gives 0.37,
        // an arc of 133.2 degrees and the text 37%.
        float fraction = getMax() > 0 ? getProgress() / (float) getMax() : 0;
        paint.setColor(reachedColor);
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(arcRect, -90, 360 * fraction, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        String text = Math.round(fraction * 100) + "%";
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so shifting the baseline by half of ascent plus descent puts the
        // middle of the text on cy.
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2f, paint);
    }
}
