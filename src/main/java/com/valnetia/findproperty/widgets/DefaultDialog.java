/*
 * Provides a Builder that collects a title, a message and one button label with its listener, then
 * on create() inflates a fixed layout into a dialog styled with the DefaultDialog theme. Setters
 * only store values on the builder, so their order does not matter, but they must run before
 * create(), which reads them once. Without a button label the button is hidden. Without a listener
 * the button still shows, but create() attaches no click handler to it.
 */
package com.valnetia.findproperty.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnetia.findproperty.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class DefaultDialog extends Dialog {

    public DefaultDialog(Context context, int theme) {
        super(context, theme);
    }

    public DefaultDialog(Context context) {
        super(context);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {

        /**
         * Builder state read by create(); null means the value was never set.
         */
        private Context context;
        private String message;
        private String title;
        private String negative;
        private android.content.DialogInterface.OnClickListener
                negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the Dialog message from String
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog message from resource
         */
        public Builder setMessage(int message) {
            // The resource overloads resolve the text at once through the builder's context, so
            // the stored string stays fixed after this call.
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * Set the Dialog title from resource
         */
        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        /**
         * Set the Dialog title from String
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }


        /**
         * Stores the label and listener together; calling either overload again replaces both.
         */
        public Builder setNegativeButton(int buttonText,
                                         android.content.DialogInterface.OnClickListener listener) {
            this.negative = (String) context.getText(buttonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Set the negative button
         */
        public Builder setNegativeButton(String buttonText,
                                         android.content.DialogInterface.OnClickListener listener) {
            this.negative = buttonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Builds a new dialog on each call from the current builder state, so one builder can
         * produce several dialogs.
         */
        public DefaultDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final DefaultDialog dialog = new DefaultDialog(context,
                    R.style.DefaultDialog);
            View layout = inflater.inflate(R.layout.widget_face_dialog, null);
            // The layout is added here first and set again as the content view at the end, after
            // all its views are filled.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // set the Dialog title
            ((TextView) layout.findViewById(R.id.dialog_title)).setText(title);

            // set the negative/confirm button
            if (negative != null) {
                ((TextView) layout.findViewById(R.id.dialog_button)).setText(negative);
                // The listener receives this dialog and BUTTON_NEGATIVE; the click handler does
                // not dismiss the dialog itself, so the listener must do that if it is wanted.
                if (negativeButtonClickListener != null) {
                    layout.findViewById(R.id.dialog_button)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v, this);
                                    VdsAgent.onClick(this, v);
                                    negativeButtonClickListener.onClick(
                                            dialog, DialogInterface.BUTTON_NEGATIVE);
                                    NBSActionInstrumentation.onClickEventExit();
                                }
                            });
                }
            } else {
                // With no label the button is set to GONE, so it takes no space in the layout.
                View button = layout.findViewById(R.id.dialog_button);
                button.setVisibility(
                        View.GONE);
                VdsAgent.onSetViewVisibility(button, View.GONE);
            }

            // set the content message
            if (message != null) {
                ((TextView) layout.findViewById(R.id.dialog_message))
                        .setText(message);
            }
            // The message view keeps the layout's own text when no message was set, because
            // setText runs only for a non-null message.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
