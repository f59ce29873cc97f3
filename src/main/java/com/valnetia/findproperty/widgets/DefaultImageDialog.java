/*
 * Shows a dialog with commit and cancel buttons from an inflatable layout, sized to the screen
 * width minus a margin on each side, over a transparent window background. The constructors and
 * newInstance factories only store the context and strings. All view work happens in onStart: it
 * inflates the layout again each time the dialog starts, wires both buttons to the optional
 * listener and then to dismiss, and finally sets the window size. Setters for layout, colors and
 * listener therefore take effect the next time the dialog is shown.
 */
package com.valnetia.findproperty.widgets;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.valnetia.findproperty.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class DefaultImageDialog extends Dialog {
    /**
     * A value of 0 means the button keeps the color from the layout, so a fully transparent color
     * (0x00000000) cannot be chosen through these fields.
     */
    private int positiveTxtColor = 0;
    private int negativeTxtColor = 0;
    private OnPromptButtonClickedListener mPromptButtonClickedListener;
    private Context mContext;
    private String mTitle;
    private String mMessage;
    private String mPositiveButton;
    private String mNegativeButton;
    /**
     * Any layout set here must contain Button views with ids btn_commit and btn_cancel, because
     * onStart casts them to Button and uses them without null checks.
     */
    private int mLayoutResId = R.layout.widget_image_dialog;

    public static DefaultImageDialog newInstance(Context context, String title, String message) {
        return new DefaultImageDialog(context, title, message);
    }

    public static DefaultImageDialog newInstance(Context context, String message) {
        return new DefaultImageDialog(context, message);
    }

    public static DefaultImageDialog newInstance(Context context, String title, String message, String positiveButton) {
        return new DefaultImageDialog(context, title, message, positiveButton);
    }

    public static DefaultImageDialog newInstance(Context context, String title, String message, String positiveButton,
                                                 String negativeButton) {
        return new DefaultImageDialog(context, title, message, positiveButton, negativeButton);
    }

    public DefaultImageDialog(Context context, String title, String message) {
        super(context);
        mContext = context;
        mTitle = title;
        mMessage = message;
    }

    public DefaultImageDialog(Context context, String message) {
        // The message-only form uses an empty title.
        this(context, "", message);
    }

    public DefaultImageDialog(Context context, String title, String message, String positiveButton) {
        this(context, title, message);
        mPositiveButton = positiveButton;
    }

    public DefaultImageDialog(Context context, String title, String message,
                              String positiveButton, String negativeButton) {
        this(context, title, message, positiveButton);
        mNegativeButton = negativeButton;
    }

    @Nullable
    @Override
    public Window getWindow() {
        // Every call resets the window background to the transparent drawable before returning the
        // window, including the calls onStart makes while sizing.
        super.getWindow().setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.transparent_bg));
        return super.getWindow();
    }

    @Override
    protected void onStart() {
        super.onStart();
        View view = LayoutInflater.from(mContext).inflate(mLayoutResId, null);
        Button commit = (Button) view.findViewById(R.id.btn_commit);
        Button cancel = (Button) view.findViewById(R.id.btn_cancel);
        if (positiveTxtColor != 0) {
            commit.setTextColor(positiveTxtColor);
        }
        if (negativeTxtColor != 0) {
            cancel.setTextColor(negativeTxtColor);
        }
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                // The listener, if any, runs before dismiss; it is read at click time, so a
                // listener set after showing still receives the click.
                if (mPromptButtonClickedListener != null) {
                    mPromptButtonClickedListener.onCommitClicked();
                }
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                if (mPromptButtonClickedListener != null) {
                    mPromptButtonClickedListener.onCancelClicked();
                }
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        setContentView(view);
        // Size is applied after setContentView; height wraps the content and width comes from
        // gePopupWidth.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = gePopupWidth();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    private boolean disableCancel;

    public void disableCancel() {
        disableCancel = true;
    }


    /**
     * Returns this so it can be chained with setLayoutRes after newInstance.
     */
    public DefaultImageDialog setPromptButtonClickedListener(DefaultImageDialog.OnPromptButtonClickedListener listener) {
        mPromptButtonClickedListener = listener;
        return this;
    }

    public DefaultImageDialog setLayoutRes(int res) {
        mLayoutResId = res;
        return this;
    }

    public void setPositiveTextColor(int positiveTxtColor) {
        this.positiveTxtColor = positiveTxtColor;
    }

    public void setNegativeTextColor(int negativeTxtColor) {
        this.negativeTxtColor = negativeTxtColor;
    }

    public interface OnPromptButtonClickedListener {
        void onCommitClicked();
        void onCancelClicked();
    }

    private int gePopupWidth() {
        // The margin dimension applies to both sides: if it resolves to 60px on a 1080px-wide
        // display, the dialog is 1080 - 2*60 = 960px wide.
        int twoSideMargin = (int) (mContext.getResources()
                .getDimension(R.dimen.rc_dimen_size_40));
        return getScreenWidth() - twoSideMargin * 2;
    }

    @SuppressWarnings("deprecation")
    private int getScreenWidth() {
        // Uses the default display's width in pixels, as reported by the deprecated
        // Display.getWidth.
        return ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
    }
}
