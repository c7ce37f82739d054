package com.albetor.sdk.instrumentation;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

/**
 * The APM hook on URL connections: makes the call it wraps.
 */
public final class HttpInstrumentation {

    /**
     * Same result and exceptions as url.openConnection(); nothing is measured here.
     */
    public static URLConnection openConnection(URL url) throws IOException {
        return url.openConnection();
    }
}
