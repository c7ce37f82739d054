/*
 * Handles the service-analysis reply for RecommendInfoActivity. It always hides the history
 * loading view, then passes the period list to showHistoryList. It passes the daily data to
 * showProfitChart only in profit mode and when that data is non-empty.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.view.View;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.RecommendHistoryResponse;
import com.squareup.okhttp.Request;

/**
 * Fills RecommendInfoActivity's history list from qry_srv_analysis, and its monthly profit chart
 * from the daily rates when the service is shown in profit mode (rateMode 2).
 */
final class ServiceAnalysisCallback extends OkHttpClientManager.ResultCallback {
    private RecommendInfoActivity activity;

    ServiceAnalysisCallback(RecommendInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object obj) {
        RecommendHistoryResponse response = (RecommendHistoryResponse) obj;
        // Hidden before any check, so the spinner goes away even on a null or empty reply.
        activity.historyLoadingLayout.setVisibility(View.GONE);
        if (response == null || response.qry_srv_analysis == null) {
            return;
        }
        // The history list and the chart are filled independently, so either can appear without
        // the other.
        if (response.qry_srv_analysis.data != null) {
            RecommendInfoActivity.showHistoryList(activity, response.qry_srv_analysis.data);
        }
        if (activity.rateMode == 2 && response.qry_srv_analysis.days_datas != null
                && response.qry_srv_analysis.days_datas.size() != 0) {
            RecommendInfoActivity.showProfitChart(activity, response.qry_srv_analysis.days_datas);
        }
    }

    @Override
    public final void onError(Request request, Exception e) {
        // On failure only the spinner is removed, and the history area stays empty.
        activity.historyLoadingLayout.setVisibility(View.GONE);
    }
}
