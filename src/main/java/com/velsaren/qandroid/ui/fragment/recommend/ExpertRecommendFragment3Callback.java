package com.velsaren.qandroid.ui.fragment.recommend;

import com.velsaren.qandroid.ui.fragment.newmatch.recommend.MatchRecommendAdapter;
import com.velsaren.qandroid.util.AndroidUtil;

/**
 * Reacts to match recommendation actions for ExpertRecommendFragment3.
 */
final class ExpertRecommendFragment3Callback implements MatchRecommendAdapter.ActionListener {

	private ExpertRecommendFragment3 fragment;

	ExpertRecommendFragment3Callback(ExpertRecommendFragment3 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLoadUserData() {
		AndroidUtil.loadUserData(fragment.activity);
		AndroidUtil.loadCoupons();
	}

	@Override
	public final void onRefresh() {
		// Setting pageIndex to "1" before loading marks this as a reload rather than a next-page
		// request.
		fragment.pageIndex = "1";
		fragment.requestExpertList();
	}
	
}
