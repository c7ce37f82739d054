/*
 * Ignores the intent and calls CircleDetailsWebViewActivity.sendLoginEvent for its activity, the
 * same call LoginSuccessReceiver makes, so a logout broadcast takes the same path as a login.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

final class LoginOutSuccessReceiver implements MyBroadcastReceiver.BroadcastReceiverCallback {
	private CircleDetailsWebViewActivity activity;

	LoginOutSuccessReceiver(CircleDetailsWebViewActivity paramCircleDetailsWebViewActivity) {
		this.activity = paramCircleDetailsWebViewActivity;
	}

	@Override
	public final void receive(Context paramContext, Intent paramIntent) {
		CircleDetailsWebViewActivity.sendLoginEvent(this.activity);
	}
}
