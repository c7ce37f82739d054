/*
 * Turns a tap on a team row into a match search keyed by "team_id", using the selected
 * MatchsEntity's home-side id and name.
 */
package com.velsaren.qandroid.ui.fragment.home;

import com.velsaren.qandroid.io.http.response.MatchsEntity;

import java.util.List;

final class TeamSelectListener implements SearchResultAdapter.ItemSelectListener
{
    private HomeSearchActivity activity;
    private List            matches;

    TeamSelectListener(HomeSearchActivity homesearchactivity, List list)
    {
        activity = homesearchactivity;
        matches = list;
    }

    public final void onItemSelect(int i)
    {
        // Positions outside the list are ignored; the list itself must be non-null because size is
        // called on it.
        if (i >= 0 && i < matches.size())
        {
            MatchsEntity matchsentity = (MatchsEntity)matches.get(i);
            HomeSearchActivity.searchMatches(activity, "team_id", matchsentity.h_id, matchsentity.h_name);
        }
    }
}
