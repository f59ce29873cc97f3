/*
 * Builds a horizontal row in code: a 14dp SmoothCheckBox, then a fixed label. The whole row is the
 * tap target. A tap only calls the OnClickCheckbox callback and never changes the box. The box
 * changes only when setChecked is called.
 */
package com.valnetia.findproperty.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * "Fix column" check on a compare-table header: a round check and a label. A tap only reports
 * (setOnClickCheckbox); the page decides and sets the state with setChecked.
 */
public class CompareCheckbox extends LinearLayout {
    private final SmoothCheckBox checkBox;
    private final TextView label;
    private OnClickCheckbox onClickCheckbox;

    public CompareCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        checkBox = new SmoothCheckBox(context);
        // With the box not clickable, taps on it reach the row's click listener below instead of
        // being taken by the box.
        checkBox.setClickable(false);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        addView(checkBox, new LayoutParams(size, size));
        label = new TextView(context);
        label.setText("固定");
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        label.setTextColor(Color.parseColor("#666666"));
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The gap between box and label is a third of the box size, so it scales with density.
        lp.leftMargin = size / 3;
        addView(label, lp);
        // Without a callback, a tap does nothing.
        setOnClickListener(v -> {
            if (onClickCheckbox != null) {
                onClickCheckbox.onClick();
            }
        });
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    public void setOnClickCheckbox(OnClickCheckbox onClickCheckbox) {
        this.onClickCheckbox = onClickCheckbox;
    }

    public interface OnClickCheckbox {
        void onClick();
    }
}
