package com.networkbench.agent.impl.api.v2;

import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/** Stand-in for the NetworkBench (Tingyun) APM agent, which no registry serves: monitoring is not rebuilt, the interface its byte-code weaving adds (and the method it weaves into each class, here a default). */
public interface TraceFieldInterface {
    default void _nbs_setTrace(NBSTraceUnit traceUnit) {
    }
}
