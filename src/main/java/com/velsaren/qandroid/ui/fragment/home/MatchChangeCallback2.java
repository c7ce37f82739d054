/*
 * Handles a match-change reply for the home page. When the reply holds a non-empty change list, it
 * may advance the fragment's server time, then passes the list to
 * HomePageFragment.applyMatchChanges.
 */
package com.velsaren.qandroid.ui.fragment.home;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MatchChangeResponse;
import com.squareup.okhttp.Request;

final class MatchChangeCallback2 extends OkHttpClientManager.ResultCallback {
    private HomePageFragment fragment;

    MatchChangeCallback2(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    public final void onResponse(Object response) {
        // The cast throws ClassCastException if the reply is any other type.
        MatchChangeResponse matchChangeResponse = (MatchChangeResponse) response;
        // A reply with a null or empty change list changes nothing, not even the stored time.
        if (matchChangeResponse != null && matchChangeResponse.qry_match_chg != null &&
                matchChangeResponse.qry_match_chg.data != null && matchChangeResponse.qry_match_chg.data.size() != 0) {
            // The server time only moves forward; zero or older values are skipped, so
            // out-of-order replies cannot rewind it.
            if (0L != matchChangeResponse.qry_match_chg.cur_time && matchChangeResponse.qry_match_chg.cur_time > fragment.curTime) {
                fragment.curTime = matchChangeResponse.qry_match_chg.cur_time;
            }
            HomePageFragment.applyMatchChanges(this.fragment, matchChangeResponse.qry_match_chg.data);
        }


    }

    /**
     * Request failures are dropped with no retry or report.
     */
    public final void onError(Request request, Exception e) {
    }
}
