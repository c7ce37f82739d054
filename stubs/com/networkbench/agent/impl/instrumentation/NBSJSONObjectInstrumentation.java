package com.networkbench.agent.impl.instrumentation;

import org.json.JSONObject;

/** Stand-in for the NetworkBench (Tingyun) APM agent, which no registry serves: monitoring is not rebuilt, its JSONObject wrapper makes the plain call. */
public class NBSJSONObjectInstrumentation {
    public static String toString(JSONObject object) {
        return object.toString();
    }
}
