/*
 * Builds the row entirely in code: the constructor reads the two styled attributes, then adds a
 * title TextView sized to its text and an EditText that takes the rest of the width. setText and
 * getText always go through the EditText, and setOnContentClickListener switches that same
 * EditText between typing and picking, so picked values are still shown and read back through
 * setText and getText.
 */
package com.valnetia.findproperty.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnetia.findproperty.R;

/**
 * Form row: a title (fil_title) and a content field (fil_hint). The content is typed in, unless a
 * content click listener is set: then it is picked (a tap calls the listener) and set from code.
 */
public class FormItemLayout extends LinearLayout {
    private final TextView titleView;
    private final EditText contentView;
    /**
     * Read by both click lambdas when a tap happens; null means the row is in typing mode.
     */
    private OnContentClickListener onContentClickListener;

    public FormItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The TypedArray is recycled right after the two strings are read; a missing attribute
        // gives null, which leaves the title or hint empty.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FormItemLayout);
        String title = ta.getString(R.styleable.FormItemLayout_fil_title);
        String hint = ta.getString(R.styleable.FormItemLayout_fil_hint);
        ta.recycle();
        // 12dp in pixels, e.g. 36px at density 3; used on three sides of the title, where the
        // right padding is the gap before the content.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setText(title);
        titleView.setPadding(0, pad, pad, pad);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        contentView = new EditText(context);
        // No EditText underline, so the content looks like a plain text line.
        contentView.setBackground(null);
        contentView.setSingleLine(true);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        contentView.setHint(hint);
        // Width 0 with weight 1 makes the content fill whatever width the title leaves.
        addView(contentView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setText(String text) {
        // null is shown as empty text.
        contentView.setText(text == null ? "" : text);
    }

    public String getText() {
        CharSequence text = contentView.getText();
        // Returns "" for empty content, otherwise the text without surrounding whitespace, e.g. "
        // 120 " gives "120".
        return TextUtils.isEmpty(text) ? "" : text.toString().trim();
    }

    public void setOnContentClickListener(OnContentClickListener listener) {
        this.onContentClickListener = listener;
        boolean pick = listener != null;
        // Without focus no keyboard opens and taps arrive as clicks; a null listener restores
        // typing and removes both click handlers.
        contentView.setFocusable(!pick);
        contentView.setFocusableInTouchMode(!pick);
        contentView.setCursorVisible(!pick);
        contentView.setOnClickListener(pick ? v -> onContentClickListener.onContentClick() : null);
        // The row reacts as well, so a tap on the title also picks.
        setOnClickListener(pick ? v -> onContentClickListener.onContentClick() : null);
    }

    public interface OnContentClickListener {
        void onContentClick();
    }
}
