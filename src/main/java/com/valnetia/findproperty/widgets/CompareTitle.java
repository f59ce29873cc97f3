/*
 * Builds a vertical stack of four text views in code: the title, then price, hot rating and a
 * consult button. The last three stay hidden until their setter gives them content or a listener.
 * Title taps go to the title listener. The button is shown only while a button listener is set,
 * and it forwards its taps. The other setters restyle the title or fix the cell's pixel width.
 */
package com.valnetia.findproperty.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Cell title of the compare table: title (tap = title listener), optional price, optional hot
 * rating and a "咨询" button (tap = button listener). Row titles use only the title, underlined
 * when it links somewhere.
 */
public class CompareTitle extends LinearLayout {
    private final TextView titleView;
    private final TextView priceView;
    private final TextView hotStarView;
    private final TextView button;
    private OnTitleListener titleListener;
    private OnTitleListener buttenListener;

    public CompareTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = text(context, 13, Color.parseColor("#333333"));
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        priceView = text(context, 12, Color.parseColor("#FD4959"));
        priceView.setVisibility(GONE);
        addView(priceView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        hotStarView = text(context, 11, Color.parseColor("#FF9800"));
        hotStarView.setVisibility(GONE);
        addView(hotStarView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        button = text(context, 12, Color.parseColor("#FD4959"));
        button.setText("咨询");
        button.setVisibility(GONE);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        titleView.setOnClickListener(v -> {
            if (titleListener != null) {
                titleListener.onClick();
            } else {
                // With no title listener, the click is passed to this layout's own click handling.
                performClick();
            }
        });
        // setOnClickListener above made the title clickable, so this undoes it. Until
        // setTitleListener gives it a listener, the title does not take taps and they reach this
        // layout instead.
        titleView.setClickable(false);
        button.setOnClickListener(v -> {
            if (buttenListener != null) {
                buttenListener.onClick();
            }
        });
    }

    /**
     * Each child text view is built here with a size in sp and a colour.
     */
    private TextView text(Context context, int sp, int color) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        return tv;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTitleLines(int lines) {
        titleView.setMaxLines(lines);
    }

    public void setPrice(String price) {
        priceView.setText(price);
        // A null or empty price hides the line, so it takes no space.
        priceView.setVisibility(TextUtils.isEmpty(price) ? GONE : VISIBLE);
    }

    /** Shows the hot rating, e.g. "4" as "热度 ★★★★". */
    public void setHotStar(String star) {
        // The rating is rounded to whole stars. For example, "3.6" gives 4. Null or non-numeric
        // text gives 0, which hides the line.
        int count = 0;
        try {
            count = (int) Math.round(Double.parseDouble(star));
        } catch (NumberFormatException | NullPointerException e) {
            count = 0;
        }
        StringBuilder stars = new StringBuilder("热度 ");
        // The display is capped at five stars. A zero or negative count adds none, and visibility
        // below hides the line.
        for (int i = 0; i < Math.min(count, 5); i++) {
            stars.append('★');
        }
        hotStarView.setText(stars);
        hotStarView.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    public void setUnderLine(boolean underLine) {
        int flags = titleView.getPaintFlags();
        // Only the underline bit changes, so the other paint flags stay as they were.
        titleView.setPaintFlags(underLine ? flags | Paint.UNDERLINE_TEXT_FLAG : flags & ~Paint.UNDERLINE_TEXT_FLAG);
    }

    /** Fixes the cell width in pixels. */
    public void setWidth(int width) {
        // When the view has no layout params yet, it gets plain params with wrap-content height.
        // Otherwise only the width of the existing params changes.
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            lp.width = width;
        }
        setLayoutParams(lp);
    }

    public void setTitleListener(OnTitleListener listener) {
        this.titleListener = listener;
        titleView.setClickable(listener != null);
    }

    public void setButtenListener(OnTitleListener listener) {
        this.buttenListener = listener;
        // The button's visibility follows the listener, so clearing the listener hides the button
        // again.
        button.setVisibility(listener != null ? VISIBLE : GONE);
    }

    public interface OnTitleListener {
        void onClick();
    }
}
