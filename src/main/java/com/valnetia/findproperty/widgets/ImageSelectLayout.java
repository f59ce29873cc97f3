/*
 * Shows an image with a selection mark: init inflates the child views, reads the initial flag and
 * image from XML attributes, then calls select(), the one place that keeps the mark's visibility
 * and the image border in step with the flag.
 */
package com.valnetia.findproperty.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valnetia.findproperty.R;

public class ImageSelectLayout extends LinearLayout {
    private boolean isSelected;
    private CircleImageView show_img;
    private ImageView select_img;

    public ImageSelectLayout(Context context) {
        super(context);
        init(context, null);
    }

    public ImageSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.image_select_layout, this);
        show_img = (CircleImageView) findViewById(R.id.show_img);
        select_img = (ImageView) findViewById(R.id.select_img);

        // Index 0 is the initial selected flag (default false) and index 1 the image; when no
        // image is given, the inflated layout's own image stays.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ImageSelectLayout);
        isSelected = ta.getBoolean(0, false);
        Drawable src = ta.getDrawable(1);
        if (null != src) {
            show_img.setImageDrawable(src);
        }
        ta.recycle();

        select(isSelected);
    }

    public void select(boolean selected) {
        isSelected = selected;
        if (isSelected) {
            select_img.setVisibility(VISIBLE);
            show_img.setBorderWidth(3);//边框宽度
        } else {
            select_img.setVisibility(GONE);
            show_img.setBorderWidth(0);//边框宽度
        }
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }
}
