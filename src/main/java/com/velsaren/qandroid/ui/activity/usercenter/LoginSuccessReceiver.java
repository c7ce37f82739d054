/*
 * Ignores the intent and calls CircleDetailsWebViewActivity.sendLoginEvent for its activity;
 * LoginOutSuccessReceiver makes the identical call on logout.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

final class LoginSuccessReceiver implements MyBroadcastReceiver.BroadcastReceiverCallback {
	private CircleDetailsWebViewActivity activity;

	LoginSuccessReceiver(CircleDetailsWebViewActivity paramCircleDetailsWebViewActivity) {
		this.activity = paramCircleDetailsWebViewActivity;
	}

	@Override
	public final void receive(Context paramContext, Intent paramIntent) {
		CircleDetailsWebViewActivity.sendLoginEvent(this.activity);
	}
}
