/*
 * Receives the match-list request started by FilterClickListener and loads the result into the
 * owning TeamMatchesView's adapter. It picks the history, home or guest list from get_team_matchs
 * according to the owner's isHistory and isHomeVenue. That list is stored as remoteMatches for
 * later switches, and the adapter is refreshed.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.analysis;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.AnalysisResponse;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

final class TeamMatchesCallback extends OkHttpClientManager.ResultCallback {
    private TeamMatchesView owner;
    TeamMatchesCallback(TeamMatchesView owner) {
        this.owner = owner;
    }
    @Override
    public final void onResponse(Object result) {
        AnalysisResponse response= (AnalysisResponse) result;
        // A missing reply or list clears the displayed list but leaves remoteMatches as it was.
        if (response == null || response.get_team_matchs == null) {
            owner.matchAdapter.refreshData(new ArrayList<>());
            owner.matchAdapter.notifyDataSetChanged();
            return;
        }
        if (owner.isHistory) {
            // The same flags that chose the query parameters pick the list, so the reply is read
            // from the field the request asked for.
            owner.remoteMatches = response.get_team_matchs.history_matchs;
        } else if (owner.isHomeVenue) {
            owner.remoteMatches = response.get_team_matchs.home_matchs;
        } else {
            owner.remoteMatches = response.get_team_matchs.guest_matchs;
        }
        // A null list is stored as empty, so the adapter never gets null. FilterClickListener
        // treats an empty list as not loaded and fetches again on the next switch.
        if (owner.remoteMatches == null) {
            owner.remoteMatches = new ArrayList<>();
        }
        owner.matchAdapter.refreshData(owner.remoteMatches);
        owner.matchAdapter.notifyDataSetChanged();
    }

    /**
     * An error changes nothing: the adapter keeps its previous list and remoteMatches stays as it
     * was.
     */
    @Override
    public final void onError(Request request, Exception exc) {
    }
}
