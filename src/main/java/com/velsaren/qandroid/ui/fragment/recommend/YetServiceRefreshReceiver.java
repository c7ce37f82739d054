/*
 * On each received broadcast it asks the activity to request its service list again, without using
 * the context or intent.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

/**
 * 服务列表刷新广播事件
 */
final class YetServiceRefreshReceiver implements MyBroadcastReceiver.BroadcastReceiverCallback {

	private YetServiceActivity activity;
	
	YetServiceRefreshReceiver(YetServiceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void receive(Context context,Intent intent) {
		activity.requestServiceList();
	}

}
