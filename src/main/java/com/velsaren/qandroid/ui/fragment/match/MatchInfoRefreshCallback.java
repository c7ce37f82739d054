/*
 * Handles a refreshed match info reply. With a live activity and a reply carrying get_match, it
 * replaces matchInfo, restarts the countdown when cur_time is nonzero, stamps lastRefreshMillis
 * and calls refreshData. Unlike MatchInfoCallback, it starts the countdown without asking whether
 * the match has ended.
 */
package com.velsaren.qandroid.ui.fragment.match;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MatchInfoResponse;
import com.squareup.okhttp.Request;

final class MatchInfoRefreshCallback extends OkHttpClientManager.ResultCallback {
    private MatchDetailFragmentActivity activity;

    MatchInfoRefreshCallback(MatchDetailFragmentActivity activity) {
        this.activity = activity;
    }

    @Override // com.velsaren.qandroid.io.http.OkHttpClientManager.ResultCallback
    public final void onResponse(Object response) {
        MatchInfoResponse matchInfoResponse = (MatchInfoResponse) response;
        if (this.activity.mContent != null && !this.activity.mContent.isFinishing() && matchInfoResponse != null && matchInfoResponse.get_match != null) {
            this.activity.matchInfo = matchInfoResponse.get_match;
            if (0 != matchInfoResponse.get_match.cur_time) {
                this.activity.curTime = matchInfoResponse.get_match.cur_time;
                this.activity.startCountdown();
            }
            // The refresh time is stored before refreshData runs, so the redraw sees it.
            this.activity.lastRefreshMillis = System.currentTimeMillis();
            this.activity.refreshData();
        }
    }

    @Override // com.velsaren.qandroid.io.http.OkHttpClientManager.ResultCallback
    public final void onError(Request request, Exception e) {
        // An error whose message matches none of the four connection-failure texts returns here; a
        // null message or a connection failure sends handler message 1.
        if (e.getMessage() != null && !e.getMessage().contains("failed to connect") && !e.getMessage().contains("Network is unreachable") && !e.getMessage().contains("unexpected end of stream on Connection") && !e.getMessage().contains("Unable to resolve")) {
            return;
        }
        this.activity.handler.sendEmptyMessage(1);
    }
}
