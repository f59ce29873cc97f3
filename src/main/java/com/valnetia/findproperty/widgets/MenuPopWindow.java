package com.valnetia.findproperty.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Pop-up menu inflated from a layout; the binder gets the inflated view and this window to wire up
 * the entries. It is shown under its anchor, right-aligned with it, moved by the offsets given.
 */
public class MenuPopWindow extends PopupWindow {
    private final View contentView;

    public MenuPopWindow(Context context, int layoutId, Binder binder) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (binder != null) {
            binder.bind(contentView, this);
        }
    }

    /**
     * Shows the menu below anchor with its right edge xOffset left of the anchor's right edge and
     * yOffset further down; a second call while shown closes it.
     */
    public void showPopupWindow(View anchor, int xOffset, int yOffset) {
        if (isShowing()) {
            dismiss();
            return;
        }
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int x = anchor.getWidth() - contentView.getMeasuredWidth() - xOffset;
        showAsDropDown(anchor, x, yOffset);
    }

    public interface Binder {
        void bind(View view, MenuPopWindow window);
    }
}
