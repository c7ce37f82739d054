/*
 * Runnable that requests the tendency data for the fragment's current matchId. The reply is parsed
 * as MatchTendencyResponse and handed to the fragment's callback. matchId is read when run
 * executes.
 */
package com.velsaren.qandroid.ui.fragment.match;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MatchTendencyResponse;

import java.util.HashMap;
import java.util.Map;

final class MatchTendencyLoader implements Runnable {
    private MatchTendencyFragment1 fragment;

    MatchTendencyLoader(MatchTendencyFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("match_id", this.fragment.matchId);
        OkHttpClientManager.getAsyn("/app-web/api/match/qry_match_tendency", params, this.fragment.callback, MatchTendencyResponse.class);
    }
}
