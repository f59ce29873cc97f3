/*
 * Renders NativeMessage items as a centered chat line with no portrait, showing a fixed notice
 * that the microphone permission is missing, part of which is a link. newView inflates the layout
 * and stores a holder in the view's tag. bindView reads that holder back to set the text, so it
 * needs views made by newView. Tapping the link opens the permission settings when the view
 * belongs to an Activity.
 */
package com.valnetia.findproperty.ui.rongcloud;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.utils.CommonUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.MessageContent;

@ProviderTag(messageContent = NativeMessage.class, showPortrait = false, centerInHorizontal = true)
public class NativeMessageProvider extends IContainerItemProvider.MessageProvider {

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.native_msg_item, null);
        NativeMessageHolder holder = new NativeMessageHolder();
        holder.messageText = (TextView) view.findViewById(R.id.txt);
        // bindNativeMessage casts this tag back to the holder, so every view passed to bindView
        // must come from newView.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, MessageContent content, UIMessage data) {
        final NativeMessage model = (NativeMessage) content;
        bindNativeMessage(v, position, model, data);
    }

    public void bindNativeMessage(View v, int position, NativeMessage notice, UIMessage data) {
        final NativeMessageHolder messageHolder = (NativeMessageHolder) v.getTag();
        SpannableString messageStr = new SpannableString("麦克风未授权，线上带看连接失败。请在手机设置中，允许示例房产APP访问您的麦克风。");
        // The span runs from offset 24, where the final clause after the second comma starts, to
        // length - 1, so the closing full stop is not linked; changing the text means moving these
        // offsets too.
        messageStr.setSpan(new ClickableSpan() {
            @Override
            @Instrumented
            public void onClick(@NonNull View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                VdsAgent.onClick(this, view);
                // The settings screen is opened only from an Activity context, since the cast
                // would fail otherwise; taps from any other context do nothing.
                if (v.getContext() instanceof Activity) {
                    CommonUtils.openPermissionSettings((Activity) v.getContext());
                }
                NBSActionInstrumentation.onClickEventExit();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Replaces the default link style with this fixed blue and an underline.
                ds.setColor(Color.parseColor("#6a9ff6"));
                ds.setUnderlineText(true);
            }
        }, 24, messageStr.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so the
        // link would not respond.
        messageHolder.messageText.setMovementMethod(LinkMovementMethod.getInstance());
        messageHolder.messageText.setText(messageStr);
    }

    @Override
    public Spannable getContentSummary(MessageContent messageContent) {
        // The conversation list shows the same fixed label for every NativeMessage.
        return buildSummary((NativeMessage) messageContent);
    }

    public Spannable buildSummary(NativeMessage data) {
        return new SpannableString("[通知消息]");
    }


    @Override
    public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
        handleItemClick(view, position, (NativeMessage) content, message);
    }

    public void handleItemClick(View view, int position, NativeMessage data, UIMessage message) {
    }

    /**
     * Caches the one TextView lookup so each bind avoids findViewById.
     */
    protected static class NativeMessageHolder {
        public TextView messageText;
    }
}
