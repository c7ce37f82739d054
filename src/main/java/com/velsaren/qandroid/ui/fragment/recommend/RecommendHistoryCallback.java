/*
 * Stores the history list from a RecommendHistoryResponse into JiepanFragment.historyList when the
 * response carries one.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import com.velsaren.qandroid.io.http.OkHttpClientManager.ResultCallback;
import com.velsaren.qandroid.io.http.response.RecommendHistoryResponse;
import com.squareup.okhttp.Request;

final class RecommendHistoryCallback extends ResultCallback {

    private JiepanFragment fragment;

    RecommendHistoryCallback(JiepanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object obj) {
        RecommendHistoryResponse response = (RecommendHistoryResponse) obj;
        // Each level of the response is null-checked, and historyList changes only when all levels
        // are present. A missing level, like an error, leaves the previous list in place.
        if (response != null && response.qry_srv_analysis != null && response.qry_srv_analysis.data != null) {
            fragment.historyList = response.qry_srv_analysis.data;
        }
    }

    @Override
    public final void onError(Request request, Exception e) {

    }

}
