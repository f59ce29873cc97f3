package com.valnetia.findproperty.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView whose height follows its width: height = width * heightRatio (default 0.75, a 4:3
 * picture); a ratio of 0 measures normally.
 */
public class HeightImageView extends AppCompatImageView {
    private float heightRatio = 0.75f;

    public HeightImageView(Context context) {
        super(context);
    }

    public HeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeightRatio(float heightRatio) {
        this.heightRatio = heightRatio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (heightRatio > 0 && getMeasuredWidth() > 0) {
            setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredWidth() * heightRatio));
        }
    }
}
