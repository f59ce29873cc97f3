package com.valnetia.findproperty.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.entity.bean.UserInfoBean;
import com.valnetia.findproperty.entity.result.RcTokenResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Chat sign-in: sets up the IM kit once (the app's own message types, their item providers and the
 * input-bar plugins), turns a sign-in token of the back end into a session (user profile from the
 * facade, IM token, IM connection) and handles the app's custom IM notifications.
 */
public class TokenHelper {

    private static final String TAG = "TokenHelper";
    private static boolean initialized = false;

    /** Outcome of a token request. */
    public interface TokenCallback {
        void onFailed();

        void onSuccess(RcTokenResult result);
    }

    private static final String APP = "com.valnetia.findproperty";
    // The app's chat pieces, by class name like the kit's own configuration, so that starting the
    // application does not load the chat screens' classes.
    private static final String[] MESSAGE_TYPES = {
            APP + ".ui.rongcloud.AddWXMessage",
            APP + ".ui.rongcloud.HouseHistoryMessage",
            APP + ".ui.rongcloud.InviteShowMessage",
            APP + ".ui.rongcloud.MyNotifyMessage",
            APP + ".ui.rongcloud.NativeMessage",
            APP + ".ui.rongcloud.PhoneGrantedTxtMsg",
            APP + ".ui.rongcloud.PushHouseListImgMessage",
            APP + ".ui.rongcloud.VRHouseMessage",
    };
    private static final String[] MESSAGE_PROVIDERS = {
            APP + ".ui.rongcloud.AddWXMessageProvider",
            APP + ".ui.rongcloud.HouseHistoryProvider",
            APP + ".ui.rongcloud.ImageMessageItemProvider",
            APP + ".ui.rongcloud.InviteShowItemProvider",
            APP + ".ui.rongcloud.LocationMessageItemProvider",
            APP + ".ui.rongcloud.MyNotifyMessageItemProvider",
            APP + ".ui.rongcloud.NativeMessageProvider",
            APP + ".ui.rongcloud.PhoneGrantedProvider",
            APP + ".ui.rongcloud.PushHouseListImgProvider",
            APP + ".ui.rongcloud.RichContentProvider",
            APP + ".ui.rongcloud.VRHouseMessageProvider",
    };
    /** Input-bar plugins of a conversation, in their order on the board. */
    private static final String[] PLUGINS = {
            APP + ".ui.rongcloud.PhotoPlugin",
            APP + ".ui.activity.LocationPlugin",
            APP + ".ui.activity.CalculatorPlugin",
            APP + ".ui.activity.ReportPlugin",
    };

    private TokenHelper() {
    }

