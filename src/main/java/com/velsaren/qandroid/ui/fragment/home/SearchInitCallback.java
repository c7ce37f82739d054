/*
 * Reads the keyword-search response and chooses between the empty state and the three result
 * sections on HomeSearchActivity. The response counts as a hit when at least one of its leagues,
 * teams or experts lists is non-null and non-empty; then every section is filled, even the empty
 * ones.
 */
package com.velsaren.qandroid.ui.fragment.home;

import android.view.View;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.SearchInitResponse;
import com.squareup.okhttp.Request;

/**
 * Handles the keyword search, filling the league, team and expert sections or showing the
 * empty state.
 */
final class SearchInitCallback extends OkHttpClientManager.ResultCallback
{
    private HomeSearchActivity activity;

    SearchInitCallback(HomeSearchActivity homesearchactivity)
    {
        activity = homesearchactivity;
    }

    public final void onError(Request request, Exception exception)
    {
        // A failed request shows the empty state, the same as a response with nothing in it.
        activity.showEmptyResult();
    }

    public final void onResponse(Object obj)
    {
        SearchInitResponse response = (SearchInitResponse) obj;
        // Without the qry_searchs wrapper there are no lists to inspect.
        if (response == null || response.qry_searchs == null)
        {
            activity.showEmptyResult();
        } else
        {
            boolean hasLeagues;
            boolean hasTeams;
            boolean hasExperts;
            if (response.qry_searchs.leagues != null && response.qry_searchs.leagues.size() > 0)
            {
                hasLeagues = true;
            } else
            {
                hasLeagues = false;
            }
            if (response.qry_searchs.teams != null && response.qry_searchs.teams.size() > 0)
            {
                hasTeams = true;
            } else
            {
                hasTeams = false;
            }
            if (response.qry_searchs.experts != null && response.qry_searchs.experts.size() > 0)
            {
                hasExperts = true;
            } else
            {
                hasExperts = false;
            }
            // Only when all three lists are null or empty does the empty state appear; one
            // non-empty list is enough to show results.
            if (!hasLeagues && !hasTeams && !hasExperts)
            {
                activity.showEmptyResult();
            } else
            {
                activity.expertResultLayout.setVisibility(View.VISIBLE);
                // Each show call gets its list as received, so it may be null or empty when
                // another list carried the hit; the teams list goes to showMatchResults.
                HomeSearchActivity.showLeagueResults(activity, response.qry_searchs.leagues);
                HomeSearchActivity.showMatchResults(activity, response.qry_searchs.teams);
                HomeSearchActivity.showExpertResults(activity, response.qry_searchs.experts);
                // saveSearchHistory runs after all three sections are filled.
                HomeSearchActivity.saveSearchHistory(activity);
                return;
            }
        }
    }
}
