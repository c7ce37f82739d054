/*
 * Broadcast callback that, on each receive call, restarts ExpertRecommendFragment3's expert list
 * from page "1" and reloads coupons through AndroidUtil; the intent itself is not read.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;
import com.velsaren.qandroid.util.AndroidUtil;

final class CouponRefreshReceiver implements MyBroadcastReceiver.BroadcastReceiverCallback {
	private ExpertRecommendFragment3 fragment;
	
	CouponRefreshReceiver(ExpertRecommendFragment3 mExpertRecommendFragment3) {
		fragment = mExpertRecommendFragment3;
	}

	@Override
	public final void receive(Context context, Intent intent) {
		// 重新加载推荐专家列表
		fragment.pageIndex = "1";
		// pageIndex is set before this call so the reload begins at the first page.
		fragment.requestExpertList();
		// 重新加载优惠券
		AndroidUtil.loadCoupons();
	}
}
