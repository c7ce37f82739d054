package com.networkbench.agent.impl.instrumentation.okhttp2;

import com.squareup.okhttp.Request;

/** Stand-in for the NetworkBench (Tingyun) APM agent, which no registry serves: monitoring is not rebuilt, its OkHttp 2 wrapper builds the plain request. */
public class NBSOkHttp2Instrumentation {
    public static Request build(Request.Builder builder) {
        return builder.build();
    }
}
