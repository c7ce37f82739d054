/*
 * Handles the reply of the bought-service match request for RecommendInfoActivity. A non-empty
 * qry_srv_matchs list goes to showMatchList. A missing, empty or failed reply only reveals the
 * empty-match text.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.view.View;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.YetServiceResponse;
import com.squareup.okhttp.Request;

/**
 * Lists the matches of a bought service (qry_srv_matchs) in RecommendInfoActivity; with none the
 * empty text shows.
 */
final class BoughtMatchesCallback extends OkHttpClientManager.ResultCallback {
    private RecommendInfoActivity activity;

    BoughtMatchesCallback(RecommendInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object obj) {
        YetServiceResponse response = (YetServiceResponse) obj;
        // Every link from the response down to data must be present and data must hold at least
        // one match; otherwise the empty text shows.
        if (response != null && response.qry_srv_matchs != null && response.qry_srv_matchs.data != null
                && response.qry_srv_matchs.data.size() != 0) {
            RecommendInfoActivity.showMatchList(activity, response.qry_srv_matchs.data);
        } else {
            activity.emptyMatchText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onError(Request request, Exception e) {
        // A network failure looks the same to the user as a reply with no matches.
        activity.emptyMatchText.setVisibility(View.VISIBLE);
    }
}
