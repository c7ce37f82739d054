/*
 * Passes the get_jcpk_info part of a JCPKResponse to NewHomePageFragment.renderJcpk when both the
 * response and that part are non-null. Otherwise, and on request errors, nothing happens.
 */
package com.velsaren.qandroid.ui.fragment.home;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.JCPKResponse;
import com.squareup.okhttp.Request;

final class JcpkCallback extends OkHttpClientManager.ResultCallback{
	private NewHomePageFragment fragment;
	JcpkCallback(NewHomePageFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public final void onResponse(Object result){
		JCPKResponse response=(JCPKResponse)result;
		if(response!=null&&response.get_jcpk_info!=null){
			fragment.renderJcpk(response.get_jcpk_info);
		}
	}
	@Override
	public final void onError(Request request, Exception e) {
		
	}
}
