package com.networkbench.agent.impl.instrumentation;

/** Stand-in for the NetworkBench (Tingyun) APM agent, which no registry serves: monitoring is not rebuilt, a trace unit carries nothing. */
public class NBSTraceUnit {
}
