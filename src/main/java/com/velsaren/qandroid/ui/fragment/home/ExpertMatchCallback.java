/*
 * Casts the result to ExpertMatchResponse and hands its get_expert_match data to
 * NewHomePageFragment.renderExpertMatches. A null response, section or data list, or a request
 * error, is ignored.
 */
package com.velsaren.qandroid.ui.fragment.home;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.ExpertMatchResponse;
import com.squareup.okhttp.Request;

final class ExpertMatchCallback extends OkHttpClientManager.ResultCallback{
	private NewHomePageFragment fragment;
	ExpertMatchCallback(NewHomePageFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public final void onResponse(Object result) {
		ExpertMatchResponse response=(ExpertMatchResponse)result;
		if(response!=null&&response.get_expert_match!=null&&response.get_expert_match.data!=null){
			fragment.renderExpertMatches(response.get_expert_match.data);
		}
	}
	@Override
	public final void onError(Request request, Exception e) {
		
	}
}
