/*
 * Routes the adapter's ActionListener events back to MatchRecommendFragment: onRefresh requests
 * recommendations again, and onLoadUserData reloads user data for the fragment's activity and then
 * coupons.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.recommend;

import com.velsaren.qandroid.util.AndroidUtil;

final class FragmentRecommendHostCallback implements MatchRecommendAdapter.ActionListener {

	private MatchRecommendFragment fragment;

	FragmentRecommendHostCallback(MatchRecommendFragment matchRecommendFragment) {
		this.fragment = matchRecommendFragment;
		
	}
	@Override
	public void onRefresh() {
		fragment.requestRecommendations();
		
	}

	@Override
	public void onLoadUserData() {
		// Loads the user's data before refreshing coupons.
		AndroidUtil.loadUserData(fragment.activity);
		AndroidUtil.loadCoupons();
	}
}
