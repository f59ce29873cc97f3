/*
 * Shows the image clipped to a circle centred on the view and can stroke a ring on top of it. The
 * constructor reads the border width and colour from the layout attributes and forces center-crop
 * scaling. onDraw clips the canvas, lets the parent draw the image, restores the canvas, then
 * draws the ring. setBorderWidth changes only the width and redraws the view.
 */
package com.valnetia.findproperty.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.valnetia.findproperty.R;

/**
 * ImageView drawn as a circle (the image clipped to the inscribed circle) with an optional ring
 * border (civ_border_width / civ_border_color).
 */
public class CircleImageView extends AppCompatImageView {
    private final Path clipPath = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderWidth;
    private int borderColor = Color.WHITE;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The width defaults to 0 (no ring) and the colour defaults to white. The TypedArray is
        // recycled straight after both reads.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyleAttr, 0);
        borderWidth = ta.getDimensionPixelSize(R.styleable.CircleImageView_civ_border_width, 0);
        borderColor = ta.getColor(R.styleable.CircleImageView_civ_border_color, Color.WHITE);
        ta.recycle();
        borderPaint.setStyle(Paint.Style.STROKE);
        // Center-crop scales the image to cover the whole view, so the circular clip is filled.
        if (getScaleType() != ScaleType.CENTER_CROP) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is half the smaller side of the padded content area. For example, a 100x80
        // view with no padding gives radius 40. The centre, however, is taken from the full view
        // size.
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // If padding leaves no room, the image is drawn without a clip and without a ring.
        if (radius <= 0) {
            super.onDraw(canvas);
            return;
        }
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        // Saving and restoring around the clip keeps the ring from being clipped too.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            // The stroke is centred half a width inside the edge so the ring stays inside the
            // circle. For example, radius 40 and width 4 put the stroke centre at 38, so it covers
            // 36 to 40.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }
}
