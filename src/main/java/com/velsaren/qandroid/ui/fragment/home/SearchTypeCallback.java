/*
 * Refreshes the team or league tag list from a search response, choosing by the type string given
 * at construction.
 */
package com.velsaren.qandroid.ui.fragment.home;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.SearchInitResponse;
import com.squareup.okhttp.Request;

final class SearchTypeCallback extends OkHttpClientManager.ResultCallback
{
    private HomeSearchActivity activity;
    private String          type;
    
    SearchTypeCallback(HomeSearchActivity homesearchactivity, String type)
    {
        activity = homesearchactivity;
        this.type = type;
    }

    /**
     * A failed request leaves the current tags as they are.
     */
    public final void onError(Request request, Exception exception)
    {
    }

    public final void onResponse(Object obj)
    {
        SearchInitResponse response = (SearchInitResponse) obj;
        // A null response or a missing qry_searchs wrapper is ignored.
        if (response != null && response.qry_searchs != null)
        {
        	//更新球队/联赛信息
            if (type.equals("team"))
            {
                // type must be non-null because equals is called on it; only "team" and "league"
                // do anything, and each passes only its own list, which may be null.
                HomeSearchActivity.showTeamTags(activity, response.qry_searchs.teams);
            } else
            if (type.equals("league"))
            {
                HomeSearchActivity.showLeagueTags(activity, response.qry_searchs.leagues);
                return;
            }
        }
    }
}
