package com.valnetia.findproperty.ymlogin;

import android.app.Activity;
import android.util.Log;

import onetap.OneTapService;

/**
 * One-tap sign-in through the phone carrier. When the carrier service issues a token, the
 * listener gets it in onSuccess (the caller exchanges it for a session); when the service cannot
 * sign in on this device the listener hears onOtherLogin, and the callers open the normal login
 * screen instead.
 */
public class YmLoginUtil {

    private static final String TAG = "YmLoginUtil";

    /** Outcome of a one-tap request. */
    public interface LoginListener {
        /** The carrier's sign-in token. */
        void onSuccess(String token);

        /** One-tap is not possible or the user chose another way: use the login screen. */
        void onOtherLogin();

        void onCancel();

        void onFailed(String msg);
    }

    private YmLoginUtil() {
    }

    /** One-tap sign-in; {@code showLoading} is accepted for the callers' dialogs and not used here. */
    public static void login2(Activity activity, LoginListener listener, boolean showLoading) {
        request(activity, listener, false);
    }

    /** One-tap binding of the SIM's number to the signed-in account. */
    public static void bindPhone(Activity activity, LoginListener listener, boolean showLoading) {
        request(activity, listener, true);
    }

    private static void request(Activity activity, LoginListener listener, boolean bindPhone) {
        if (listener == null) {
            return;
        }
        if (activity == null || activity.isFinishing()) {
            listener.onCancel();
            return;
        }
        OneTapService service = OneTapService.getInstance();
        if (!service.isAvailable(activity)) {
            listener.onOtherLogin();
            return;
        }
        service.requestToken(activity, bindPhone, new OneTapService.Callback() {
            @Override
            public void onToken(String token) {
                listener.onSuccess(token);
            }

            @Override
            public void onUnavailable(int code, String reason) {
                Log.i(TAG, "one-tap sign-in unavailable (" + code + "): " + reason);
                listener.onOtherLogin();
            }
        });
    }
}
