/*
 * Sends the recommendation adapter's actions back to the section: user data loads through
 * AndroidUtil with the section's context, and a refresh reloads lastPageIndex, the page on screen,
 * not the next one.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import com.velsaren.qandroid.ui.fragment.newmatch.recommend.MatchRecommendAdapter;
import com.velsaren.qandroid.util.AndroidUtil;

/**
 * 推荐切片回调
 */
final class RecommendCallbacks implements MatchRecommendAdapter.ActionListener {
	private RecommendSection owner;

	RecommendCallbacks(RecommendSection recommendSection) {
		owner = recommendSection;
	}

	@Override
	public void onLoadUserData() {
		AndroidUtil.loadUserData(owner.context);
	}

	@Override
	public void onRefresh() {
		owner.loadExpertRecoms(owner.lastPageIndex);
	}
}
