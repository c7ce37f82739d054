/*
 * Handles the first match info reply for MatchDetailFragmentActivity. A reply is used only when it
 * carries get_match and the activity's mContent exists and is not finishing. It then becomes
 * matchInfo, may start the countdown, and handler message 0 is sent. Connection failures send
 * handler message 1 instead.
 */
package com.velsaren.qandroid.ui.fragment.match;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MatchInfoResponse;
import com.velsaren.qandroid.util.AndroidUtil;
import com.squareup.okhttp.Request;

final class MatchInfoCallback extends OkHttpClientManager.ResultCallback {
    private MatchDetailFragmentActivity activity;

    MatchInfoCallback(MatchDetailFragmentActivity activity) {
        this.activity = activity;
    }

    @Override // com.velsaren.qandroid.io.http.OkHttpClientManager.ResultCallback
    public final void onResponse(Object response) {
        MatchInfoResponse matchInfoResponse = (MatchInfoResponse) response;
        if (matchInfoResponse != null && matchInfoResponse.get_match != null && this.activity.mContent != null && !this.activity.mContent.isFinishing()) {
            this.activity.matchInfo = matchInfoResponse.get_match;
            // The countdown starts only for a nonzero cur_time on a match that
            // AndroidUtil.isMatchEnd does not report as ended; matchInfo is assigned first, so
            // status_cd is read from the new data.
            if (0 != matchInfoResponse.get_match.cur_time && !AndroidUtil.isMatchEnd(this.activity.matchInfo.status_cd)) {
                this.activity.curTime = matchInfoResponse.get_match.cur_time;
                this.activity.startCountdown();
            }
            if (this.activity.handler != null) {
                this.activity.handler.sendEmptyMessage(0);
            }
        }
    }

    @Override // com.velsaren.qandroid.io.http.OkHttpClientManager.ResultCallback
    public final void onError(Request request, Exception e) {
        // Only a null message or one of the four connection-failure texts leads to message 1; any
        // other error is dropped without notice.
        if (e.getMessage() == null || e.getMessage().contains("failed to connect") || e.getMessage().contains("Network is unreachable") || e.getMessage().contains("unexpected end of stream on Connection") || e.getMessage().contains("Unable to resolve")) {
            if (this.activity.handler != null) {
                this.activity.handler.sendEmptyMessage(1);
            }
        }
    }
}
