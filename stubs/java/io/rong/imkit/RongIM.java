// Stand-in for RongCloud IM SDK: io.rong.imkit.RongIM, the kit's entry point: start-up, connect,
// registration of message types and providers, user info, sending and the conversation operations
// (each posts the kit's event so the list and the conversation screen follow), and opening the
// conversation screens (the app's screen its manifest names for the conversation address, else
// io.rong.imkit.standin.ConversationActivity; SubConversationListActivity).
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.List;

import io.rong.common.MainThread;
import io.rong.eventbus.EventBus;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.standin.ConversationActivity;
import io.rong.imkit.standin.SubConversationListActivity;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private static UserInfoProvider userInfoProvider;
    private static boolean cacheUserInfo;
    private UserInfo currentUserInfo;

    /** Answers the kit's questions about users it has no info for. */
    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    /** Lets the app take over clicks in the conversation list; true means handled. */
    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);

        boolean onConversationClick(Context context, View view, UIConversation conversation);
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /**
     * In this stub, init only starts the kit's context; the SDK's RongIM.init also initialises the
     * IM client with the app key.
     */
    public static void init(Context context) {
        RongContext.init(context);
    }

    public static RongIMClient connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.getInstance().connect(token, callback);
        return RongIMClient.getInstance();
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.registerMessageType(type);
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        RongContext.registerMessageTemplate(provider);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
    }

    public static UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static boolean isUserInfoCached() {
        return cacheUserInfo;
    }

    // ---------------------------------------------------------------- user

    /** The signed-in user's own info; also cached so the kit shows it on sent messages. */
    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
        RongUserInfoManager.getInstance().setUserInfo(userInfo);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        RongUserInfoManager.getInstance().setUserInfo(userInfo);
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }

    // ---------------------------------------------------------------- messages

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, callback);
    }

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content,
                                      RongIMClient.ResultCallback<Message> callback) {
        insertIncomingMessage(type, targetId, senderUserId, receivedStatus, content, System.currentTimeMillis(), callback);
    }

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content, long sentTime,
                                      RongIMClient.ResultCallback<Message> callback) {
        RongIMClient.getInstance().insertIncomingMessage(type, targetId, senderUserId, receivedStatus, content, sentTime, callback);
    }

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, long sentTime, RongIMClient.ResultCallback<Message> callback) {
        RongIMClient.getInstance().insertOutgoingMessage(type, targetId, sentStatus, content, sentTime, callback);
    }

    public void deleteMessages(final int[] messageIds, final RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().deleteMessages(messageIds, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean all) {
                EventBus.getDefault().post(new Event.MessageDeleteEvent(messageIds));
                if (callback != null) callback.onSuccess(all);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) callback.onError(errorCode);
            }
        });
    }

    public void deleteRemoteMessages(Conversation.ConversationType type, String targetId, Message[] messages,
                                     RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().deleteRemoteMessages(type, targetId, messages, callback);
    }

    // ---------------------------------------------------------------- conversations

    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        RongIMClient.getInstance().getConversationList(callback, types);
    }

    public void getConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Conversation> callback) {
        RongIMClient.getInstance().getConversation(type, targetId, callback);
    }

    /** Unread count over the given types (all when none given). */
    public int getUnreadCount(Conversation.ConversationType... types) {
        return RongIMClient.getInstance().getTotalUnreadCount(types);
    }

    public void setConversationToTop(final Conversation.ConversationType type, final String targetId, final boolean isTop,
                                     final RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().setConversationToTop(type, targetId, isTop, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean done) {
                if (callback != null) callback.onSuccess(done);
                EventBus.getDefault().post(new Event.ConversationTopEvent(type, targetId, isTop));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) callback.onError(errorCode);
            }
        });
    }

    public void removeConversation(final Conversation.ConversationType type, final String targetId,
                                   final RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().removeConversation(type, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean removed) {
                if (callback != null) callback.onSuccess(removed);
                EventBus.getDefault().post(new Event.ConversationRemoveEvent(type, targetId));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) callback.onError(errorCode);
            }
        });
    }

    public void clearMessagesUnreadStatus(final Conversation.ConversationType type, final String targetId,
                                          final RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean found) {
                if (callback != null) callback.onSuccess(found);
                EventBus.getDefault().post(new Event.ConversationUnreadEvent(type, targetId));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) callback.onError(errorCode);
            }
        });
    }

    // ---------------------------------------------------------------- screens

    /** Opens the conversation screen: rong://{package}/conversation/{type}?targetId=..&title=.. */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        if (context == null || type == null || targetId == null || targetId.isEmpty()) {
            throw new IllegalArgumentException("context, type and targetId are needed");
        }
        RongContext.init(context);
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title == null ? "" : title)
                .build();
        // the app's conversation screen when its manifest names one for the address, else the kit's own
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        android.content.pm.ResolveInfo app = context.getPackageManager().resolveActivity(intent, 0);
        start(context, app == null ? intent.setClass(context, ConversationActivity.class)
                : intent.setClassName(app.activityInfo.packageName, app.activityInfo.name));
    }

    /** Opens the list of all conversations of one type: rong://{package}/subconversationlist?type=.. */
    public void startSubConversationList(Context context, Conversation.ConversationType type) {
        RongContext.init(context);
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("subconversationlist")
                .appendQueryParameter("type", type.getName())
                .build();
        start(context, new Intent(Intent.ACTION_VIEW, uri, context, SubConversationListActivity.class));
    }

    private static void start(final Context context, final Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        MainThread.run(new Runnable() {
            @Override
            public void run() {
                context.startActivity(intent);
            }
        });
    }
}
