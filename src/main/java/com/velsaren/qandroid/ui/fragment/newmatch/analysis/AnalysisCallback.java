/*
 * Receives the asynchronous result of an OkHttpClientManager request for a
 * NewMatchAnalysisFragment. Success and error both first call the owner's
 * onTeamMatchesRequestFinished. Only a non-null reply that carries get_team_matchs, with the
 * owner's handler present, is stored in teamMatchesResponse and announced to that handler as
 * message 0.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.analysis;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.AnalysisResponse;
import com.squareup.okhttp.Request;

final class AnalysisCallback extends OkHttpClientManager.ResultCallback {
    private NewMatchAnalysisFragment owner;
    AnalysisCallback(NewMatchAnalysisFragment owner) {
        this.owner=owner;
    }

    @Override
    public final void onResponse(Object response) {
        AnalysisResponse resp = (AnalysisResponse) response;
        this.owner.onTeamMatchesRequestFinished();
        // With no handler there is nothing to deliver message 0 to, so the reply is dropped rather
        // than stored.
        if (resp == null || resp.get_team_matchs == null || this.owner.handler == null) {
            return;
        }
        this.owner.teamMatchesResponse = resp;
        this.owner.handler.sendEmptyMessage(0);
    }

    @Override
    public final void onError(Request request, Exception e) {
        this.owner.onTeamMatchesRequestFinished();
    }
}
