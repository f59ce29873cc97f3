/*
 * Receives push token and event callbacks. Each callback keeps the base PushReceiver handling by
 * calling super first, then writes a log line.
 */
package com.valnetia.findproperty.ui.broadcastreceiver;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;
import com.orhanobut.logger.Logger;

public class MyHWPushReceiver extends PushReceiver {

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        super.onToken(context, token, extras);
        // The log records only that a token arrived, not its value.
        Logger.i("hw token received");
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        super.onEvent(context, event, extras);
        Logger.i("devlog-huawei:" + event.name());
    }
}
