/*
 * Keeps one TextView per title in segments, all with equal weight, and the index of the selected
 * one. setTitles rebuilds the segments and reapplies the remembered index, falling back to the
 * first segment. setCurrentIndex restyles every segment so that only the selected one has the
 * white fill, and a tap runs setCurrentIndex before the listener.
 */
package com.valnetia.findproperty.widgets.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Segment control: a rounded bar of equal segments, the current one filled. A tap selects the
 * segment and calls the listener; setCurrentIndex selects from code without calling it.
 */
public class MySegmentLayout extends LinearLayout {
    private final ArrayList<TextView> segments = new ArrayList<>();
    private OnSegmentSelectListener listener;
    /**
     * A value of -1 means nothing has been selected yet; setTitles then picks segment 0.
     */
    private int currentIndex = -1;
    private int selectedColor = Color.parseColor("#333333");

    public MySegmentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        GradientDrawable bg = new GradientDrawable();
        // A translucent dark rounded bar behind the white text of unselected segments.
        bg.setColor(Color.parseColor("#66000000"));
        bg.setCornerRadius(dp(12));
        setBackground(bg);
    }

    public void setTitles(ArrayList<String> titles) {
        removeAllViews();
        segments.clear();
        for (int i = 0; i < titles.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setText(titles.get(i));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv.setPadding(dp(10), dp(3), dp(10), dp(3));
            final int index = i;
            // Also fires when the already selected segment is tapped, since nothing here compares
            // it with currentIndex.
            tv.setOnClickListener(v -> {
                setCurrentIndex(index);
                if (listener != null) {
                    listener.onSelect(index);
                }
            });
            // Width 0 and weight 1 split the bar equally between the segments.
            addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            segments.add(tv);
        }
        // The remembered index survives a rebuild if it is still in range. Example: index 4 with 3
        // new titles falls back to 0.
        int index = currentIndex;
        currentIndex = -1;
        setCurrentIndex(index < 0 || index >= segments.size() ? 0 : index);
    }

    public void setCurrentIndex(int index) {
        // An out-of-range index is stored without restyling, so the previous highlight stays until
        // setTitles uses the stored index.
        if (index < 0 || index >= segments.size()) {
            currentIndex = index;
            return;
        }
        currentIndex = index;
        for (int i = 0; i < segments.size(); i++) {
            TextView tv = segments.get(i);
            if (i == index) {
                // Each selection makes a new white pill drawable with the same 12dp radius as the
                // bar; the other segments lose their background and turn white.
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(Color.WHITE);
                bg.setCornerRadius(dp(12));
                tv.setBackground(bg);
                tv.setTextColor(selectedColor);
            } else {
                tv.setBackground(null);
                tv.setTextColor(Color.WHITE);
            }
        }
    }

    public void setListener(OnSegmentSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The result is truncated to whole pixels for padding and corner radius.
     */
    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public interface OnSegmentSelectListener {
        void onSelect(int index);
    }
}
