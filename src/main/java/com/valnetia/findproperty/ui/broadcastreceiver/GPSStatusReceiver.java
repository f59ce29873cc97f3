package com.valnetia.findproperty.ui.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.valnetia.findproperty.utils.CommonUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * Listens for location providers being switched on or off (registered at runtime for
 * LocationManager.PROVIDERS_CHANGED_ACTION, "android.location.PROVIDERS_CHANGED"). When a change
 * leaves location switched on, the listener is told, so the screen can locate again.
 */
public class GPSStatusReceiver extends BroadcastReceiver {

    /**
     * Told when location has been switched on (again).
     */
    public interface GPSStatusListener {
        void onLocationEnabled();
    }

    private final GPSStatusListener listener;

    public GPSStatusReceiver(GPSStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        if (intent == null || !LocationManager.PROVIDERS_CHANGED_ACTION.equals(intent.getAction())) {
            return;
        }
        // A provider switched off leaves nothing to locate with; only an enabled one is passed on.
        if (listener != null && CommonUtils.isLocationEnabled(context)) {
            listener.onLocationEnabled();
        }
    }
}
