package de.tavendo.ext;

import android.webkit.WebView;

/**
 * Stand-in for the WebSocket bridge that the web pages reach as "WebSocketFactory", which no
 * registry serves: no socket is rebuilt, so it offers the pages nothing.
 */
public class WebSocketFactory {
    public WebSocketFactory(WebView webView) {
    }
}
