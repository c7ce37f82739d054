/*
 * Broadcast callback that reloads the blogger page by calling initData on the activity each time
 * the broadcast arrives; the intent's contents are not read.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

final class InitDataReceiver implements MyBroadcastReceiver.BroadcastReceiverCallback {
	private BloggerPageActivity2 activity;

	InitDataReceiver(BloggerPageActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void receive(Context context, Intent intent) {
		this.activity.initData();
	}
}
