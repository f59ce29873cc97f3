/*
 * Places the dialog's window at the bottom edge at full width with content height and a
 * transparent background, so the content view supplies its own look. Both setContentView overloads
 * apply these window settings after the content is set. The constructor only removes the title bar
 * and enables closing on an outside tap.
 */
package com.valnetia.findproperty.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog that sits at the bottom of the screen at full width, closed by a tap outside or back.
 */
public class MyBottomDialog extends Dialog {

    public MyBottomDialog(Context context) {
        super(context);
        // A window feature has to be requested before any content is set, so this is done in the
        // constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        applyBottomWindow();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        applyBottomWindow();
    }

    private void applyBottomWindow() {
        Window window = getWindow();
        // With no window there is nothing to size, so the method returns without changes.
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
}
