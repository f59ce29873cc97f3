/*
 * Builds a top-aligned EditText of at least four lines and a right-aligned grey counter below it,
 * both in code, with the hint and maximum length read from XML attributes. A LengthFilter stops
 * input beyond the maximum. A TextWatcher rewrites the counter after every change, so typing and
 * setText both keep it current. getText returns the text trimmed, so callers never get leading or
 * trailing spaces.
 */
package com.valnetia.findproperty.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnetia.findproperty.R;

/**
 * Multi-line remark input with a "count/max" counter under it (ret_hint, ret_maxLength, default
 * 200 characters). setInputable(false) turns it into read-only text.
 */
public class RemarkEditTextLayout extends LinearLayout {
    private final EditText editText;
    private final TextView counter;
    private final int maxLength;

    public RemarkEditTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RemarkEditTextLayout);
        String hint = ta.getString(R.styleable.RemarkEditTextLayout_ret_hint);
        // A missing ret_maxLength gives 200; the same value feeds both the filter and the counter
        // text.
        maxLength = ta.getInt(R.styleable.RemarkEditTextLayout_ret_maxLength, 200);
        // The TypedArray is recycled as soon as both values are read; nothing below uses it.
        ta.recycle();
        editText = new EditText(context);
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setMinLines(4);
        editText.setBackground(null);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Without ret_hint, a fixed default prompt is shown.
        editText.setHint(hint == null ? "请输入备注" : hint);
        // Filters also apply to text passed to setText, so with a maximum of 200 a 250-character
        // remark keeps only its first 200.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        counter = new TextView(context);
        counter.setTextColor(Color.parseColor("#999999"));
        counter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        counter.setGravity(Gravity.END);
        addView(counter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCounter();
            }
        });
        // Run once here so the counter reads 0/200 before any input.
        updateCounter();
    }

    private void updateCounter() {
        // length() counts UTF-16 chars, so a character outside the basic plane counts as two
        // toward the maximum.
        counter.setText(editText.length() + "/" + maxLength);
    }

    public String getText() {
        return editText.getText().toString().trim();
    }

    public void setText(String text) {
        editText.setText(text == null ? "" : text);
        // Puts the cursor after the last character of the new text.
        editText.setSelection(editText.length());
    }

    /** false: read-only (no focus, no keyboard, no counter). */
    public void setInputable(boolean inputable) {
        // The text stays visible and can still be changed from code; only focus, cursor and
        // counter are affected.
        editText.setFocusable(inputable);
        editText.setFocusableInTouchMode(inputable);
        editText.setCursorVisible(inputable);
        counter.setVisibility(inputable ? VISIBLE : GONE);
    }
}
