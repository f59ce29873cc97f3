package com.valnetia.findproperty.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Column cell of the compare table: a FrameLayout that is never lower than the tallest cell seen
 * in its row, so header cells with and without a picture line up. setRowHeight sets that height.
 */
public class HeightFrameLayout extends FrameLayout {
    private int rowHeight;

    public HeightFrameLayout(Context context) {
        super(context);
    }

    public HeightFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRowHeight(int rowHeight) {
        this.rowHeight = rowHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (rowHeight > getMeasuredHeight()) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY));
        }
    }
}
