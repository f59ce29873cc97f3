package com.valnetia.findproperty.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Big menu entry of the main page: picture, title under it and a "NEW" mark at the top right.
 */
public class MainTopMenuItem extends FrameLayout {
    /**
     * The three child views are made once in the constructor and kept so the setters can change
     * them later; no layout file is inflated.
     */
    private final ImageView imageView;
    private final TextView titleView;
    private final TextView tagView;

    public MainTopMenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        // 48dp converted to whole pixels through dp(); at density 3 this is 144 pixels, used for
        // both the width and the height of the image.
        int size = dp(48);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        column.addView(imageView, new LinearLayout.LayoutParams(size, size));
        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        titleView.setSingleLine(true);
        column.addView(titleView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The tag is added after the column, so it is drawn on top wherever the two overlap.
        addView(column, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        tagView = new TextView(context);
        tagView.setText("NEW");
        tagView.setTextColor(Color.WHITE);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        tagView.setPadding(dp(3), 0, dp(3), 0);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#FD4959"));
        bg.setCornerRadius(dp(6));
        tagView.setBackground(bg);
        // GONE rather than INVISIBLE, so the hidden tag takes up no space.
        tagView.setVisibility(GONE);
        addView(tagView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** Loads the picture from url, showing defaultRes (0 = none) until then and on failure. */
    public void setImg(String url, int defaultRes) {
        // Setting the resource first means the default shows even when url is empty and Glide is
        // never called.
        if (defaultRes != 0) {
            imageView.setImageResource(defaultRes);
        }
        if (!TextUtils.isEmpty(url)) {
            if (defaultRes != 0) {
                // With a default, Glide shows it as placeholder while loading and puts it back if
                // the load fails; without one, no placeholder or error picture is set.
                Glide.with(getContext()).load(url).placeholder(defaultRes).error(defaultRes).into(imageView);
            } else {
                Glide.with(getContext()).load(url).into(imageView);
            }
        }
    }

    public void showTag(boolean show) {
        tagView.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * The int cast drops the fraction, e.g. 3dp at density 2.75 gives 8.25, returned as 8.
     */
    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
