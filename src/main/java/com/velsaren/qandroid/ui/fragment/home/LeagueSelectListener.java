/*
 * Turns a tap on a league row into a match search: the selected LeagueData supplies the league id
 * and name passed to HomeSearchActivity.searchMatches under the "league_id" key.
 */
package com.velsaren.qandroid.ui.fragment.home;

import com.velsaren.qandroid.io.http.response.LeagueListResponse;

import java.util.List;

final class LeagueSelectListener implements SearchResultAdapter.ItemSelectListener
{
    private HomeSearchActivity   activity;
    private List               leagues;

    LeagueSelectListener(HomeSearchActivity homesearchactivity, List list)
    {
        activity = homesearchactivity;
        leagues = list;
    }

    public final void onItemSelect(int i)
    {
        // A null list or a position outside the list is ignored, so a stale tap never casts or
        // indexes past the end.
        if (leagues != null && i >= 0 && i < leagues.size())
        {
            LeagueListResponse.LeagueData leaguedata = (LeagueListResponse.LeagueData)leagues.get(i);
            HomeSearchActivity.searchMatches(activity, "league_id", leaguedata.l_id, leaguedata.l_name);
        }
    }
}
