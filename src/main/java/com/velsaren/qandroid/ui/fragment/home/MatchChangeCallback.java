/*
 * Applies a match-change response to NewHomePageFragment. When the data list is non-empty, it may
 * advance the fragment's curTime and then passes the changes to applyMatchChanges. Null or empty
 * responses and errors do nothing.
 */
package com.velsaren.qandroid.ui.fragment.home;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MatchChangeResponse;
import com.squareup.okhttp.Request;

final class MatchChangeCallback extends OkHttpClientManager.ResultCallback{
	private NewHomePageFragment fragment;
	MatchChangeCallback(NewHomePageFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public final void onResponse(Object result) {
		MatchChangeResponse response=(MatchChangeResponse)result;
		if(response!=null&&response.qry_match_chg!=null&&response.qry_match_chg.data!=null
				&&response.qry_match_chg.data.size()!=0){
			// curTime only moves forward: a cur_time of 0, or one not newer than the stored value,
			// is skipped. For example, a stored 800 and a cur_time of 900 becomes 900.
			if(0L!=response.qry_match_chg.cur_time&&response.qry_match_chg.cur_time>fragment.curTime){
				fragment.curTime=response.qry_match_chg.cur_time;
			}
			fragment.applyMatchChanges(response.qry_match_chg.data);
		}
	}
	@Override
	public final void onError(Request request, Exception e) {
		
	}
}
