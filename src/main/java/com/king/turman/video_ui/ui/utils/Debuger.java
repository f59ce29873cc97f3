/*
 * Writes messages to the Android log under one tag, at info or error level, while the debug flag
 * is set; null messages are dropped.
 */
package com.king.turman.video_ui.ui.utils;

import android.util.Log;

/**
 * 描    述： 播放器日志
 */
public class Debuger {

    private static final String TAG = "VideoUi";

    private static boolean debug = true;

    private Debuger() {
    }

    public static void printfLog(String log) {
        if (debug && log != null) {
            Log.i(TAG, log);
        }
    }

    public static void printfError(String log) {
        if (debug && log != null) {
            Log.e(TAG, log);
        }
    }
}
