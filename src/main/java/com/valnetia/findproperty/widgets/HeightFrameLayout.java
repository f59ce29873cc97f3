package com.valnetia.findproperty.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Column cell of the compare table: a FrameLayout whose height the table animates as the property
 * "layoutHeight" (collapsed while the rows scroll, expanded at the top).
 */
public class HeightFrameLayout extends FrameLayout {

    public HeightFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getLayoutHeight() {
        return getLayoutParams() != null && getLayoutParams().height >= 0 ? getLayoutParams().height : getHeight();
    }

    public void setLayoutHeight(int height) {
        if (getLayoutParams() != null) {
            getLayoutParams().height = height;
            requestLayout();
        }
    }
}
