/*
 * Fills the league popup's grid with the leagues returned by the server, runs the adapter's
 * default selection and redraws the grid. An error, or a reply missing any level of
 * qry_newrecom_leagues.data, leaves the empty list the popup started with.
 */
package com.velsaren.widget;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.LeagueListResponse;
import com.squareup.okhttp.Request;

final class LeagueListCallback extends OkHttpClientManager.ResultCallback {
    
    private LeaguePopupWindow host;
    
    LeagueListCallback(LeaguePopupWindow host) {
        this.host = host;
    }

    @Override
    public void onResponse(Object object) {
        LeagueListResponse response = (LeagueListResponse) object;
        if (null != response && null != response.qry_newrecom_leagues
                && null != response.qry_newrecom_leagues.data) {
            host.leagueAdapter.setItems(response.qry_newrecom_leagues.data);
            // 默认自动选择竞彩赛事
            host.leagueAdapter.selectJcLeagues();
            // The selection is made before notifyDataSetChanged, so the first redraw already shows
            // it.
            host.leagueAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(Request request, Exception e) {
    }
}
