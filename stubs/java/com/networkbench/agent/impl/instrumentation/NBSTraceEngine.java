// Stand-in for NetworkBench/Tingyun APM (trace start hooks): no-ops.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceEngine {

    public static void startTracing(String name) {
    }

    public static void startTracingInFragment(String name) {
    }
}
