/*
 * Fills RecommendInfoActivity's header through initHeadValue from a successful get_service reply.
 * A failed reply, or one without get_service, changes nothing on screen.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.RecommendInfoResponse;
import com.squareup.okhttp.Request;

/**
 * Shows the service header of RecommendInfoActivity from get_service.
 */
final class InfoResponseCallback extends OkHttpClientManager.ResultCallback {
    private RecommendInfoActivity activity;

    InfoResponseCallback(RecommendInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object obj) {
        RecommendInfoResponse response = (RecommendInfoResponse) obj;
        // result_code 0 is the only success accepted here; any other code leaves the current
        // header as it is.
        if (response != null && response.result_code == 0 && response.get_service != null) {
            RecommendInfoActivity.initHeadValue(activity, response.get_service);
        }
    }

    /**
     * Network errors are ignored, so the header keeps whatever it showed before.
     */
    @Override
    public final void onError(Request request, Exception e) {
    }
}
