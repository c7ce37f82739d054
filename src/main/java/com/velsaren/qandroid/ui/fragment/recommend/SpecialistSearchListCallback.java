/*
 * Handles the expert list reply for the second search activity. A non-empty result updates the
 * page index and shows the experts. Anything else switches the screen back to the tag and hint
 * views.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.view.View;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.SpecialistSearchResponse;
import com.squareup.okhttp.Request;

/**
 * 搜库搜索专家列表回调
 */
final class SpecialistSearchListCallback extends OkHttpClientManager.ResultCallback{
	
	private SpecialistSearchActivity2 activity;
	
	SpecialistSearchListCallback(SpecialistSearchActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object object) {
		SpecialistSearchResponse response = (SpecialistSearchResponse) object;

		if (null != response && null != response.qry_experts && null != response.qry_experts.data && 0 != response.qry_experts.data.size()) {
			// The page index comes from the server reply, and when it is 0 the list footer view is
			// removed.
			activity.pageIndex = response.qry_experts.page_index;


			if (activity.pageIndex == 0) {
				activity.resultList.getRefreshableView().removeFooterView(activity.footerView);

			}
			activity.showExperts(response.qry_experts.data);
		} else {
			
			// A null reply, missing data or empty data all land here. The tag scroller and hint
			// are shown, and the result, match, recommend and filter areas are hidden.
			activity.tagScrollView.setVisibility(View.VISIBLE);
			activity.hintLayout.setVisibility(View.VISIBLE);
			activity.resultLayout.setVisibility(View.GONE);	
			//隐藏选择的标签栏
			activity.matchLayout.setVisibility(View.GONE);
			activity.recommendLayout.setVisibility(View.GONE);
			activity.filterLayout.setVisibility(View.GONE);
			
		}
	
	}

	@Override
	public void onError(Request request, Exception e) {

	}

}
