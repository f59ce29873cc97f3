/*
 * Lays out a fixed 40dp square icon above a one-line, centred title, both created in the
 * constructor; setMenuData later fills the title and starts a Glide load into the icon.
 */
package com.valnetia.findproperty.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Home menu entry: icon over title. The icon starts as the local default drawable (0 = none) and
 * is replaced by the menu's picture once setMenuData gives its URL.
 */
public class HomeMenuItemView extends LinearLayout {
    private final ImageView iconView;
    private final TextView titleView;
    /**
     * Drawable resource id; 0 disables both the initial image and Glide's placeholder and error
     * image.
     */
    private final int defaultIcon;

    public HomeMenuItemView(Context context, int defaultIcon) {
        super(context);
        this.defaultIcon = defaultIcon;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (defaultIcon != 0) {
            iconView.setImageResource(defaultIcon);
        }
        addView(iconView, new LayoutParams(size, size));
        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The gap is one eighth of the icon size, i.e. 5dp.
        lp.topMargin = size / 8;
        addView(titleView, lp);
    }

    public void setMenuData(Context context, String iconUrl, String title) {
        titleView.setText(title);
        // An empty or null URL leaves the icon as it is, so the default or an earlier picture
        // stays shown.
        if (!TextUtils.isEmpty(iconUrl)) {
            if (defaultIcon != 0) {
                // The default is shown while the picture loads and again if the load fails.
                Glide.with(context).load(iconUrl).placeholder(defaultIcon).error(defaultIcon).into(iconView);
            } else {
                Glide.with(context).load(iconUrl).into(iconView);
            }
        }
    }
}
