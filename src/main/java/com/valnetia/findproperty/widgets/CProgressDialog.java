/*
 * Shows a progress dialog with the DefaultProgressDialog style and layout_progress_dialog content,
 * and declines to show once its owner activity is gone.
 */
package com.valnetia.findproperty.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.valnetia.findproperty.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class CProgressDialog extends Dialog {
    private long startLoading;

    public CProgressDialog(Context context) {
        this(context, true);
    }

    public CProgressDialog(Context context, boolean cancelable) {
        super(context, R.style.DefaultProgressDialog);
        this.setCancelable(cancelable);
        // The context is cast to Activity, so both constructors need an Activity context.
        this.setOwnerActivity((Activity) context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_progress_dialog);
    }

    @Override
    public void show() {
        // The start time is stored on every call, even when the owner check below keeps the dialog
        // from showing.
        startLoading = System.currentTimeMillis();
        // Only show while the owner activity is still alive
        if (getOwnerActivity()==null||getOwnerActivity().isFinishing()) return;
            super.show();
            VdsAgent.showDialog((Dialog) this);
    }

}