    private static Class<?> load(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException | LinkageError e) {
            Log.w(TAG, "chat class missing: " + name, e);
            return null;
        }
    }

    private static Object create(String name) {
        Class<?> type = load(name);
        if (type == null) {
            return null;
        }
        try {
            return type.newInstance();
        } catch (InstantiationException | IllegalAccessException | RuntimeException e) {
            Log.w(TAG, "cannot create " + name, e);
            return null;
        }
    }

    /** Sets up the IM kit; later calls do nothing. */
    public static synchronized void init(Application application) {
        if (initialized) {
            return;
        }
        initialized = true;
        RongIM.init(application);

        for (String name : MESSAGE_TYPES) {
            Class<?> type = load(name);
            if (type != null && MessageContent.class.isAssignableFrom(type)) {
                RongIM.registerMessageType(type.asSubclass(MessageContent.class));
            }
        }
        for (String name : MESSAGE_PROVIDERS) {
            Object provider = create(name);
            if (provider instanceof IContainerItemProvider.MessageProvider) {
                RongIM.registerMessageTemplate((IContainerItemProvider.MessageProvider) provider);
            }
        }
        RongExtensionManager.getInstance().registerExtensionModule(new DefaultExtensionModule() {
            @Override
            public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
                List<IPluginModule> plugins = new ArrayList<>();
                for (String name : PLUGINS) {
                    Object plugin = create(name);
                    if (plugin instanceof IPluginModule) {
                        plugins.add((IPluginModule) plugin);
                    }
                }
                return plugins;
            }
        });

        RongIM.setUserInfoProvider(TokenHelper::loadStaffInfo, true);

        // A session restored from the preferences reconnects at once.
        String saved = UserSession.getInstance().getRcToken();
        if (UserSession.getInstance().isLoggedIn() && !TextUtils.isEmpty(saved)) {
            connect(saved, null);
        }
    }

    /**
     * The kit's user info of an agent ("s_021_" + staff number): asked of the server, it arrives in
     * the kit's cache (name and photo as SharePresenter gives them) and the chat screens follow.
     */
    private static io.rong.imlib.model.UserInfo loadStaffInfo(String userId) {
        if (userId.startsWith("s_021_")) {
            String staffNo = userId.substring(6).toUpperCase();
            ApiService.getStaffInfo(staffNo).subscribe(bean -> RongIM.getInstance().refreshUserInfoCache(
                    new io.rong.imlib.model.UserInfo(userId, bean.CnName, android.net.Uri.parse(
                            "https://images.example/shanghai/staticfile/agent/agentphoto/" + staffNo + ".jpg"))),
                    e -> Log.w(TAG, "no staff info for " + userId, e));
        }
        return null;
    }

    /**
     * Signs in with a token of the back end: the facade looks up the user it belongs to, the
     * session is opened with the IM token kept for that user (on the user's first sign-in on the
     * device, one made of the IM user id and the back end's token) and the IM connection is made.
     */
    public static void requestRcToken(CompositeSubscription subscriptions, Activity activity, String token,
                                      TokenCallback callback) {
        if (TextUtils.isEmpty(token)) {
            fail(callback);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("Token", token);
        Subscription subscription = ApiService.getUserInfoByToken(params).subscribe(response -> {
            if (activity != null && activity.isFinishing()) {
                return;
            }
            UserInfoBean user = userOf(response);
            if (user == null || TextUtils.isEmpty(user.UserId)) {
                fail(callback);
                return;
            }
            // DbUtil keys the kept token by "u_" + the IM user id, which is "u_" + the user id.
            String rcUserId = "u_" + user.UserId.toLowerCase();
            String cached = DbUtil.getRcToken("u_" + rcUserId);
            // Without a kept one, the IM token names the IM user before '@' and carries the
            // back end's sign-in token after it.
            String rcToken = TextUtils.isEmpty(cached) ? rcUserId + "@" + token : cached;
            UserSession.getInstance().login(user, rcToken);
            DbUtil.saveRcToken(rcToken);
            connect(rcToken, callback);
        }, throwable -> {
            Log.w(TAG, "token sign-in failed", throwable);
            fail(callback);
        });
        if (subscriptions != null) {
            subscriptions.add(subscription);
        }
    }

    public static void loadRcToken(CompositeSubscription subscriptions, Activity activity, String token,
                                   TokenCallback callback) {
        requestRcToken(subscriptions, activity, token, callback);
    }

    public static void refreshToken(CompositeSubscription subscriptions, Activity activity, String token,
                                    TokenCallback callback) {
        requestRcToken(subscriptions, activity, token, callback);
    }

    private static UserInfoBean userOf(ApiResponse<UserInfoBean> response) {
        if (response == null || !response.isSuccess()) {
            return null;
        }
        return response.getResult();
    }

    private static void fail(TokenCallback callback) {
        if (callback != null) {
            callback.onFailed();
        }
    }

    /** Connects the IM client with the token; the callback hears how it went. */
    private static void connect(String rcToken, TokenCallback callback) {
        RongIM.connect(rcToken, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Log.w(TAG, "IM token refused");
                fail(callback);
            }

            @Override
            public void onSuccess(String userId) {
                if (callback != null) {
                    callback.onSuccess(new RcTokenResult());
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.w(TAG, "IM connect failed: " + errorCode);
                fail(callback);
            }
        });
    }

    /**
     * A custom IM notification was tapped: the system message is marked read and the app opens,
     * carrying what the notification was about (associatedType, source, extra).
     */
    public static void handleCustomMessage(String associatedType, String source, String notificationId,
                                           String extra) {
        if (!TextUtils.isEmpty(notificationId)) {
            ApiService.readNotification(notificationId).subscribe(count -> {
            }, throwable -> Log.w(TAG, "mark read failed", throwable));
        }
        Context context = com.valnetia.findproperty.BaseApplication.getContext();
        if (context == null) {
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // after the splash, the news list opens the system message the push names
        intent.putExtra("notice_lunch_mode", true);
        intent.putExtra("associatedType", associatedType);
        intent.putExtra("source", source);
        intent.putExtra("notificationId", notificationId);
        intent.putExtra("extra", extra);
        context.startActivity(intent);
    }
}
