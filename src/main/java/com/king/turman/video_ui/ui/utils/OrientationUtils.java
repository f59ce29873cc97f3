/*
 * Reads the screen state: the current orientation as an ActivityInfo constant, the system
 * auto-rotate setting, and whether an on-screen navigation bar is shown.
 */
package com.king.turman.video_ui.ui.utils;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.ViewConfiguration;
import android.view.WindowManager;

/**
 * 描    述： 屏幕方向
 */
public class OrientationUtils {

    private OrientationUtils() {
    }

    /**
     * The current orientation of the screen as an ActivityInfo.SCREEN_ORIENTATION_* value
     * (PORTRAIT, LANDSCAPE, REVERSE_PORTRAIT or REVERSE_LANDSCAPE), taking the device's natural
     * orientation into account.
     */
    public static int getScreenOrientation(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // With no WindowManager the rotation is taken as 0, so only the width and height decide.
        int rotation = wm == null ? Surface.ROTATION_0 : wm.getDefaultDisplay().getRotation();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // The natural orientation is inferred: taller than wide at 0 or 180 degrees, or wider than
        // tall at 90 or 270, means naturally portrait.
        boolean naturalPortrait = ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && height > width)
                || ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && width > height);
        // A square screen counts as naturally portrait.
        if (width == height) {
            naturalPortrait = true;
        }
        switch (rotation) {
            case Surface.ROTATION_90:
                // Example: a phone turned 90 degrees reports 1920x1080, so naturalPortrait is true
                // and LANDSCAPE is returned; a screen reporting 1200x1920 at 90 degrees is
                // naturally landscape and gets REVERSE_PORTRAIT.
                return naturalPortrait ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            case Surface.ROTATION_180:
                return naturalPortrait ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            case Surface.ROTATION_270:
                return naturalPortrait ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            case Surface.ROTATION_0:
            default:
                return naturalPortrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
    }

    /**
     * Whether the system's auto-rotate setting is on.
     */
    public static boolean screenIsOpenRotate(Context context) {
        try {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1;
        } catch (Settings.SettingNotFoundException e) {
            // A missing setting is read as auto-rotate off.
            return false;
        }
    }

    /**
     * Whether the device shows an on-screen navigation bar.
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources res = context.getResources();
        // getIdentifier returns 0 when the system has no such resource, and the code then falls
        // back to the key check.
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            return res.getBoolean(id);
        }
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        // Without the resource, a device with neither a hardware menu key nor a back key is taken
        // to draw its buttons on screen.
        return !hasMenuKey && !hasBackKey;
    }
}
