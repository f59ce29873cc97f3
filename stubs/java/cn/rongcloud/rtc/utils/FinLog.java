// Stand-in for RongCloud IM SDK: cn.rongcloud.rtc.utils.FinLog, the RTC library's logger.
package cn.rongcloud.rtc.utils;

import android.util.Log;

public class FinLog {
    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }
}
