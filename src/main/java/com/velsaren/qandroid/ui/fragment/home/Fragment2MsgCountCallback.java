/*
 * Feeds the message count to NewHomePageFragment2.updateMsgCount: msg_num when get_count is
 * present, otherwise 0.
 */
package com.velsaren.qandroid.ui.fragment.home;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MsgCountResposne;
import com.squareup.okhttp.Request;

final class Fragment2MsgCountCallback extends OkHttpClientManager.ResultCallback{
	private NewHomePageFragment2 fragment;
	Fragment2MsgCountCallback(NewHomePageFragment2 fragment){
		this.fragment=fragment;
	}
	@Override
	public final void onResponse(Object result) {
		MsgCountResposne response=(MsgCountResposne)result;
		if(response!=null&&response.get_count!=null){
			fragment.updateMsgCount(response.get_count.msg_num);
		}else fragment.updateMsgCount(0);
	}
	@Override
	public final void onError(Request request, Exception e) {
		// A failed request also reports 0, so every outcome ends in exactly one updateMsgCount
		// call.
		fragment.updateMsgCount(0);
	}
}
