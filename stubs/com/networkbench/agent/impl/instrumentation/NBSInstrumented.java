package com.networkbench.agent.impl.instrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for the NetworkBench (Tingyun) APM agent, which no registry serves: monitoring is not rebuilt, the marker its weaving puts on classes. */
@Retention(RetentionPolicy.CLASS)
public @interface NBSInstrumented {
}
