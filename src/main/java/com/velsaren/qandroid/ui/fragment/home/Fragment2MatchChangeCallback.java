/*
 * Applies a match-change response to NewHomePageFragment2. When the data list is non-empty, it may
 * advance the fragment's serverTime and then passes the changed matches to updateMatches. Null or
 * empty responses and errors do nothing.
 */
package com.velsaren.qandroid.ui.fragment.home;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MatchChangeResponse;
import com.squareup.okhttp.Request;

final class Fragment2MatchChangeCallback extends OkHttpClientManager.ResultCallback{
	private NewHomePageFragment2 fragment;
	Fragment2MatchChangeCallback(NewHomePageFragment2 fragment){
		this.fragment=fragment;
	}
	@Override
	public final void onResponse(Object result){
		MatchChangeResponse response=(MatchChangeResponse)result;
		if(response!=null&&response.qry_match_chg!=null&&response.qry_match_chg.data!=null
				&&response.qry_match_chg.data.size()!=0){
			// serverTime only moves forward: a cur_time of 0, or one not newer than the stored
			// value, is ignored. For example, a stored 500 and a cur_time of 400 leaves 500.
			if(0L!=response.qry_match_chg.cur_time&&response.qry_match_chg.cur_time>fragment.serverTime){
				fragment.serverTime=response.qry_match_chg.cur_time;
			}
			fragment.updateMatches(response.qry_match_chg.data);
		}
	}
	@Override
	public final void onError(Request request, Exception e){
		
	}
}
