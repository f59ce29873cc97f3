/*
 * Reports the display size in pixels, width first, for the current rotation, and logs it.
 */
package com.king.turman.video_ui.ui.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 描    述： 屏幕尺寸
 */
public class DensityUtil {

    private DensityUtil() {
    }

    /**
     * The screen size in pixels as the display is turned now: {width, height}.
     */
    public static int[] phoneInfo(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            // getRealMetrics measures the whole display, system bars included; the resource
            // metrics used without a WindowManager cover only the app's area and can be smaller.
            wm.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            metrics = context.getResources().getDisplayMetrics();
        }
        Debuger.printfLog("phoneInfo " + metrics.widthPixels + "x" + metrics.heightPixels + " density " + metrics.density);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
