package com.networkbench.agent.impl.instrumentation;

import java.net.URLConnection;

/** Stand-in for the NetworkBench (Tingyun) APM agent, which no registry serves: monitoring is not rebuilt, its connection wrapper hands the connection back. */
public class NBSInstrumentation {
    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
