/*
 * Broadcast callback that, for any received intent, makes the recommendation fragment request its
 * recommendations again and then reloads coupons through AndroidUtil; the context and intent are
 * ignored.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.recommend;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;
import com.velsaren.qandroid.util.AndroidUtil;

final class CouponRefreshReceiver implements MyBroadcastReceiver.BroadcastReceiverCallback {

	private MatchRecommendFragment fragment;

	CouponRefreshReceiver(MatchRecommendFragment matchRecommendFragment) {
		this.fragment = matchRecommendFragment;
	}

	@Override
	public void receive(Context context, Intent intent) {
		fragment.requestRecommendations();
		AndroidUtil.loadCoupons();
	}
}
