/*
 * Renders a chat bubble that invites the user to add a WeChat contact, and turns the user's answer
 * into a reply message. newView inflates the row and stores a ViewHolder2 as its tag. bindView
 * passes through to updateView, which reads that tag, fills in the text and sets the two buttons
 * from the message type: empty or "0" shows both buttons, "1" shows only the accepted label, and
 * "2" shows only a disabled refused label. Accepting launches a WeChat mini program page and then
 * replies with "1"; refusing replies with "2". sendReply posts the reply through ExtraApi and,
 * once the call succeeds, deletes the original invitation both locally and remotely.
 */
package com.valnetia.findproperty.ui.rongcloud;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.service.ExtraApi;
import com.valnetia.findproperty.entity.bean.RcBaseBean;
import com.valnetia.findproperty.ui.MultiClickListener;
import com.valnetia.findproperty.utils.Analytics;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.UserSession;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ProviderTag(messageContent = AddWXMessage.class, showReadState = true)
@NBSInstrumented
public class AddWXMessageProvider extends IContainerItemProvider.MessageProvider<AddWXMessage> {
    /**
     * Passed to deleteRemoteMessages in sendReply; both outcomes are only logged, so a failed
     * remote deletion has no visible effect.
     */
    private RongIMClient.OperationCallback deleteRemoteCallback = new RongIMClient.OperationCallback() {
        @Override
        public void onSuccess() {
            Logger.i("远程消息删除成功消息删除成功");
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
            Logger.i("远程消息删除错误:" + errorCode);
        }
    };
    /**
     * Receives the result of the local deleteMessages call; a false result and errors are only
     * logged, and the bound row is not refreshed here.
     */
    private RongIMClient.ResultCallback resultCallback                  = new RongIMClient.ResultCallback<Boolean>() {
        @Override
        public void onSuccess(Boolean aBoolean) {
            if (aBoolean) {
                Logger.i("消息删除成功");
            } else {
                Logger.i("消息删除失败");
            }
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
            Logger.i("消息删除错误:" + errorCode);
        }
    };

    @Override
    public void bindView(View v, int position, AddWXMessage content, UIMessage message) {
            // updateView casts the view's tag, so v must be a view built by newView.
            updateView(v, position, content, message);
    }
    @Override
    public Spannable getContentSummary(AddWXMessage data) {
        // Every invitation shares one summary, whatever its content.
        return buildSummary(data);
    }

    @Override
    public void onItemClick(View view, int position, AddWXMessage content, UIMessage message) {
        onMessageClick(view, position, content, message);
    }

