package com.valnetia.findproperty.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Search tag chip: its text plus a clear icon (the end compound drawable). A tap on the icon, or
 * anywhere when there is no icon, calls the clear listener with this view.
 */
public class ClearableTextView extends AppCompatTextView {
    private ClearClickListener onClearClickListener;

    public ClearableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnClearClickListener(ClearClickListener listener) {
        this.onClearClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && onClearClickListener != null && isEnabled()) {
            Drawable clear = getCompoundDrawables()[2];
            if (clear == null) {
                clear = getCompoundDrawablesRelative()[2];
            }
            boolean onIcon = clear == null
                    || event.getX() >= getWidth() - getPaddingRight() - clear.getBounds().width() - getCompoundDrawablePadding();
            if (onIcon) {
                onClearClickListener.onClearClick(this);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public interface ClearClickListener {
        void onClearClick(ClearableTextView view);
    }
}
