// Stand-in for the Baidu map SDK: the old-style engine manager; starts with no key check.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

    private final Context context;
    private boolean started;

    public BMapManager(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    /** Starts the (nonexistent) engine; there is no key to check, so it always starts. */
    public boolean init() {
        SDKInitializer.initialize(context);
        started = true;
        return true;
    }

    public void destroy() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }
}
