/*
 * Handles callbacks from the Vivo push SDK. A registration id is passed straight to the superclass
 * handling. A pass-through message is only turned into JSON with Gson and logged at info level;
 * nothing else is done with it.
 */
package com.valnetia.findproperty.ui.broadcastreceiver;

import android.content.Context;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

@NBSInstrumented
public class VivoPushMessageReceiver extends OpenClientPushMessageReceiver {
    @Override
    public void onReceiveRegId(Context context, String s) {
        super.onReceiveRegId(context, s);
    }

    @Override
    public void onTransmissionMessage(Context context, UnvarnishedMessage unvarnishedMessage) {
        Logger.i("buobao onTransmissionMessage:" + NBSGsonInstrumentation.toJson(new Gson(), unvarnishedMessage));
    }
}
