/*
 * Broadcast callback that makes InfoCirclePageFragment run its reload method each time the
 * broadcast arrives.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

final class InfoCircleRefreshReceiver implements MyBroadcastReceiver.BroadcastReceiverCallback {
	private InfoCirclePageFragment fragment;

	InfoCircleRefreshReceiver(InfoCirclePageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void receive(Context context, Intent intent) {
		this.fragment.reload();
	}
}
