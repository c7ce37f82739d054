package com.albetor.sdk.proxy;

import android.content.Context;

/**
 * Start of the APM agent, which is not rebuilt: a stand-in that records nothing.
 */
public final class Proxy {

    /**
     * Does nothing, so calling it any number of times changes nothing.
     */
    public static void start(Context context) {
    }

    public static void supportWebview(Context context) {
    }
}
