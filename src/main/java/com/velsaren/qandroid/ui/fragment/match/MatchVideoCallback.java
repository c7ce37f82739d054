package com.velsaren.qandroid.ui.fragment.match;

import android.util.Log;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MatchVideoResponse;
import com.squareup.okhttp.Request;

final class MatchVideoCallback extends OkHttpClientManager.ResultCallback {
    private MatchDetailFragmentActivity activity;

    MatchVideoCallback(MatchDetailFragmentActivity activity) {
        this.activity = activity;
    }

    @Override // com.velsaren.qandroid.io.http.OkHttpClientManager.ResultCallback
    public final void onResponse(Object response) {
        MatchVideoResponse matchVideoResponse = (MatchVideoResponse) response;
        // Logs every reply, including a null one.
        Log.i(this.activity.TAG, "response - " + matchVideoResponse);
        // videos keeps its previous value unless the reply, its query result and its data
        // list are all present and the activity is live.
        if (this.activity.mContent != null && !this.activity.mContent.isFinishing() && matchVideoResponse != null && matchVideoResponse.qry_match_videos != null && matchVideoResponse.qry_match_videos.data != null) {
            this.activity.videos = matchVideoResponse.qry_match_videos.data;
        }
    }

    /**
     * Errors are ignored, so videos keeps whatever it held.
     */
    @Override // com.velsaren.qandroid.io.http.OkHttpClientManager.ResultCallback
    public final void onError(Request request, Exception e) {
    }
}
