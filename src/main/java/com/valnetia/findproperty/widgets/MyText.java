package com.valnetia.findproperty.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;

/**
 * Price text made of a large number and a smaller unit after it, e.g. "350" + "万".
 */
public class MyText extends AppCompatTextView {
    private static final float RIGHT_SCALE = 0.6f;
    private String leftText = "";
    private String rightText = "";

    public MyText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLeftAndRight(String left, String right) {
        leftText = left == null ? "" : left;
        rightText = right == null ? "" : right;
        render();
    }

    /** Shows a whole text (e.g. "350万") in the small unit style. */
    public void setRightText(String right) {
        leftText = "";
        rightText = right == null ? "" : right;
        render();
    }

    private void render() {
        SpannableStringBuilder builder = new SpannableStringBuilder(leftText);
        int start = builder.length();
        builder.append(rightText);
        if (builder.length() > start) {
            builder.setSpan(new RelativeSizeSpan(RIGHT_SCALE), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(builder);
    }
}
