/*
 * Broadcast callback that reloads coupons through AndroidUtil each time a broadcast arrives; the
 * fragment passed in is ignored.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;
import com.velsaren.qandroid.util.AndroidUtil;

final class CouponsReceiver implements MyBroadcastReceiver.BroadcastReceiverCallback {
	CouponsReceiver(ExpertRecommendFragment fragment) {
	}

	@Override
	public final void receive(Context context, Intent intent) {
		AndroidUtil.loadCoupons();
	}
}
