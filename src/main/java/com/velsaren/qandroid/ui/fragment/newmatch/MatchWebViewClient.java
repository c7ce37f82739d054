package com.velsaren.qandroid.ui.fragment.newmatch;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links of the video page inside MatchWebActivity's own WebView.
 */
final class MatchWebViewClient extends WebViewClient {
    private MatchWebActivity activity;

    MatchWebViewClient(MatchWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps every link in this WebView instead of
        // handing it to another app.
        view.loadUrl(url);
        return true;
    }
}
