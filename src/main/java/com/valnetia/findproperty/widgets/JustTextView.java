/*
 * Takes over text drawing from TextView: it uses the Layout the TextView already computed for line
 * breaks and baselines, then redraws each line itself with the TextView's own paint.
 */
package com.valnetia.findproperty.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

/**
 * TextView whose lines are justified: every line that wraps is spread to the full width by even
 * gaps between its characters; the last line of a paragraph stays left aligned.
 */
public class JustTextView extends AppCompatTextView {

    public JustTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout == null) {
            // Before the first layout there are no lines, so the normal drawing is used.
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        // Set by hand because TextView's own text drawing is skipped.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        CharSequence text = getText();
        // The room between the compound paddings, which is the width each justified line is
        // stretched to.
        float width = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        for (int i = 0; i < layout.getLineCount(); i++) {
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            String line = text.subSequence(start, end).toString();
            float x = getCompoundPaddingLeft();
            float y = getExtendedPaddingTop() + layout.getLineBaseline(i);
            boolean lastOfParagraph = i == layout.getLineCount() - 1 || line.endsWith("\n");
            // The newline is stripped, so it is neither drawn nor counted as a character.
            String drawn = line.endsWith("\n") ? line.substring(0, line.length() - 1) : line;
            // A line with fewer than two characters has no gap to stretch, since the divisor below
            // would be 0.
            if (lastOfParagraph || drawn.length() < 2) {
                canvas.drawText(drawn, x, y, paint);
                continue;
            }
            float gap = (width - paint.measureText(drawn)) / (drawn.length() - 1);
            for (int c = 0; c < drawn.length(); c++) {
                String ch = String.valueOf(drawn.charAt(c));
                canvas.drawText(ch, x, y, paint);
                x += paint.measureText(ch) + gap;
            }
        }
    }
}
