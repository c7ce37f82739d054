package com.albetor.sdk.instrumentation;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

/**
 * The APM hook on OkHttp calls: makes the call it wraps.
 */
public final class OkHttpInstrumentation {

    public static Call newCall(OkHttpClient client, Request request) {
        // Same Call as client.newCall(request); nothing is measured here.
        return client.newCall(request);
    }
}
