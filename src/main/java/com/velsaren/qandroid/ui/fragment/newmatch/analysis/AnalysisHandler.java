/*
 * Delivers the fragment's stored responses to its display methods on the handler's thread. Message
 * 0 passes teamMatchesResponse.get_team_matchs to showTeamMatches, and message 1 passes
 * futureMatchResponse.qry_future_matchs to showFutureMatches. The response must be stored on the
 * owner before the message is sent, as AnalysisCallback does. A missing response or list turns the
 * message into a no-op.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.analysis;

import android.os.Handler;
import android.os.Message;

final class AnalysisHandler extends Handler {
    private NewMatchAnalysisFragment owner;
    AnalysisHandler(NewMatchAnalysisFragment owner) {
        this.owner = owner;
    }
    @Override
    public final void handleMessage(Message msg) {
        if(msg.what == 0) {
            if(owner.teamMatchesResponse == null || owner.teamMatchesResponse.get_team_matchs == null) {
                return;
            }
            owner.showTeamMatches(owner.teamMatchesResponse.get_team_matchs);
        } else if(1 == msg.what && owner.futureMatchResponse != null ) {
            if(owner.futureMatchResponse.qry_future_matchs == null) {
                return;
            }
            owner.showFutureMatches(owner.futureMatchResponse.qry_future_matchs);
        }
    }
}
