/*
 * Takes the media expert response and, when it holds at least one entry and the fragment still has
 * an activity, shows the banner and fills expertGrid with a new ExpertRecommendAdapter; errors are
 * ignored.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.view.View;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MediaExpertResponse;
import com.squareup.okhttp.Request;

/**
 * 媒体达人专用接口回调
 */
final class MediaExpertCallback extends OkHttpClientManager.ResultCallback {
    private ExpertRecommendFragment fragment;

    MediaExpertCallback(ExpertRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(Request request, Exception e) {}

    @Override
    public final void onResponse(Object result) {
        // A result of another type makes this cast throw ClassCastException; a null passes the
        // cast and is stopped by the check below.
        MediaExpertResponse response = (MediaExpertResponse) result;
        if (fragment.activity != null
                && response != null
                && response.qry_media_expert != null
                && response.qry_media_expert.data != null
                && response.qry_media_expert.data.size() != 0) {
            fragment.bannerLayout.setVisibility(View.VISIBLE);
            fragment.recommendAdapter = new ExpertRecommendAdapter(fragment.activity, response.qry_media_expert.data);
            fragment.expertGrid.setAdapter(fragment.recommendAdapter);
        }
    }
}
