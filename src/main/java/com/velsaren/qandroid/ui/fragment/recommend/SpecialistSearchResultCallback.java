/*
 * Passes the expert data from a search reply to showMatches on the second search activity.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.SpecialistSearchResponse;
import com.squareup.okhttp.Request;

/**
 *  搜库搜索专家回调处理类
 */
final class SpecialistSearchResultCallback extends OkHttpClientManager.ResultCallback{
	
	private SpecialistSearchActivity2 activity;
	
	SpecialistSearchResultCallback(SpecialistSearchActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object object) {

		SpecialistSearchResponse response = (SpecialistSearchResponse) object;
		
		// Unlike the list callback, an empty data list is still passed on. Only a null reply,
		// qry_experts or data is dropped, and errors are ignored.
		if (null != response && null != response.qry_experts && null != response.qry_experts.data) {
			activity.showMatches(response.qry_experts.data);
		}
	}

	@Override
	public void onError(Request request, Exception e) {

	}

}
