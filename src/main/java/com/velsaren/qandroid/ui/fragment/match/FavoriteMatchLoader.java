/*
 * Runnable that requests the user's matches: it puts the current access token under access_token
 * and passes it with the qry_user_matchs path to OkHttpClientManager.getAsyn, so that the
 * fragment's callback receives a parsed MatchListResponse.
 */
package com.velsaren.qandroid.ui.fragment.match;

import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MatchListResponse;

import java.util.HashMap;
import java.util.Map;

final class FavoriteMatchLoader implements Runnable {
    private MatchFavoriteFragment fragment;

    FavoriteMatchLoader(MatchFavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", Config.getAccessToken());
        OkHttpClientManager.getAsyn("/app-web/api/match/qry_user_matchs", params, this.fragment.callback, MatchListResponse.class);
    }
}
