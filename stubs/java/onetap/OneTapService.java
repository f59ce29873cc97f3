// Stand-in for the carrier one-tap sign-in service: always answers not available on this device.
package onetap;

import android.content.Context;

/**
 * The carrier's one-tap sign-in service as the app sees it: asked whether it can sign in with
 * the SIM's number, and asked for a sign-in token. On this device it is never available, so
 * every request answers "not available" and no token is ever issued.
 */
public class OneTapService {

    /** Result codes of a request. */
    public static final int CODE_NOT_AVAILABLE = 1001;

    /** Answers of a token request. */
    public interface Callback {
        void onToken(String token);

        void onUnavailable(int code, String reason);
    }

    private static final OneTapService INSTANCE = new OneTapService();

    public static OneTapService getInstance() {
        return INSTANCE;
    }

    private OneTapService() {
    }

    /** Whether one-tap sign-in can be offered on this device: never here. */
    public boolean isAvailable(Context context) {
        return false;
    }

    /** Requests a sign-in token (bindPhone: for binding the number to the signed-in account). */
    public void requestToken(Context context, boolean bindPhone, Callback callback) {
        if (callback != null) {
            callback.onUnavailable(CODE_NOT_AVAILABLE, "one-tap sign-in is not available on this device");
        }
    }
}
