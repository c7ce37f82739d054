/*
 * Receives the get_search_inits response for HomeSearchActivity and passes its leagues, teams and
 * experts to the activity's static tag builders.
 */
package com.velsaren.qandroid.ui.fragment.home;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.SearchInitResponse;
import com.squareup.okhttp.Request;

/**
 * Fills the hot league, team and expert tags of the search screen from get_search_inits.
 */
final class SearchInitCallback2 extends OkHttpClientManager.ResultCallback
{
    private HomeSearchActivity activity;

    SearchInitCallback2(HomeSearchActivity homesearchactivity)
    {
        activity = homesearchactivity;
    }

    /**
     * A failed request is ignored, and the tags stay as they are.
     */
    public final void onError(Request request, Exception exception)
    {
    }

    public final void onResponse(Object obj)
    {
        SearchInitResponse response = (SearchInitResponse) obj;
        // A null response or a missing get_search_inits block draws nothing.
        if (response != null && response.get_search_inits != null)
        {
            HomeSearchActivity.showLeagueTags(activity, response.get_search_inits.leagues);
            HomeSearchActivity.showTeamTags(activity, response.get_search_inits.teams);
            HomeSearchActivity.showExpertTags(activity, response.get_search_inits.experts, 0);
        }
    }
}
