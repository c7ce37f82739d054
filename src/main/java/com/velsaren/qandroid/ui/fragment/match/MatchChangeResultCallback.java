/*
 * Applies a match change reply to MatchDetailFragmentActivity by passing each change entry to
 * applyChange in order. Errors are ignored.
 */
package com.velsaren.qandroid.ui.fragment.match;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MatchChangeData;
import com.velsaren.qandroid.io.http.response.MatchChangeResponse;
import com.squareup.okhttp.Request;

final class MatchChangeResultCallback extends OkHttpClientManager.ResultCallback {
    private MatchDetailFragmentActivity activity;

    MatchChangeResultCallback(MatchDetailFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        MatchChangeResponse res = (MatchChangeResponse) response;
        // The whole reply, including its time, is skipped when the screen is gone or finishing, or
        // when the change list is missing or empty.
        if (activity.mContent != null && !activity.mContent.isFinishing() &&
                res != null && res.qry_match_chg != null && res.qry_match_chg.data != null
                && res.qry_match_chg.data.size() != 0) {
            // lastChangeTime only moves forward, and a zero time is ignored. With 100 stored, a
            // reply at 90 keeps 100 and a reply at 120 sets 120.
            if (0L != res.qry_match_chg.cur_time) {
                if (activity.lastChangeTime < res.qry_match_chg.cur_time) {
                    activity.lastChangeTime = res.qry_match_chg.cur_time;
                }
            }
            for (MatchChangeData changeData : res.qry_match_chg.data) {
                activity.applyChange(changeData);
            }
        }
    }

    @Override
    public final void onError(Request request, Exception e) {
    }
}
