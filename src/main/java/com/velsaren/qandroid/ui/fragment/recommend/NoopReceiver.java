/*
 * Broadcast callback that ignores every broadcast; its constructor also discards the fragment it
 * is given.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

final class NoopReceiver implements MyBroadcastReceiver.BroadcastReceiverCallback {
	NoopReceiver(ExpertRecommendFragment fragment) {
	}

	@Override
	public final void receive(Context context, Intent intent) {
	}
}
