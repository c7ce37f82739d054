/*
 * Broadcast callback that reloads the circle home of the held CirclePageFragment whenever its
 * broadcast arrives, without reading the intent.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

final class RefreshBroadcastCallback implements MyBroadcastReceiver.BroadcastReceiverCallback {
	private CirclePageFragment fragment;

	RefreshBroadcastCallback(CirclePageFragment broadcastHandler) {
		this.fragment = broadcastHandler;
	}

	@Override
	public final void receive(Context context, Intent intent) {
		fragment.loadCircleHome();
	}
}
