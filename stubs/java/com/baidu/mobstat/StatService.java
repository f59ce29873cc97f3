// Stand-in for the Baidu mobile statistics SDK (analytics, a plain no-op service): the served
// mtj-sdk jar fails bytecode verification on Java 17 ("Expecting a stackmap frame"), so it cannot
// load under Robolectric. Only the members the app calls.
package com.baidu.mobstat;

import android.content.Context;

import java.util.Map;

public class StatService {
    private StatService() {
    }

    public static void setAuthorizedState(Context context, boolean authorized) {
    }

    public static void start(Context context) {
    }

    public static void onEvent(Context context, String eventId, String label, int count, Map<String, String> attributes) {
    }

    public static void setUserId(Context context, String userId) {
    }
}
