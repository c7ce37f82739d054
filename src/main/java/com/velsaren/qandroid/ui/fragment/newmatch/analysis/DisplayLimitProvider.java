/*
 * Supplies TeamMatchAdapter with how many matches to list, reading the owning TeamMatchesView's
 * displayLimitMode on every call, so a change of mode takes effect the next time the adapter asks.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.analysis;

import com.velsaren.qandroid.ui.adapter.TeamMatchAdapter;

final class DisplayLimitProvider implements TeamMatchAdapter.DisplayLimitSource {
    private TeamMatchesView owner;
    DisplayLimitProvider(TeamMatchesView owner) {
        this.owner = owner;
    }
    // Number of matches to list for the selected option
    @Override
    public final int count() {
        int limit = 15;
        // Mode 0 gives 5 and mode 1 gives 10. Any other value, including the 2 that
        // TeamMatchesView starts with, gives 15.
        switch (owner.displayLimitMode) {
        case 0:
            limit = 5;
            break;
        case 1:
            limit = 10;
            break;
        default:
            limit = 15;
            break;
        }
        return limit;
    }
}
