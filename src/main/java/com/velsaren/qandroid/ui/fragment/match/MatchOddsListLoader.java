/*
 * Runnable that requests the odds list for the fragment's current oddsType and matchId. The reply
 * is parsed as MatchOddsListResponse and handed to the fragment's callback. Both values are read
 * when run executes.
 */
package com.velsaren.qandroid.ui.fragment.match;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MatchOddsListResponse;

import java.util.HashMap;
import java.util.Map;

final class MatchOddsListLoader implements Runnable {
    private MatchOddsListFragment3 fragment;

    MatchOddsListLoader(MatchOddsListFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("odds_type", this.fragment.oddsType);
        params.put("match_id", this.fragment.matchId);
        OkHttpClientManager.getAsyn("/app-web/api/odds/qry_odds", params, this.fragment.callback, MatchOddsListResponse.class);
    }
}
