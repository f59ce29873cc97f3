/*
 * Builds a padded horizontal row in code. On the left is a 44dp icon with an 8dp red dot pinned to
 * its top end corner. Beside it is a column with the title and time on one line and a single-line,
 * ellipsized subtitle below. The icon and the first title come from the standard android:src and
 * android:title attributes in the layout. After that, the setters only change the texts or the
 * dot's visibility.
 */
package com.valnetia.findproperty.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Fixed row at the top of the message list (system messages, invitations): icon (android:src) with
 * an unread dot, title, latest text and its time.
 */
public class CustomMenuItem extends LinearLayout {
    private final ImageView iconView;
    private final TextView dotView;
    private final TextView titleView;
    private final TextView subTitleView;
    private final TextView timeView;

    public CustomMenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(12);
        setPadding(pad, pad, pad, pad);
        // Indices 0 and 1 follow the order of this attribute array. A missing attribute gives a
        // null drawable or title, which leaves the icon or title empty.
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.title});
        Drawable icon = ta.getDrawable(0);
        String title = ta.getString(1);
        ta.recycle();

        FrameLayout iconBox = new FrameLayout(context);
        iconView = new ImageView(context);
        iconView.setImageDrawable(icon);
        iconBox.addView(iconView, new FrameLayout.LayoutParams(dp(44), dp(44)));
        dotView = new TextView(context);
        // The dot is an oval red background on a text view that never gets text, so its size comes
        // only from its 8dp params.
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.parseColor("#FD4959"));
        dotView.setBackground(dot);
        dotView.setVisibility(GONE);
        // Top and end gravity in the FrameLayout puts the dot on the icon's upper end corner,
        // drawn over the icon.
        iconBox.addView(dotView, new FrameLayout.LayoutParams(dp(8), dp(8), Gravity.TOP | Gravity.END));
        addView(iconBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        LinearLayout top = new LinearLayout(context);
        top.setOrientation(HORIZONTAL);
        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setText(title);
        // A zero width with weight 1 lets the title take all the room the time leaves, which
        // pushes the time to the end of the line.
        top.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        timeView = new TextView(context);
        timeView.setTextColor(Color.parseColor("#999999"));
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        top.addView(timeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        texts.addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        subTitleView = new TextView(context);
        subTitleView.setTextColor(Color.parseColor("#999999"));
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        subTitleView.setSingleLine(true);
        subTitleView.setEllipsize(TextUtils.TruncateAt.END);
        texts.addView(subTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The text column likewise fills the width left beside the icon, after the same 12dp gap
        // as the padding.
        LayoutParams textsLp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        textsLp.leftMargin = pad;
        addView(texts, textsLp);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setSubTitle(String subTitle) {
        subTitleView.setText(subTitle);
    }

    public void setTime(String time) {
        timeView.setText(time);
    }

    public void showDot(boolean show) {
        dotView.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Converts dp to pixels and truncates. For example, 12dp at density 1.5 gives 18 px, and 8dp
     * at density 2.0 gives 16 px.
     */
    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
