// Stand-in for ExoMedia 3.x (com.devbrackets.android.exomedia): playback times as text, "m:ss" or "h:mm:ss"
// ("--:--" for a negative time).
package com.devbrackets.android.exomedia.util;

import java.util.Locale;

public class TimeFormatUtil {

    public static String formatMs(long milliseconds) {
        if (milliseconds < 0) {
            return "--:--";
        }
        long totalSeconds = milliseconds / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }
}
