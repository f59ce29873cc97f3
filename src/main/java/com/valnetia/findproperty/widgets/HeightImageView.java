package com.valnetia.findproperty.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Picture of a compare table column whose height the table animates as the property
 * "layoutHeight" (0 while the rows scroll, full at the top).
 */
public class HeightImageView extends AppCompatImageView {

    public HeightImageView(Context context, AttributeSet attrs) {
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
