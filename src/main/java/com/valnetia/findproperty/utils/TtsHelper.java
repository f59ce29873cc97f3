package com.valnetia.findproperty.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Reads texts aloud (market summaries of the home page). The speech device is not driven here:
 * a text "plays" for the time reading it takes (about four characters a second, as the voice
 * speaks Chinese), during which {@link #isSpeaking()} is true; stopping or a new text ends it.
 * The caller hears the expected duration in milliseconds when the text starts.
 */
public class TtsHelper {

    /** Told the duration of the text that starts playing (ms). */
    public interface SpeakListener {
        void onStart(Long durationMs);
    }

    private static final long MILLIS_PER_CHAR = 250;
    private static final long MIN_DURATION = 500;

    private static Handler handler;
    private static boolean initialized;
    private static boolean speaking;
    private static String currentText;
    private static long currentDuration;
    private static final Runnable FINISH = () -> {
        speaking = false;
        currentText = null;
    };

    private TtsHelper() {
    }

    public static synchronized void init() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        initialized = true;
    }

    public static void init(Context context) {
        init();
    }

    /** Expected reading time of the text (ms). */
    static long durationOf(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        return Math.max(MIN_DURATION, text.trim().length() * MILLIS_PER_CHAR);
    }

    public static synchronized void speak(String text, Context context, SpeakListener listener) {
        if (!initialized) {
            init();
        }
        handler.removeCallbacks(FINISH);
        if (TextUtils.isEmpty(text)) {
            speaking = false;
            currentText = null;
            return;
        }
        currentText = text;
        currentDuration = durationOf(text);
        speaking = true;
        handler.postDelayed(FINISH, currentDuration);
        if (listener != null) {
            listener.onStart(currentDuration);
        }
    }

    public static void speak(String text) {
        speak(text, null, null);
    }

    public static synchronized boolean isSpeaking() {
        return speaking;
    }

    public static synchronized void stopSpeaking() {
        if (handler != null) {
            handler.removeCallbacks(FINISH);
        }
        speaking = false;
        currentText = null;
    }

    public static void stop() {
        stopSpeaking();
    }

    /** Stops and releases; {@link #init()} again before the next text. */
    public static synchronized void destroy() {
        stopSpeaking();
        initialized = false;
    }

    public static void release() {
        destroy();
    }
}
