// Stand-in for RongCloud IM SDK: io.rong.push.RongPushClient. A push that comes with a message from the
// stand-in server is handed to the app as a broadcast to its own package (action ACTION_PUSH_ARRIVED,
// the push data as JSON text under EXTRA_PUSH_DATA, the key the app's receiver reads).
package io.rong.push;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import io.rong.common.RLog;
import io.rong.imkit.RongContext;

public class RongPushClient {
    public static final String ACTION_PUSH_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String EXTRA_PUSH_DATA = "caonima";

    /** Removes the notifications shown for arrived messages. */
    public static void clearAllPushNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }

    /** Called by the server stand-in when a message came with push data. */
    public static void onPushArrived(String pushData) {
        Context context = RongContext.getInstance();
        if (context == null) {
            RLog.w("RongPushClient", "push arrived before the kit was started, dropped: " + pushData);
            return;
        }
        Intent intent = new Intent(ACTION_PUSH_ARRIVED);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_PUSH_DATA, pushData);
        context.sendBroadcast(intent);
    }
}
