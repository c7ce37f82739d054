/*
 * Broadcast callback that makes MatchRecommendFragment request its recommendations again for every
 * received intent; unlike CouponRefreshReceiver, it does not reload coupons.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.recommend;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

final class RecommendRefreshReceiver implements MyBroadcastReceiver.BroadcastReceiverCallback {

	private MatchRecommendFragment fragment;

	RecommendRefreshReceiver(MatchRecommendFragment matchRecommendFragment) {
		this.fragment = matchRecommendFragment;
	}

	@Override
	public void receive(Context context, Intent intent) {
		fragment.requestRecommendations();
	}
}
