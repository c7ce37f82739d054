/*
 * Loads a built script string into the helper's main WebView when it runs. The builder becomes
 * text only at run time, so changes made to it before then are included.
 */
package com.velsaren.qandroid.ui;

import android.webkit.WebView;

import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;

@Instrumented
final class LoadScriptRunnable implements Runnable {
    private WebViewHelper webViewHelper;
    private StringBuilder script;

    LoadScriptRunnable(WebViewHelper helper, StringBuilder builder) {
        webViewHelper = helper;
        script = builder;
    }

    @Override
    public final void run() {
        // m_wvMain is read when the runnable runs, not captured at construction.
        WebView webView = webViewHelper.m_wvMain;
        String scriptUrl = script.toString();
        // WebView loads are routed through the instrumentation SDK
        if (!(webView instanceof WebView)) {
            webView.loadUrl(scriptUrl);
        } else {
            WebviewInstrumentation.loadUrl(webView, scriptUrl);
        }
    }
}
