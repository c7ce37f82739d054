/*
 * Handles the recommendation reply for StartsFragment. It first asks for the next page, then
 * stores the forecast on the fragment. Finally it passes the forecast, the match id and the footer
 * flag to the adapter.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MatchForcast;
import com.velsaren.qandroid.io.http.response.NewRecommendResponse;
import com.squareup.okhttp.Request;

/**
 * 明星专家推ResultCallback
 *
 */
final class StartsRecommendResultCallback extends OkHttpClientManager.ResultCallback{

	private StartsFragment fragment;
	
	StartsRecommendResultCallback(StartsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onResponse(Object response) {
		
		NewRecommendResponse resp = (NewRecommendResponse) response;
        
        // Called before the reply is checked, and also in onError, so the page request runs
        // whether this call succeeds or fails.
        fragment.requestPage();
        
        if (null != resp && null != resp.qry_match_jiepan && null != resp.qry_match_jiepan.forcast) {
        	fragment.forecast = resp.qry_match_jiepan.forcast;
        } else {
        	// A missing forecast becomes an empty MatchForcast, so the adapter never gets null
        	// from this path.
        	fragment.forecast = new MatchForcast();
        }
        
        fragment.adapter.setForcast(fragment.forecast, fragment.matchId);
        fragment.adapter.setShowFooter(fragment.autoLoad);
	}

	@Override
	public void onError(Request request, Exception e) {
    	fragment.requestPage();
	}

}
