package com.velsaren.qandroid.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

/**
 * 重新加载消息的接收器
 */
final class WebReloadCallback implements MyBroadcastReceiver.BroadcastReceiverCallback {
	private WebActivity webActivity;

	WebReloadCallback(WebActivity activity) {
		super();
		webActivity = activity;
	}

	@Override
	public final void receive(Context context, Intent intent) {
		// Same call as the refresh receiver. The intent contents are ignored.
		WebActivity.sendLoginEvent(webActivity);
	}
}
