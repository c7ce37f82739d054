/*
 * Broadcast callback that forwards each intent received to WebActivity.handlePayResult.
 */
package com.velsaren.qandroid.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

/**
 * 收到intent的接收器
 */
final class WebIntentCallback implements MyBroadcastReceiver.BroadcastReceiverCallback {
	private WebActivity webActivity;

	WebIntentCallback(WebActivity activity) {
		super();
		webActivity = activity;
	}

	@Override
	public final void receive(Context context, Intent intent) {
		// A null context or intent is ignored; otherwise the whole intent is passed on unchanged.
		if (context != null && intent != null) {
			webActivity.handlePayResult(intent);
		}
	}
}
