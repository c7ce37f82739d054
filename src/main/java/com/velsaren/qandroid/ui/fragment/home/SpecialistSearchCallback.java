/*
 * Handles the expert-search response: no experts or a failed request shows the activity's empty
 * state, otherwise the list goes to showExpertList and the search is saved to history.
 */
package com.velsaren.qandroid.ui.fragment.home;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.SpecialistSearchResponse;
import com.squareup.okhttp.Request;

final class SpecialistSearchCallback extends OkHttpClientManager.ResultCallback
{
    private HomeSearchActivity activity;

    SpecialistSearchCallback(HomeSearchActivity homesearchactivity)
    {
        activity = homesearchactivity;
    }

    public final void onError(Request request, Exception exception)
    {
        activity.showEmptyResult();
    }

    public final void onResponse(Object obj)
    {
        SpecialistSearchResponse response = (SpecialistSearchResponse) obj;
        // A null response, a missing qry_experts, null data and an empty list are all treated as
        // no result.
        if (response == null || response.qry_experts == null || response.qry_experts.data == null || response.qry_experts.data.size() == 0)
        {
            activity.showEmptyResult();
        } else
        {
            HomeSearchActivity.showExpertList(activity, response.qry_experts.data);
            HomeSearchActivity.saveSearchHistory(activity);
        }
    }
}
