package com.albetor.sdk.instrumentation;

import android.webkit.WebView;

/**
 * The APM hook on web page loads: makes the call it wraps.
 */
public final class WebviewInstrumentation {

    public static void loadUrl(WebView webView, String url) {
        // Same effect as webView.loadUrl, so the same WebView threading rules apply.
        webView.loadUrl(url);
    }

    public static void loadData(WebView webView, String data, String mimeType, String encoding) {
        webView.loadData(data, mimeType, encoding);
    }
}
