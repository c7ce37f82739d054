/*
 * Broadcast callback that reloads the fragment's data on every received broadcast; the context and
 * intent contents are ignored.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

final class RefreshReceiverCallback implements MyBroadcastReceiver.BroadcastReceiverCallback {
	private ExpertRecommendFragment3 fragment;

	RefreshReceiverCallback(ExpertRecommendFragment3 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void receive(Context context, Intent intent) {
		fragment.loadData();
	}
}
