/*
 * Shows short toasts on any broadcast it receives, without checking the action. One toast advises
 * Wi-Fi when the device is on a mobile network, and another reports a failed connection when no
 * network is available.
 */
package com.valnetia.findproperty.ui.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.valnetia.findproperty.utils.CommonUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class StateBroadcastReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        // The two checks are independent, so both toasts can be shown for the same broadcast.
        if (CommonUtils.isMobileNetwork(context)) {
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast toast = Toast.makeText(context, "您正处于移动网络，建议连接至WIFI网络", 0);
            toast.show();
            VdsAgent.showToast(toast);
        }
        if (!CommonUtils.isNetworkAvailable(context)) {
            Toast toast2 = Toast.makeText(context, "网络连接失败，请检查网络设置。", 0);
            toast2.show();
            VdsAgent.showToast(toast2);
        }
    }
}
