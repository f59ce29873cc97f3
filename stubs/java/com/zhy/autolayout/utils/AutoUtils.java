// Stand-in for AutoLayout (com.zhy.autolayout): scales pixel sizes given for a design width/height to the
// screen. The design size comes from the manifest's <application> meta-data "design_width"/"design_height";
// without them the design is the screen itself (scale 1).
package com.zhy.autolayout.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class AutoUtils {

    private static final Map<View, Boolean> SCALED = Collections.synchronizedMap(new WeakHashMap<View, Boolean>());

    /** Scales the view's layout size, margins and padding (design px) once. */
    public static void autoSize(View view) {
        if (view == null || SCALED.containsKey(view)) {
            return;
        }
        SCALED.put(view, Boolean.TRUE);
        float sx = scaleX(view.getContext());
        float sy = scaleY(view.getContext());
        if (sx == 1f && sy == 1f) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            if (lp.width > 0) {
                lp.width = Math.round(lp.width * sx);
            }
            if (lp.height > 0) {
                lp.height = Math.round(lp.height * sy);
            }
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                mlp.leftMargin = Math.round(mlp.leftMargin * sx);
                mlp.rightMargin = Math.round(mlp.rightMargin * sx);
                mlp.topMargin = Math.round(mlp.topMargin * sy);
                mlp.bottomMargin = Math.round(mlp.bottomMargin * sy);
            }
            view.setLayoutParams(lp);
        }
        view.setPadding(Math.round(view.getPaddingLeft() * sx), Math.round(view.getPaddingTop() * sy),
                Math.round(view.getPaddingRight() * sx), Math.round(view.getPaddingBottom() * sy));
    }

    /** A width in design px as screen px. */
    public static int getPercentWidthSize(int designPx) {
        Context app = currentApplication();
        if (app == null) {
            return designPx;
        }
        // This stub rounds to the nearest pixel and falls back to the unscaled value when no
        // Application is found. AutoLayout's own version truncates the scaled value with an int
        // cast.
        return Math.round(designPx * scaleX(app));
    }

    private static int designWidth = -1;
    private static int designHeight = -1;

    private static void readDesignSize(Context context) {
        if (designWidth != -1) {
            return;
        }
        // Without design_width and design_height meta-data both scales stay 1, so sizes pass
        // through unchanged in this stub; AutoLayout's own configuration throws a RuntimeException
        // when the design size is missing.
        designWidth = 0;
        designHeight = 0;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                designWidth = meta.getInt("design_width", 0);
                designHeight = meta.getInt("design_height", 0);
            }
        } catch (PackageManager.NameNotFoundException | RuntimeException ignored) {
            // no design size: sizes stay as given
        }
    }

    /** The running Application (the stand-in's static calls get no Context). */
    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    private static float scaleX(Context context) {
        readDesignSize(context);
        return designWidth > 0 ? (float) context.getResources().getDisplayMetrics().widthPixels / designWidth : 1f;
    }

    private static float scaleY(Context context) {
        readDesignSize(context);
        return designHeight > 0 ? (float) context.getResources().getDisplayMetrics().heightPixels / designHeight : 1f;
    }
}
