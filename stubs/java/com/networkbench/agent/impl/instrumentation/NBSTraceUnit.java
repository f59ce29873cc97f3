// Stand-in for NetworkBench/Tingyun APM (per-screen trace holder; the app only declares a field of this type).
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceUnit {
}
