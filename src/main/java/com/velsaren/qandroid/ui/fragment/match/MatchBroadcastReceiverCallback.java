/*
 * Broadcast callback that reloads MatchBroadcastFragment1 from its first page.
 */
package com.velsaren.qandroid.ui.fragment.match;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;
import com.velsaren.qandroid.conf.Config;

final class MatchBroadcastReceiverCallback implements MyBroadcastReceiver.BroadcastReceiverCallback {
	private MatchBroadcastFragment1 fragment;
	
	MatchBroadcastReceiverCallback(MatchBroadcastFragment1 fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void receive(Context ctx, Intent intent) {
		// The broadcast is ignored while there is no access token. Otherwise pageIndex is reset to
		// 1 before loadData, so the list restarts at page one.
		if(Config.getAccessToken() != null) {
			fragment.pageIndex = 1;
			fragment.loadData();
		}
	}
}
