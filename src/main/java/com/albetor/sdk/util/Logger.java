package com.albetor.sdk.util;

/**
 * Log tags of the SDK.
 */
public final class Logger {

    public static String makeTag(String name) {
        // Every SDK tag gets the same prefix, so one log filter catches them all.
        return "albetor." + name;
    }
}
