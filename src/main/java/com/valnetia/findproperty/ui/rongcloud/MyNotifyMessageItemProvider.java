/*
 * Renders notification messages as a line of text with an optional action link. The generic
 * overrides cast MessageContent to MyNotifyMessage and delegate to the typed methods. newView
 * stores a holder with the text, link and container as the row tag. bindNotifyView picks the text
 * from the message's type code. Only type "0" shows the link, which opens the app's permission
 * settings from the hosting Activity.
 */
package com.valnetia.findproperty.ui.rongcloud;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.utils.CommonUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.MessageContent;

@ProviderTag(hide = true, messageContent = MyNotifyMessage.class, showReadState = true)
public class MyNotifyMessageItemProvider extends IContainerItemProvider.MessageProvider {
    protected static class MyNotifyHolder {
        public TextView textView;
        public TextView actionButton;
        public LinearLayout container;
    }

    /**
     * The ProviderTag ties this provider to MyNotifyMessage, which the cast relies on.
     */
    @Override
    public void bindView(View v, int position, MessageContent data, UIMessage message) {
        bindNotifyView(v, position, (MyNotifyMessage) data, message);
    }

    @Override
    public Spannable getContentSummary(MessageContent data) {
        return createSummary((MyNotifyMessage) data);
    }

    @Override
    public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
        onNotifyItemClick(view, position, (MyNotifyMessage) content, message);
    }

    /**
     * Type codes "0" to "4" are compared case-insensitively, and equalsIgnoreCase on a literal is
     * false for null. A null or unknown type clears the text and hides the button.
     */
    public void bindNotifyView(View view, int i, MyNotifyMessage message, UIMessage message1) {
        MyNotifyHolder holder = (MyNotifyHolder) view.getTag();
        // The background is reset on every bind, since rows are reused.
        holder.container.setBackgroundResource(R.drawable.rc_ic_bubble_pure);

        if ("0".equalsIgnoreCase(message.getType())) {
            holder.textView.setText("因为您未授权允许示例APP使用您的麦克风，无法发起线上带看。");
            holder.actionButton.setVisibility(View.VISIBLE);
            // The listener is replaced on each type "0" bind. Rows later bound to other types keep
            // it, but the link is hidden there.
            holder.actionButton.setOnClickListener(v -> onButtonClick(view, v));
        } else {
            if ("1".equalsIgnoreCase(message.getType())) {
                holder.textView.setText("因为我未授权允许麦克风，无法发起线上带看，请稍后喔~");
                holder.actionButton.setVisibility(View.GONE);
            } else if ("2".equalsIgnoreCase(message.getType())) {
                holder.textView.setText("因我的网络不稳定，vr带看已断开，请稍后喔~");
                holder.actionButton.setVisibility(View.GONE);
            } else if ("3".equalsIgnoreCase(message.getType())) {
                holder.textView.setText("因您的网络不稳定，vr带看已断开");
                holder.actionButton.setVisibility(View.GONE);
            } else if ("4".equalsIgnoreCase(message.getType())) {
                // Type "4" shows free text from the message's extra field; the other known types
                // use fixed strings.
                holder.textView.setText(message.getExtra());
                holder.actionButton.setVisibility(View.GONE);
            } else {
                // Clearing the text keeps a recycled row from showing a previous message's notice.
                holder.textView.setText("");
                holder.actionButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Acts only when the row's own context is an Activity. Unlike getActivityFromView in the
     * invite provider, it does not unwrap ContextWrapper chains, so a wrapped context does
     * nothing.
     */
    private static void onButtonClick(View view, View v) {
        if(view.getContext() instanceof Activity) {
            CommonUtils.openPermissionSettings((Activity)view.getContext());
        }
    }

    /**
     * Every notification gets the same fixed summary label.
     */
    public Spannable createSummary(MyNotifyMessage message) {
        return new SpannableString("[通知消息]");
    }

    /**
     * Taps on the row itself do nothing; only the type "0" link reacts.
     */
    public void onNotifyItemClick(View view, int i, MyNotifyMessage message, UIMessage message1) {

    }

    @Override
    public View newView(Context context, ViewGroup group) {

        MyNotifyHolder holder = new MyNotifyHolder();
        View view = LayoutInflater.from(context).inflate(R.layout.mynotify_msg_item, null);
        holder.textView = (TextView) view.findViewById(R.id.txt);
        holder.actionButton = (TextView) view.findViewById(R.id.txt_btn);
        holder.container = (LinearLayout) view.findViewById(R.id.ly);
        view.setTag(holder);
        return view;
    }
}
