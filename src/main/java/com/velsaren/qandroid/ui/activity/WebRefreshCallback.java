package com.velsaren.qandroid.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

/**
 * 刷新数据的接收器
 */
final class WebRefreshCallback implements MyBroadcastReceiver.BroadcastReceiverCallback {
	private WebActivity webActivity;

	WebRefreshCallback(WebActivity activity) {
		super();
		webActivity = activity;
	}

	@Override
	public final void receive(Context context, Intent intent) {
		// The intent extras are ignored. Every broadcast sends the page the login state again.
		WebActivity.sendLoginEvent(webActivity);
	}
}
