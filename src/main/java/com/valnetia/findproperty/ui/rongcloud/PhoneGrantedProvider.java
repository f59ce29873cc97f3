/*
 * Shows PhoneGrantedTxtMsg requests in a chat bubble and lets the receiver answer them. A type of
 * "0" shows agree and refuse buttons, while "99" and "100" show an agreed or refused status
 * instead. Either button first calls replyToRequest. It rebuilds the message with the answer type
 * and publishes it through ImService, and after that succeeds it deletes the original message both
 * locally and on the server. The same click then sends the original sender a PhoneGranted
 * CommandMessage, which carries this user's phone and name on agreement.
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
import com.valnetia.findproperty.api.service2.ImService;
import com.valnetia.findproperty.entity.bean.RcBaseBean;
import com.valnetia.findproperty.utils.UserSession;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.CommandMessage;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@NBSInstrumented
@ProviderTag(messageContent = PhoneGrantedTxtMsg.class, showReadState = true)
public class PhoneGrantedProvider extends IContainerItemProvider.MessageProvider {

    @Override
    public void bindView(View v, int position, MessageContent content, UIMessage data) {
        final PhoneGrantedTxtMsg msg = (PhoneGrantedTxtMsg) content;
        bindPhoneGranted(v, position, msg, data);
    }

    public void bindPhoneGranted(View v, int position, PhoneGrantedTxtMsg msg, final UIMessage data) {
        // Relies on the holder stored by newView; the bubble background is set again on each bind.
        PhoneGrantedHolder phoneGrantedHolder = (PhoneGrantedHolder) v.getTag();
        phoneGrantedHolder.container.setBackgroundResource(R.drawable.rc_ic_bubble_pure);
        if (!TextUtils.isEmpty(msg.getContent())) {
            phoneGrantedHolder.content.setText(msg.getContent());
        }

        // Calling equalsIgnoreCase on the literal keeps a null type from throwing; null and every
        // value other than "0" take the status branch.
        if ("0".equalsIgnoreCase(msg.getType())) {
            //请求未处理，展示同意按钮和拒绝按钮
            phoneGrantedHolder.refuseButton.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(phoneGrantedHolder.refuseButton, View.VISIBLE);
            phoneGrantedHolder.okButton.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(phoneGrantedHolder.okButton, View.VISIBLE);
            phoneGrantedHolder.statusText.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(phoneGrantedHolder.statusText, View.GONE);
            // Listeners are set again on every bind, so a recycled view acts on the message and
            // UIMessage bound now and not on an earlier one.
            PhoneGrantedProvider rtx = this;
            phoneGrantedHolder.refuseButton.setOnClickListener(v1 -> rtx.onRefuseClick(msg, data, v1));

            phoneGrantedHolder.okButton.setOnClickListener(v1 -> rtx.onAgreeClick(msg, data, v1));
        } else {
            //展示状态,不展示按钮
            phoneGrantedHolder.refuseButton.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(phoneGrantedHolder.refuseButton, View.GONE);
            phoneGrantedHolder.okButton.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(phoneGrantedHolder.okButton, View.GONE);
            // "99" and "100" are the answer types that onAgreeClick and onRefuseClick pass to
            // replyToRequest.
            if ("99".equalsIgnoreCase(msg.getType())) {
                phoneGrantedHolder.statusText.setText("已同意");
            } else if ("100".equalsIgnoreCase(msg.getType())) {
                phoneGrantedHolder.statusText.setText("已拒绝");
            }
            phoneGrantedHolder.statusText.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(phoneGrantedHolder.statusText, View.VISIBLE);
        }
    }

    @Override
    public Spannable getContentSummary(MessageContent messageContent) {
        return buildSummary((PhoneGrantedTxtMsg) messageContent);
    }

    public Spannable buildSummary(PhoneGrantedTxtMsg data) {
        // The conversation list shows this fixed label for every phone request.
        return new SpannableString("[手机号请求]");
    }

    @Override
    public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
        handleItemClick(view, position, (PhoneGrantedTxtMsg) content, message);
    }

    public void handleItemClick(View view, int position, PhoneGrantedTxtMsg data, UIMessage message) {

    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.phonegranted_msg_item, null);
        PhoneGrantedHolder contentHolder = new PhoneGrantedHolder();
        contentHolder.content = (TextView) view.findViewById(R.id.content);
        contentHolder.okButton = (TextView) view.findViewById(R.id.ok);
        contentHolder.refuseButton = (TextView) view.findViewById(R.id.refuse);
        contentHolder.statusText = (TextView) view.findViewById(R.id.status);
        // container is the bubble whose background bindPhoneGranted sets.
        contentHolder.container = view.findViewById(R.id.ly);
        view.setTag(contentHolder);
        return view;
    }

    private void onRefuseClick(PhoneGrantedTxtMsg msg, UIMessage data, View view) {
        VdsAgent.lambdaOnClick(view);
        // replyToRequest only subscribes to the network call and returns, so the command below is
        // sent at once, whether or not the publish or the deletes later succeed.
        replyToRequest(msg, data, "100");
        //通知对方
        CommandMessage txtMsg = CommandMessage.obtain("PhoneGranted", "type=2" + "&hisId=" + msg.getHisId());
        // Addressed to the request's sender in a private conversation; with null callbacks, the
        // result of the send is not reported here.
        Message sendMessage = Message.obtain(data.getSenderUserId(), Conversation.ConversationType.PRIVATE, txtMsg);
        RongIM.getInstance().sendMessage(sendMessage, null, null,
                (IRongCallback.ISendMessageCallback) null);
    }

    private void onAgreeClick(PhoneGrantedTxtMsg msg, UIMessage data, View view) {
        VdsAgent.lambdaOnClick(view);
        replyToRequest(msg, data, "99");
        //通知对方
        String nickName = UserSession.getInstance().getUserInfo().NickName;
        // Uses getRcUserId() when the nickname is null or empty.
        String name = TextUtils.isEmpty(nickName) ? UserSession.getInstance().getRcUserId() : nickName;
        // Example: hisId H1, phone P and name N give "type=1&hisId=H1&phone=P&name=N"; the values
        // are joined as they are, without encoding.
        CommandMessage txtMsg = CommandMessage.obtain("PhoneGranted", "type=1" +
                "&hisId=" + msg.getHisId() +
                "&phone=" + UserSession.getInstance().getUserPhone() +
                "&name=" + name);

        Message sendMessage = Message.obtain(data.getSenderUserId(), Conversation.ConversationType.PRIVATE, txtMsg);
        RongIM.getInstance().sendMessage(sendMessage, null, null,
                (IRongCallback.ISendMessageCallback) null);
    }

    /**
     * 删除接收到的请求，并改装一个新的请求消息，发送给对方
     */
    private void replyToRequest(PhoneGrantedTxtMsg msg, UIMessage data, String type) {
        //改装消息
        PhoneGrantedTxtMsg newMsg = new PhoneGrantedTxtMsg();
        // The copy keeps the request's content, cusCode, hisId and extra, and changes only the
        // type to the answer code.
        newMsg.setType(type);
        newMsg.setContent(msg.getContent());
        newMsg.setCusCode(msg.getCusCode());
        newMsg.setHisId(msg.getHisId());
        newMsg.setExtra(msg.getExtra());

        // The request's sender becomes the recipient, and this user becomes the sender as "u_"
        // plus the lowercased user id, so AB12 gives u_ab12. The call runs on the io scheduler and
        // its result is handled on the main thread.
        ImService service = ExtraApi.getService();
        Gson gson = new Gson();
        // Both branches produce the JSON of newMsg; the first one goes through the NBS Gson
        // wrapper.
        String jsonStr = (gson instanceof Gson ? NBSGsonInstrumentation.toJson(gson, newMsg) : gson.toJson(newMsg));

        //通过接口发送给对方
        service.publishPrivateMessage(data.getSenderUserId(),
                "u_" + UserSession.getInstance().getUserId().toLowerCase(),
                "ZY:PhoneGrantedTxtMsg",
                jsonStr,
                null, "1", 1, 1, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        bean -> {
                            //删除本地和远程记录
                            RongIM.getInstance().deleteMessages(new int[]{data.getMessageId()}, resultCallback);
                            // This remote delete and the local delete just above run only after a
                            // successful publish; on error neither runs, and the original request
                            // stays with its buttons.
                            RongIM.getInstance().deleteRemoteMessages(data.getConversationType(), data.getTargetId(), new Message[]{data.getMessage()}, operationCallback);
                            onSendSuccess(bean);
                        },
                        e -> onSendError(e)
                );
    }

    private static void onSendSuccess(RcBaseBean bean) {
        Logger.i("send message success.");
    }

    /**
     * Failures are only printed; the user sees nothing and nothing is retried.
     */
    private static void onSendError(Throwable throwable) {
        throwable.printStackTrace();
    }

    /**
     * Used by every local delete this provider makes; the Boolean tells whether the delete took
     * effect, and both outcomes are only logged.
     */
    private RongIMClient.ResultCallback resultCallback = new RongIMClient.ResultCallback<Boolean>() {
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

    //远程删除
    private RongIMClient.OperationCallback operationCallback = new RongIMClient.OperationCallback() {
        // Used by every remote delete; success and error codes are only logged.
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
     * Filled once in newView. okButton and refuseButton are TextViews used as buttons, and
     * statusText takes their place once the request is answered.
     */
    protected static class PhoneGrantedHolder {
        public TextView content;
        public TextView okButton;
        public TextView refuseButton;
        public TextView statusText;
        public LinearLayout container;
    }
}
