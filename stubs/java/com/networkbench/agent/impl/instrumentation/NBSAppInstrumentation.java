// Stand-in for NetworkBench/Tingyun APM (application/activity lifecycle timing hooks): no-ops.
package com.networkbench.agent.impl.instrumentation;

import android.content.Context;

/**
 * Every hook is empty here; the real agent times these lifecycle phases.
 */
public class NBSAppInstrumentation {

    public static void applicationCreateBeginIns() {
    }

    public static void applicationCreateEndIns() {
    }

    public static void attachBaseContextBeginIns(Context base) {
    }

    public static void attachBaseContextEndIns() {
    }

    public static void activityCreateEndIns() {
    }

    public static void activityRestartBeginIns(String name) {
    }

    public static void activityRestartEndIns() {
    }

    public static void activityResumeBeginIns(String name) {
    }

    public static void activityResumeEndIns() {
    }

    public static void activityStartEndIns() {
    }
}
