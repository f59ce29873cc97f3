/*
 * Shows invitation card messages. The generic MessageProvider overrides cast their MessageContent
 * to InviteShowMessage and delegate to the typed methods. newView inflates the card, stores a
 * holder, and attaches one click listener to the VR button. bindInviteView sets the title, stores
 * the message as the button's tag, and hides the button in group chats. A button click asks for
 * microphone permission through RxPermissions. If granted, it starts VR123Activity with the
 * message's user URL; if denied, it shows a toast.
 */
package com.valnetia.findproperty.ui.rongcloud;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.ui.activity.VR123Activity;
import com.tbruyelle.rxpermissions.RxPermissions;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

/**
 * 带看邀请
 **/

@ProviderTag(messageContent = InviteShowMessage.class, showReadState = true)
public class InviteShowItemProvider extends IContainerItemProvider.MessageProvider {

    /**
     * Set on every bind; the VR button listener created in newView reads the message stored as the
     * button's tag when it is clicked, not when the row is created.
     */
    InviteShowMessage inviteMessage;
    /**
     * Overwritten on every bind, so it holds the most recently bound row's message, not that of
     * any particular row.
     */
    UIMessage uiMessage;

    protected static class InviteShowHolder {
        public TextView tv_title;
        public LinearLayout container;
        public Button goToVrButton;
    }

    /**
     * The ProviderTag binds this provider to InviteShowMessage, which is what makes the unchecked
     * cast hold.
     */
    @Override
    public void bindView(View v, int position, MessageContent data, UIMessage message) {
        bindInviteView(v, position, (InviteShowMessage) data, message);
    }

    @Override
    public Spannable getContentSummary(MessageContent data) {
        return createSummary((InviteShowMessage) data);
    }

    @Override
    public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
        onInviteClick(view, position, (InviteShowMessage) content, message);
    }

    /**
     * 绑定邀请消息
     */
    public void bindInviteView(View view, int i, InviteShowMessage message, UIMessage message1) {
        InviteShowItemProvider.InviteShowHolder holder = (InviteShowItemProvider.InviteShowHolder) view.getTag();
        inviteMessage = message;
        holder.goToVrButton.setTag(message);
        uiMessage = message1;
        Log.d("InviteShowProvider", "bindView: message2.getConversationType():" + uiMessage.getConversationType());
        // A null content leaves the previous title of a recycled row in place.
        if (message.getContent() != null) {
            holder.tv_title.setText(message.getContent());
        }
        // Only GROUP conversations hide the button; every other conversation type shows it.
        if (uiMessage.getConversationType() == Conversation.ConversationType.GROUP) {
            holder.goToVrButton.setVisibility(View.GONE);
        } else {
            holder.goToVrButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The summary is the same fixed label for every message.
     */
    public Spannable createSummary(InviteShowMessage message) {
        return new SpannableString("[卡片]");
    }

    /**
     * Taps on the card body only log; the VR flow is reached through the button alone.
     */
    public void onInviteClick(View view, int i, InviteShowMessage message, UIMessage message1) {
        Log.d("TAG", "onItemClick: 点击了本条消息");
    }

    @Override
    public View newView(Context context, ViewGroup group) {

        InviteShowItemProvider.InviteShowHolder holder = new InviteShowItemProvider.InviteShowHolder();
        View view = LayoutInflater.from(context).inflate(R.layout.house_invite_show_item, null);
        holder.goToVrButton = view.findViewById(R.id.btn_goto_daikan);
        holder.goToVrButton.setOnClickListener(new View.OnClickListener(){
            // Keeps the tag read at click time, so the asynchronous permission callback uses that
            // message even if the row is rebound in the meantime.
            private InviteShowMessage clickedMessage;

            @Override
            public void onClick(View v){
                clickedMessage = (InviteShowMessage) v.getTag();
                Log.d("TAG", "onItemClick--点击进入带看按钮:");
                Log.d("TAG", "onItemClick--myMessage.getName: " + clickedMessage.getContent());

                    // The view here is the row view captured from newView, not the clicked button
                    // v. Its context is unwrapped to the hosting Activity that RxPermissions
                    // needs.
                    new RxPermissions(getActivityFromView(view))
                        .request(Manifest.permission.RECORD_AUDIO)
                        .subscribe(granted -> onPermissionResult(view, granted));
            }
            // This parameter shadows the row view and receives that same row view from the
            // subscriber.
            private void onPermissionResult(View view, Boolean granted) {
                if (granted) {
                    Intent intent = new Intent();
                    intent.setClass(getActivityFromView(view), VR123Activity.class);
                    // VR123Activity receives its page address under "url" and its header text
                    // under "title".
                    intent.putExtra("url", clickedMessage.getUserUrl());
                    intent.putExtra("title", "123看房:在线VR看房");
                    getActivityFromView(view).startActivity(intent);
                } else {
                    Toast.makeText(getActivityFromView(view), "请打开麦克风权限", Toast.LENGTH_SHORT).show();
                }
            }
        });
        holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
        holder.container = (LinearLayout) view.findViewById(R.id.ll_container);
        view.setTag(holder);
        return view;
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until it reaches an Activity. For
     * example, a view inflated with a theme wrapper around an Activity resolves to that Activity.
     * Returns null for a null view, or when the chain ends at a context that is neither a wrapper
     * nor an Activity.
     */
    public static Activity getActivityFromView(View view) {
        if (null != view) {
            Context context = view.getContext();
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    Log.d("TAG", "getActivityFromView: 是activity");
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
        }
        Log.d("TAG", "getActivityFromView: 不是activity");
        return null;
    }
}
