/*
 * Broadcast callback that reloads the fragment's data on every broadcast, keeping a reference to
 * the fragment for as long as the callback lives.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

final class RefreshReceiver implements MyBroadcastReceiver.BroadcastReceiverCallback {
	private ExpertRecommendFragment fragment;

	RefreshReceiver(ExpertRecommendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void receive(Context context, Intent intent) {
		fragment.loadData();
	}
}
