/*
 * Posted to the helper's handler to deliver one prepared javascript: callback to the main WebView.
 * The URL is built when the runnable is created but read only when it runs.
 */
package com.velsaren.qandroid.ui;

import android.webkit.WebView;

import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;

@Instrumented
final class JsCallbackRunnable implements Runnable {
    private StringBuilder callbackJs;
    private JsCallbackDispatcher jsCallbackDispatcher;

    JsCallbackRunnable(JsCallbackDispatcher jsCallbackDispatcher, StringBuilder callbackJs) {
        this.jsCallbackDispatcher = jsCallbackDispatcher;
        this.callbackJs = callbackJs;
    }

    @Override
    public final void run() {
        // The view is read at run time through the dispatcher's helper, so whichever WebView
        // m_wvMain holds when the post runs gets the callback.
        WebView webView = jsCallbackDispatcher.webViewHelper.m_wvMain;
        String callbackUrl = callbackJs.toString();
        // WebView loads are routed through the instrumentation SDK
        if (!(webView instanceof WebView)) {
            webView.loadUrl(callbackUrl);
        } else {
            WebviewInstrumentation.loadUrl(webView, callbackUrl);
        }
    }
}
