/*
 * Broadcast callback that reloads MatchRecommendFragment1 through onLoadData for every received
 * intent, ignoring the context and the intent contents.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.recommend;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

final class Recommend1RefreshReceiver implements MyBroadcastReceiver.BroadcastReceiverCallback {

	private MatchRecommendFragment1 fragment;

	Recommend1RefreshReceiver(MatchRecommendFragment1 matchRecommendFragment1) {
		this.fragment = matchRecommendFragment1;
	}

	@Override
	public void receive(Context context, Intent intent) {
		fragment.onLoadData();
	}
}
