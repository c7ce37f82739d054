/*
 * Handles actions raised by the match recommend list: one reloads the user's data and coupons
 * through AndroidUtil, the other restarts the fragment's recommend list from page "1".
 */
package com.velsaren.qandroid.ui.fragment.community;

import com.velsaren.qandroid.ui.fragment.newmatch.recommend.MatchRecommendAdapter;
import com.velsaren.qandroid.util.AndroidUtil;

/**
 * 列表操作回调：重新加载用户数据与优惠券，或刷新列表
 */
final class CommunityLoginCallback implements MatchRecommendAdapter.ActionListener {
	
	/** 所属的界面 */
	private CommunityFragment fragment;

	/**
	 * 构造函数
	 *
	 * @param fragment the fragment
	 */
	CommunityLoginCallback(CommunityFragment fragment){
		this.fragment = fragment;
	}
	
	/* (non-Javadoc)
	 * @see com.velsaren.qandroid.ui.fragment.newmatch.recommend.MatchRecommendAdapter.ActionListener#onLoadUserData()
	 */
	@Override
	public final void onLoadUserData() {
		// The user data load is given fragment.activity; the coupon load takes no argument, and
		// the two calls run one after the other.
		AndroidUtil.loadUserData(fragment.activity);
		AndroidUtil.loadCoupons();
	}
	
	/* (non-Javadoc)
	 * @see com.velsaren.qandroid.ui.fragment.newmatch.recommend.MatchRecommendAdapter.ActionListener#onRefresh()
	 */
	@Override
	public final void onRefresh() {
		// pageIndex must be set before loadRecommends so the load sees the reset page.
		fragment.pageIndex = "1";
		fragment.loadRecommends();
	}
}
