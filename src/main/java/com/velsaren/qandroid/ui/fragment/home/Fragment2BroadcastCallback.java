/*
 * Broadcast callback that calls loadData on NewHomePageFragment2 for every broadcast it receives,
 * without reading the context or intent contents.
 */
package com.velsaren.qandroid.ui.fragment.home;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

final class Fragment2BroadcastCallback implements MyBroadcastReceiver.BroadcastReceiverCallback{
	private NewHomePageFragment2 fragment;
	Fragment2BroadcastCallback(NewHomePageFragment2 fragment){
		this.fragment=fragment;
	}
	@Override
	public final void receive(Context context, Intent intent) {
		fragment.loadData();
	}
}
