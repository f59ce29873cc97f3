package com.king.turman.video_ui.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * 描    述： 全屏（沉浸式）切换
 */
public class StatusUtils {

    private StatusUtils() {
    }

    /**
     * Enters (full = true) or leaves immersive full screen: the status bar is hidden, and the
     * navigation bar too when hideNavigation is set. Does nothing for a non-Activity context.
     */
    public static void toggleHideyBar(Context context, boolean full, boolean hideNavigation) {
        if (!(context instanceof Activity)) {
            return;
        }
        View decor = ((Activity) context).getWindow().getDecorView();
        if (full) {
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            if (hideNavigation) {
                flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }
            decor.setSystemUiVisibility(flags);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }
}
