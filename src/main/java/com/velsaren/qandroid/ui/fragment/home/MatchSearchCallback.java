/*
 * Receives the match-search response and either shows the activity's empty state or passes the
 * match list to showGroupedMatches and then saves the search history.
 */
package com.velsaren.qandroid.ui.fragment.home;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.SearchInitResponse;
import com.squareup.okhttp.Request;

final class MatchSearchCallback extends OkHttpClientManager.ResultCallback
{
    private HomeSearchActivity activity;

    MatchSearchCallback(HomeSearchActivity homesearchactivity)
    {
        activity = homesearchactivity;
    }

    /**
     * A failed request changes nothing on screen.
     */
    public final void onError(Request request, Exception exception)
    {
    }

    public final void onResponse(Object obj)
    {
        SearchInitResponse response = (SearchInitResponse) obj;
        // A null response, a missing wrapper, a null list and zero matches all count as no result.
        if (response == null || response.qry_search_matchs == null || response.qry_search_matchs.data == null || response.qry_search_matchs.data.size() == 0)
        {
            activity.showEmptyResult();
        } else
        {
            HomeSearchActivity.showGroupedMatches(activity, response.qry_search_matchs.data);
            HomeSearchActivity.saveSearchHistory(activity);
        }
    }
}
