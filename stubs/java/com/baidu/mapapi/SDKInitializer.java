// Stand-in for the Baidu map SDK: one-time start of the SDK; no key check, remembers the
// application context and the coordinate type the app asks for.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context appContext;
    private static CoordType coordType = CoordType.BD09LL;

    public static void initialize(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static boolean isInitialized() {
        return appContext != null;
    }

    public static void setCoordType(CoordType type) {
        if (type != null) {
            coordType = type;
        }
    }

    public static CoordType getCoordType() {
        return coordType;
    }
}
