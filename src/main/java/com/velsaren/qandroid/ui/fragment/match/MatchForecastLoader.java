/*
 * Runnable that requests the forecast for the fragment's matchId and hands the reply to the
 * fragment's callback as a raw String. matchId is read when run executes, not when the loader is
 * built.
 */
package com.velsaren.qandroid.ui.fragment.match;

import com.velsaren.qandroid.io.http.OkHttpClientManager;

import java.util.HashMap;
import java.util.Map;

final class MatchForecastLoader implements Runnable {
    private MatchForecastFragment fragment;

    MatchForecastLoader(MatchForecastFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("match_id", this.fragment.matchId);
        OkHttpClientManager.getAsyn("/app-web/api/match/qry_match_forecast", params, this.fragment.callback, String.class);
    }
}
