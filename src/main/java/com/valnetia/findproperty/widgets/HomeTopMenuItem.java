/*
 * Stacks an image, a title and a tag, centred horizontally; the image comes from the layout's
 * android:src when inflated, while both texts are set afterwards through setTitle.
 */
package com.valnetia.findproperty.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Home top menu entry: an image (android:src), a title and a small tag line under it; an empty
 * title hides the title line.
 */
public class HomeTopMenuItem extends LinearLayout {
    private final ImageView imageView;
    private final TextView titleView;
    private final TextView tagView;

    public HomeTopMenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        imageView = new ImageView(context);
        // A one-attribute array, so index 0 below is android:src; the TypedArray is recycled once
        // the drawable is read.
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src});
        Drawable src = ta.getDrawable(0);
        ta.recycle();
        imageView.setImageDrawable(src);
        // Without a src the image is GONE, so the texts move up with no empty gap.
        imageView.setVisibility(src == null ? GONE : VISIBLE);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Hidden until setTitle gives a non-empty title; the tag line starts visible but empty.
        titleView.setVisibility(GONE);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tagView = new TextView(context);
        tagView.setTextColor(Color.parseColor("#999999"));
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        addView(tagView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String title, String tag) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        tagView.setText(tag);
        // The tag follows the same rule: null or empty hides its line, so a title-only item has no
        // blank line under it.
        tagView.setVisibility(TextUtils.isEmpty(tag) ? GONE : VISIBLE);
    }
}
