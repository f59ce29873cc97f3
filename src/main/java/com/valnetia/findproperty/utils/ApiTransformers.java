package com.valnetia.findproperty.utils;

import android.content.Context;

import com.valnetia.findproperty.BaseApplication;
import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.entity.bean.CmBaseSingleResult;
import com.valnetia.findproperty.entity.misc.LoginStateEvent;

import io.rong.eventbus.EventBus;

import rx.functions.Action1;

/**
 * Result handling shared by the API callers.
 */
public class ApiTransformers {

    /**
     * Code the server puts in an envelope (ResultNo of the main API, RCode of the old user API)
     * when the user's login is no longer valid.
     */
    public static final int LOGIN_EXPIRED_CODE = 401;

    private ApiTransformers() {
    }

    /**
     * True when the result is an envelope of either API carrying LOGIN_EXPIRED_CODE. Unwrapped
     * payloads (counts, ids) never are.
     */
    public static boolean isLoginExpired(Object result) {
        if (result instanceof ApiResponse) {
            return ((ApiResponse) result).getResultNo() == LOGIN_EXPIRED_CODE;
        }
        if (result instanceof CmBaseSingleResult) {
            return ((CmBaseSingleResult) result).RCode == LOGIN_EXPIRED_CODE;
        }
        return false;
    }

    /**
     * Ends the local session, posts the logout on both buses as SettingActivity's logout does, and
     * opens the login screen.
     */
    public static void onLoginExpired() {
        UserSession.getInstance().clear();
        RxBus.getInstance().post(new LoginStateEvent(false, 2));
        EventBus.getDefault().post(new LoginStateEvent(false, 2));
        Context context = BaseApplication.getContext();
        if (context != null) {
            CommonUtils.toLogin(context, null, -1, true);
        }
    }

    /**
     * onNext handler of a request made for a logged-in user: when the server answers that the login
     * has expired, the session is cleared and the login screen opens, and handleResult is not
     * called; any other result goes to handleResult.
     */
    public abstract static class LoginExpiryAction<T> implements Action1<T> {

        @Override
        public final void call(T result) {
            if (isLoginExpired(result)) {
                onLoginExpired();
                return;
            }
            handleResult(result);
        }

        public abstract void handleResult(T result);
    }
}
