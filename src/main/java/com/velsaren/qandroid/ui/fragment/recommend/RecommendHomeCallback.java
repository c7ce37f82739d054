/*
 * Takes the recommendation home reply for ExpertRecommendFragment3 and passes get_recom_home.data
 * to ExpertRecommendFragment3.showRecomTypes. A fragment without an activity, or any missing level
 * of the reply, ends the call with nothing shown.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.NewRecommendResponse;
import com.squareup.okhttp.Request;

/**
 * 推荐首页回调
 * 
 */
final class RecommendHomeCallback extends OkHttpClientManager.ResultCallback {
	/**
	 * 推荐专家Fragment对象
	 */
	private ExpertRecommendFragment3 fragment;

	/**
	 * 构造函数
	 * 
	 * @param expertRecommendFragment3
	 *            推荐专家Fragment对象
	 */
	RecommendHomeCallback(ExpertRecommendFragment3 expertRecommendFragment3) {
		this.fragment = expertRecommendFragment3;
	}

	@Override
	public final void onResponse(Object response) {
		NewRecommendResponse newRecommendResponse = (NewRecommendResponse) response;
		// Checked before the reply so nothing is laid out once the fragment has no activity.
		if (fragment.activity == null) {
			return;
		}
		if (newRecommendResponse == null
				|| newRecommendResponse.get_recom_home == null
				|| newRecommendResponse.get_recom_home.data == null) {
			return;
		}
		// 更新首页布局
		ExpertRecommendFragment3.showRecomTypes(
				fragment,
				newRecommendResponse.get_recom_home.data);
	}

	/**
	 * Errors are ignored, so the current layout stays as it is.
	 */
	@Override
	public final void onError(Request request, Exception exception) {
	}
}
