package com.velsaren.qandroid.ui.fragment.newmatch;

import android.view.View;
import android.webkit.WebChromeClient;

/**
 * Shows the page's full-screen video in place of the WebView, and puts the WebView back when the
 * page leaves full screen (the same steps as MatchWebActivity.onKeyDown in landscape).
 */
final class MatchWebChromeClient extends WebChromeClient {
    private MatchWebActivity activity;

    MatchWebChromeClient(MatchWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Only one custom view is kept. A second request while one is showing is turned down at
        // once through its own callback.
        if (activity.customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // The WebView leaves the container before the video view goes in, so the two never show
        // together.
        activity.videoContainer.removeView(activity.webView);
        activity.videoContainer.addView(view);
        activity.customView = view;
        activity.customViewCallback = callback;
        activity.enterFullscreen();
    }

    @Override
    public void onHideCustomView() {
        // With no custom view showing there is nothing to restore, so a repeated hide call does
        // nothing.
        if (activity.customView == null) {
            return;
        }
        activity.videoContainer.removeView(activity.customView);
        activity.customView = null;
        activity.videoContainer.addView(activity.webView);
        activity.customViewCallback.onCustomViewHidden();
        activity.exitFullscreen();
    }
}
