// Stand-in for NetworkBench/Tingyun APM (marker annotation the build-time instrumentation puts on classes).
package com.networkbench.agent.impl.instrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface NBSInstrumented {
}
