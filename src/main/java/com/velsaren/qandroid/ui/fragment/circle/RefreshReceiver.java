/*
 * Refresh broadcast callback for the blogger page. It reloads the page through initData and then
 * calls AndroidUtil.loadCoupons, in that order, without reading the intent.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;
import com.velsaren.qandroid.util.AndroidUtil;

/*
 * 推荐博主页面刷新广播接收器
 */
final class RefreshReceiver implements MyBroadcastReceiver.BroadcastReceiverCallback {
	private BloggerPageActivity2 activity;

	RefreshReceiver(BloggerPageActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void receive(Context context, Intent intent) {
		this.activity.initData();
		AndroidUtil.loadCoupons();
	}
}
