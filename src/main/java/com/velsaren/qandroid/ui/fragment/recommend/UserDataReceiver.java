/*
 * Broadcast callback that reloads user data through AndroidUtil with the receiving context; the
 * fragment passed in is ignored.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;
import com.velsaren.qandroid.util.AndroidUtil;

final class UserDataReceiver implements MyBroadcastReceiver.BroadcastReceiverCallback {
	UserDataReceiver(ExpertRecommendFragment fragment) {
	}

	@Override
	public final void receive(Context context, Intent intent) {
		AndroidUtil.loadUserData(context);
	}
}