    public void updateView(View v, int position, final AddWXMessage addWXMessage, final UIMessage uiMessage) {
        // The holder was attached by newView; a view without that tag would break the cast or the
        // field access below.
        final AddWXMessageProvider.ViewHolder2 holder = (AddWXMessageProvider.ViewHolder2) v.getTag();
        holder.contentView.setText(addWXMessage.getContent());
        holder.bubbleLayout.setBackgroundResource(R.drawable.rc_ic_bubble_pure);
        // Listeners are replaced on every bind, so a reused row always acts on the message it
        // currently shows.
        holder.acceptButton.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                //发起微信请求
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "MINI_PROGRAM_ORIGINAL_ID"; // 填小程序原始id
                // Agency, StuffNo and the session user id are concatenated as query parameters
                // without encoding, e.g. agency A1, staff 7 and user 42 give
                // /pages/contact/contact?agency=A1&StaffNo=7&userId=42.
                req.path = "/pages/contact/contact?agency=" + addWXMessage.getAgency() +
                        "&StaffNo=" + addWXMessage.getStuffNo() + "&userId=" + UserSession.getInstance().getUserId();                 //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
                IWXAPI api = CommonUtils.getWxApi(v.getContext());
                // The boolean returned by sendReq is ignored; the tracking and the reply below run
                // whatever the launch does.
                api.sendReq(req);

                // Tracking fires only for a type of "0" or null; an empty type matches neither
                // test here, although the display check below treats an empty type as the initial
                // state.
                if ("0".equalsIgnoreCase(addWXMessage.getType()) || addWXMessage.getType() == null) {
                    //点击发送添加微信的请求数据
                    Analytics.trackEvent("wechatadd", new HashMap<String, String>() {{
                        put("act_source", "Android");
                        put("act_userid", UserSession.getInstance().getUserId());
                    }});
                }
                // Reply code "1" becomes the type of the copy that is sent, the value the accepted
                // branch of updateView renders.
                sendReply(addWXMessage, uiMessage, "1");
            }
        });
        holder.refuseButton.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Refusal sends code "2" before tracking, the reverse of the accept handler's
                // order; the request is only started, so tracking does not wait for it.
                sendReply(addWXMessage, uiMessage, "2");
                if ("0".equalsIgnoreCase(addWXMessage.getType()) || addWXMessage.getType() == null) {

                    Analytics.trackEvent("wechatrefuse", new HashMap<String, String>() {{
                        put("act_source", "Android");
                        put("act_userid", UserSession.getInstance().getUserId());
                    }});
                }
            }
        });
        // Rows are reused, so each state sets both buttons' visibility again; this branch also
        // re-enables the refuse button, which the "2" state disables.
        if ("0".equalsIgnoreCase(addWXMessage.getType()) || TextUtils.isEmpty(addWXMessage.getType())) {//添加微信初始化
            holder.refuseButton.setVisibility(View.VISIBLE);
            holder.acceptButton.setVisibility(View.VISIBLE);
            holder.acceptButton.setText("添加企业微信");
            holder.refuseButton.setText("暂不添加");
            holder.refuseButton.setEnabled(true);
        }
        // Accepted: only the accept button remains, relabelled, and its listener is still
        // attached.
        if ("1".equalsIgnoreCase(addWXMessage.getType())) {//已经同意好友请求
            holder.refuseButton.setVisibility(View.GONE);
            holder.acceptButton.setVisibility(View.VISIBLE);
            holder.acceptButton.setText("已接受");
        }
        // Refused: the refuse button stays as a disabled label so it cannot send another reply.
        if ("2".equalsIgnoreCase(addWXMessage.getType())) {//已经拒绝好友请求
            holder.refuseButton.setVisibility(View.VISIBLE);
            holder.refuseButton.setText("已拒绝");
            holder.acceptButton.setVisibility(View.GONE);
            holder.refuseButton.setEnabled(false);
        }
    }

    /**
     * Replaces the invitation with the answer. It sends a copy whose type is the reply code, then
     * deletes the message locally by id and on the server once sending succeeds. The copy goes to
     * the original sender and comes from "u_" plus the lower-cased user id.
     */
    private void sendReply(final AddWXMessage addWXMessage, final UIMessage uiMessage, String type) {
        // The constructor argument becomes the copy's type, so the receiver gets the reply code in
        // place of the invitation's type.
        AddWXMessage reMsg = new AddWXMessage(type);
        reMsg.setContent(addWXMessage.getContent());
        reMsg.setCusCode(addWXMessage.getCusCode());
        reMsg.setAgency(addWXMessage.getAgency());
        reMsg.setStuffNo(addWXMessage.getStuffNo());
        reMsg.setExtra(addWXMessage.getExtra());
        // The body is the Gson JSON of the reply copy, so its field names must match what the
        // receiver parses. Failures are only printed, and the invitation is kept.
        ExtraApi.getService().publishPrivateMessage(uiMessage.getSenderUserId(), "u_" + UserSession.getInstance().getUserId().toLowerCase(), "ZY:AddWXTxtMsg"
                , new Gson().toJson(reMsg), null, "1", 1, 1, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        rcBaseBean -> {
                            // Local deletion uses the id of the message whose row was clicked.
                            RongIM.getInstance().deleteMessages(new int[]{uiMessage.getMessageId()}, resultCallback);
                            // The message handed to remote deletion is the original one as received.
                            RongIM.getInstance().deleteRemoteMessages(uiMessage.getConversationType(), uiMessage.getTargetId(), new Message[]{uiMessage.getMessage()}, deleteRemoteCallback);
                            onSendSuccess(rcBaseBean);
                        },
                        throwable -> onSendError(throwable)
                );
    }
    /**
     * Only logs; the response body is not inspected, so any value the call emits counts as sent.
     */
    private static void onSendSuccess(RcBaseBean bean) {
        Logger.i("send message success.");
    }
    /**
     * Failures are only printed; the invitation and its buttons stay as they were, so the user can
     * answer again.
     */
    private static void onSendError(Throwable e) {
        e.printStackTrace();
    }
    /**
     * Fixed text for the conversation list, whatever the message holds.
     */
    public Spannable buildSummary(AddWXMessage data) {
        return new SpannableString("[微信邀请]");
    }
    /**
     * Holds the views looked up once in newView so that updateView can reach them on each bind.
     */
    protected static class ViewHolder2 {
        public TextView contentView;
        public TextView acceptButton;
        public LinearLayout bubbleLayout;
        public TextView refuseButton;
    }
    @Override
    public View newView(Context context, ViewGroup group) {
        AddWXMessageProvider.ViewHolder2 holder = new AddWXMessageProvider.ViewHolder2();
        // Inflated without a parent; the holder set as its tag below is what updateView reads
        // back.
        View        view = LayoutInflater.from(context).inflate(R.layout.add_wx_item, null);
        holder.contentView = (TextView) view.findViewById(R.id.txt);
        holder.acceptButton = (TextView) view.findViewById(R.id.btn);
        holder.refuseButton = (TextView) view.findViewById(R.id.refuse);
        holder.bubbleLayout = (LinearLayout) view.findViewById(R.id.ly);

        view.setTag(holder);
        return view;
    }
    /**
     * Clicking the bubble itself does nothing; the two buttons carry all the actions.
     */
    public void onMessageClick(View view, int position, AddWXMessage addWXMessage, UIMessage uiMessage) {
    }
}
