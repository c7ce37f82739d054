package com.networkbench.agent.impl.instrumentation;

/** Stand-in for the NetworkBench (Tingyun) APM agent, which no registry serves: monitoring is not rebuilt, tracing does nothing. */
public class NBSTraceEngine {
    public static void startTracing(String name) {
    }

    public static void exitMethod() {
    }
}
