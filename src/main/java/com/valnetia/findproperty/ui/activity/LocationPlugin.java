/*
 * Lets the user pick a place and sends it into the current conversation as a location message. A
 * tap first checks three location and network permissions. If they are granted, the tap opens
 * BaiduLocationActivity through the extension so that its result is routed back to this plugin.
 * onActivityResult then turns the returned latitude, longitude and place name into a message
 * addressed to the conversation saved at tap time.
 */
package com.valnetia.findproperty.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.valnetia.findproperty.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imlib.model.Message;
import io.rong.message.LocationMessage;

public class LocationPlugin implements IPluginModule {

    private RongExtension extension;

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.rc_ext_plugin_location_selector);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.rc_plugin_location);
    }

    @Override
    public void onClick(Fragment fragment, RongExtension extension) {
        String[] permissions = {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_NETWORK_STATE
        };
        // Kept so that onActivityResult, which runs later, can address the message to this
        // conversation's target id and type.
        this.extension = extension;

        if (!PermissionCheckUtil.checkPermissions(fragment.getActivity(), permissions)) {
            // When any permission is missing, only the request is made and the picker is not
            // opened, so the user must tap again after granting.
            PermissionCheckUtil.requestPermissions(fragment, permissions);
        } else {
            // Passing this plugin and request code 1 lets the extension hand the picker's result
            // back to onActivityResult below.
            extension.startActivityForPluginResult(new Intent(fragment.getActivity(), BaiduLocationActivity.class), 1, this);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picked place is sent to the conversation the plugin was opened from.
        if (resultCode == android.app.Activity.RESULT_OK && data != null && extension != null) {
            // Missing "lat" or "lng" extras default to 0. The callbacks given to sendMessage are
            // null, so whether the send succeeds is not observed here.
            LocationMessage place = LocationMessage.obtain(data.getDoubleExtra("lat", 0),
                    data.getDoubleExtra("lng", 0), data.getStringExtra("poi"), null);
            RongIM.getInstance().sendMessage(Message.obtain(extension.getTargetId(), extension.getConversationType(), place),
                    null, null, null);
        }
    }

}
