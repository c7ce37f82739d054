/*
 * Takes the parsed future-match response from an asynchronous HTTP request, stores it on the
 * analysis fragment and sends message 1 to that fragment's handler; errors are ignored, and a null
 * response, a null match list or a null handler drops the result without touching the fragment.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.analysis;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.FutureMatchResponse;
import com.squareup.okhttp.Request;

final class FutureMatchCallback extends OkHttpClientManager.ResultCallback
{
    private NewMatchAnalysisFragment fragment;

    FutureMatchCallback(NewMatchAnalysisFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onError(Request request, Exception e) {
    }

    @Override
    public final void onResponse(Object response) {
        FutureMatchResponse futureResponse = (FutureMatchResponse)response;
        if (futureResponse == null || futureResponse.qry_future_matchs == null) {
            return;
        }
        // Nothing is stored unless a handler exists to be told, so the field and the message
        // always go together.
        if (fragment.handler == null) {
            return;
        }
        // The field is assigned before the message is sent, so whatever handles message 1 already
        // sees the new response.
        fragment.futureMatchResponse = futureResponse;
        fragment.handler.sendEmptyMessage(1);
    }
}
