/*
 * Handles a choice from the live video picker of MatchDetailFragmentActivity according to the
 * chosen entry's tv_type. Type 0 plays in the native player, type 1 loads the URL into the
 * embedded web panel, and type 2 opens MatchWebActivity. Other types and out-of-range positions do
 * nothing.
 */
package com.velsaren.qandroid.ui.fragment.match;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.velsaren.qandroid.ui.WebViewHelper;
import com.velsaren.qandroid.ui.fragment.newmatch.MatchWebActivity;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.widget.ConfirmDialog;
import com.velsaren.widget.ListPickerDialog;

/**
 * 直播中的视频选择
 */
@Instrumented
final class MatchVideoSelectListener implements ListPickerDialog.OnItemSelectedListener {
    final MatchDetailFragmentActivity activity;

    MatchVideoSelectListener(MatchDetailFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(int position) {
        // The position is checked against the current video list, so a negative or stale pick is
        // dropped.
        if (position >= 0 && activity.videos != null && position < activity.videos.size()) {
            int tvType = activity.videos.get(position).tv_type;
            if (0 == tvType) {
                // The URL is stored before the network check, so it is set whether playback starts
                // now or the confirm dialog is shown instead.
                activity.videoUrl = activity.videos.get(position).tv_url;
                if (!AndroidUtil.checkNetwork(activity.mContent)) {
                    new ConfirmDialog(activity.mContent, new MatchDetailActionListener(this)).show();
                } else {
                    activity.videoLoadingView.setVisibility(View.VISIBLE);
                    activity.startVideoPlayback();
                }
            } else if (1 == tvType) {
                // The web panel replaces the native player. The video and loading views are
                // hidden, the web panel and close button are shown, and the player holder is made
                // INVISIBLE so it keeps its space.
                activity.videoPanel.setVisibility(View.VISIBLE);
                activity.videoLoadingView.setVisibility(View.GONE);
                activity.videoView.setVisibility(View.GONE);
                activity.webPanel.setVisibility(View.VISIBLE);
                activity.playerHolder.setVisibility(View.INVISIBLE);
                activity.closeVideoView.setVisibility(View.VISIBLE);
                activity.loadingView.setVisibility(View.GONE);
                activity.webHelper.initWebSetting();
                WebViewHelper helper = activity.webHelper;
                String url = activity.videos.get(position).tv_url;
                // The cast to Object lets the instanceof test compile. When the helper is a
                // WebView, the load goes through the instrumentation class; otherwise it goes
                // through the helper's own loadUrl.
                if (!((Object) helper instanceof WebView)) {
                    helper.loadUrl(url);
                } else {
                    WebviewInstrumentation.loadUrl((WebView) (Object) helper, url);
                }
            } else if (2 == tvType) {
                // The video URL is passed to MatchWebActivity as the url extra.
                Intent intent = new Intent(activity.mContent, MatchWebActivity.class);
                intent.putExtra("url", activity.videos.get(position).tv_url);
                activity.mContent.startActivity(intent);
            }
        }
    }
}
