/*
 * Shows a prompt dialog with a title, a message and positive and negative buttons, sized to the
 * screen width minus a margin on each side, over a transparent window background. Constructors and
 * newInstance factories only store the context and strings. onStart inflates the layout again on
 * every start. It then applies the optional cancel hiding, the colors and the texts, wires both
 * buttons to the listener followed by dismiss, and sizes the window. Because every setting is read
 * in onStart, setters called before the next show decide what appears.
 */
package com.valnetia.findproperty.widgets;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valnetia.findproperty.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class DefultDialog2 extends Dialog {
    /**
     * Zero means the button keeps the layout's text color, so 0x00000000 cannot be applied through
     * these fields.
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
     * A replacement layout must provide TextViews with the four popup_dialog ids, since onStart
     * uses each of them without null checks.
     */
    private int mLayoutResId = R.layout.dialog_defult2;

    public static DefultDialog2 newInstance(Context context, String title, String message) {
        return new DefultDialog2(context, title, message);
    }

    public static DefultDialog2 newInstance(Context context, String message) {
        return new DefultDialog2(context, message);
    }

    public static DefultDialog2 newInstance(Context context, String title, String message, String positiveButton) {
        return new DefultDialog2(context, title, message, positiveButton);
    }

    public static DefultDialog2 newInstance(Context context, String title, String message, String positiveButton,
                                            String negativeButton) {
        return new DefultDialog2(context, title, message, positiveButton, negativeButton);
    }

    public DefultDialog2(Context context, String title, String message) {
        super(context);
        mContext = context;
        mTitle = title;
        mMessage = message;
    }

    public DefultDialog2(Context context, String message) {
        // With no title given, the title view keeps the visibility the layout defines, because
        // onStart shows the title only when it is non-empty.
        this(context, "", message);
    }

    public DefultDialog2(Context context, String title, String message, String positiveButton) {
        this(context, title, message);
        mPositiveButton = positiveButton;
    }

    public DefultDialog2(Context context, String title, String message,
                         String positiveButton, String negativeButton) {
        this(context, title, message, positiveButton);
        mNegativeButton = negativeButton;
    }

    @Nullable
    @Override
    public Window getWindow() {
        super.getWindow().setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.transparent_bg));
        return super.getWindow();
    }

    @Override
    protected void onStart() {
        super.onStart();
        View view = LayoutInflater.from(mContext).inflate(mLayoutResId, null);
        TextView title = (TextView) view.findViewById(R.id.popup_dialog_title);
        TextView message = (TextView) view.findViewById(R.id.popup_dialog_message);
        TextView positiveButton = (TextView) view.findViewById(R.id.popup_dialog_button_ok);
        TextView negativeButton = (TextView) view.findViewById(R.id.popup_dialog_button_cancel);
        // This hides the negative button first, but the later non-empty mNegativeButton check sets
        // it VISIBLE again. disableCancel therefore keeps the button hidden only when no negative
        // label was given.
        if (disableCancel) {
            negativeButton.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(negativeButton, View.GONE);
        }
        if (positiveTxtColor != 0) {
            positiveButton.setTextColor(positiveTxtColor);
        }
        if (negativeTxtColor != 0) {
            negativeButton.setTextColor(negativeTxtColor);
        }
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                // The listener, when present, is called before dismiss; both buttons dismiss the
                // dialog after notifying.
                if (mPromptButtonClickedListener != null) {
                    mPromptButtonClickedListener.onPositiveButtonClicked();
                }
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                if (mPromptButtonClickedListener != null) {
                    mPromptButtonClickedListener.onNegativeButtonClicked();
                }
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The title is shown only for a non-null, non-empty string; otherwise its visibility comes
        // from the layout.
        if (!TextUtils.isEmpty(mTitle)) {
            title.setText(mTitle);
            title.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(title, View.VISIBLE);
        }

        // An empty positive label leaves the button text from the layout.
        if (!TextUtils.isEmpty(mPositiveButton)) {
            positiveButton.setText(mPositiveButton);
        }
        // A non-empty negative label both sets the text and forces the button visible.
        if (!TextUtils.isEmpty(mNegativeButton)) {
            negativeButton.setText(mNegativeButton);
            negativeButton.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(negativeButton, View.VISIBLE);
        }

        // The message is set unconditionally, so a null message shows no text.
        message.setText(mMessage);
        setContentView(view);
        // Width is the screen width minus twice the margin dimension: a 720px display with a 40px
        // margin gives 720 - 80 = 640px. Height wraps the content.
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
     * Returns this for chaining after newInstance; the listener is read at click time, so it can
     * be set or changed after showing.
     */
    public DefultDialog2 setPromptButtonClickedListener(DefultDialog2.OnPromptButtonClickedListener listener) {
        mPromptButtonClickedListener = listener;
        return this;
    }

    public DefultDialog2 setLayoutRes(int res) {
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
        void onNegativeButtonClicked();

        void onPositiveButtonClicked();
    }

    private int gePopupWidth() {
        int twoSideMargin = (int) (mContext.getResources()
                .getDimension(R.dimen.rc_dimen_size_40));
        return getScreenWidth() - twoSideMargin * 2;
    }

    @SuppressWarnings("deprecation")
    private int getScreenWidth() {
        // Width comes from the default display in pixels, via the deprecated Display.getWidth.
        return ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
    }
}
