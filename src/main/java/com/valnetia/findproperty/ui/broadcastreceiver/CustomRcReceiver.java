/*
 * Handles a broadcast that carries a JSON string extra. It parses that extra, reads the
 * associatedType, source, notificationId and extra fields, and passes them in that order to
 * TokenHelper.handleCustomMessage.
 */
package com.valnetia.findproperty.ui.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valnetia.findproperty.utils.TokenHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
public class CustomRcReceiver extends BroadcastReceiver {

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        // VdsAgent is notified of the broadcast before any handling.
        VdsAgent.onBroadcastReceiver(this, context, intent);
        // Missing extras, a missing key (JSONObject.getString throws JSONException) or malformed
        // JSON all land in the catch, so the receiver logs a warning instead of crashing.
        try {
            JSONObject bundle = NBSJSONObjectInstrumentation.init(intent.getExtras().getString("caonima"));
            TokenHelper.handleCustomMessage(bundle.getString("associatedType"), bundle.getString("source"), bundle.getString("notificationId"), bundle.getString("extra"));
        } catch (Exception e) {
            Log.w("CustomRcReceiver", "Unable to handle custom message", e);
        }
    }
}
