/*
 * Handles the service statistics response for ExpertRecommendFragment. Both success and error
 * first restore the tab text views. The data then goes to showServiceStat, but only when the
 * response and its data are non-null and the fragment still has an activity.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.NewRecommendResponse;
import com.squareup.okhttp.Request;

/**
 * 服务统计回调
 */
final class ServiceStatCallback extends OkHttpClientManager.ResultCallback {
    private ExpertRecommendFragment fragment;

    ServiceStatCallback(ExpertRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(Request request, Exception e) {
        // Restoring on error as well keeps the tabs from staying changed when the request fails.
        fragment.restoreTextViewsOnTabTypeChange();
    }

    @Override
    public final void onResponse(Object result) {
        NewRecommendResponse response = (NewRecommendResponse) result;
        fragment.restoreTextViewsOnTabTypeChange();
        if (fragment.activity != null
                && response != null
                && response.get_service_stat != null
                && response.get_service_stat.data != null) {
            ExpertRecommendFragment.showServiceStat(fragment, response.get_service_stat.data);
        }
    }
}
