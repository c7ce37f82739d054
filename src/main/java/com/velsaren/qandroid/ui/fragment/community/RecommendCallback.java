/*
 * Handles the recommend home reply for CommunityFragment: when the fragment still has an activity
 * and every level of the reply is present, it passes the data to showRecomTypes; errors are
 * ignored.
 */
package com.velsaren.qandroid.ui.fragment.community;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.NewRecommendResponse;
import com.squareup.okhttp.Request;

/**
 * 推荐数据回调，数据不为空时更新视图
 */
final class RecommendCallback extends OkHttpClientManager.ResultCallback {
	
	/** 所属的界面 */
	private CommunityFragment fragment;
	
	/**
	 * 构造函数
	 *
	 * @param fragment the fragment
	 */
	RecommendCallback(CommunityFragment fragment){
		this.fragment = fragment;
	}

	/* (non-Javadoc)
	 * @see com.velsaren.qandroid.io.http.OkHttpClientManager.ResultCallback#onResponse(java.lang.Object)
	 */
	@Override
	public final void onResponse(Object response) {
		NewRecommendResponse rp = (NewRecommendResponse) response;
		// When fragment.activity is null the reply is dropped without touching the views.
		if (fragment.activity != null) {
			// Each level is checked in turn, so a missing get_recom_home or data leaves the
			// current view unchanged.
			if ((rp != null) && (rp.get_recom_home != null) && (rp.get_recom_home.data != null)) {
				fragment.showRecomTypes(rp.get_recom_home.data);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.velsaren.qandroid.io.http.OkHttpClientManager.ResultCallback#onError(com.squareup.okhttp.Request, java.lang.Exception)
	 */
	@Override
	public final void onError(Request request, Exception e) {
	}
}
