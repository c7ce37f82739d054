/*
 * Broadcast callback that reloads the circle home of the held CirclePageFragment and, for a user
 * with an access token, also asks its attentionController to load recommended circles.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.util.StringUtil;

final class AttentionBroadcastCallback implements MyBroadcastReceiver.BroadcastReceiverCallback {
	private CirclePageFragment fragment;

	AttentionBroadcastCallback(CirclePageFragment broadcastHandler) {
		this.fragment = broadcastHandler;
	}

	@Override
	public final void receive(Context context, Intent intent) {
		fragment.loadCircleHome();

		// Recommendations load only when a token exists and the cached isAttention value is
		// missing or is the string "false"; any other cached value skips them.
		if (!StringUtil.isEmpty(Config.getAccessToken()) && (null == Config.getConfigCache(false, "isAttention") || "false".equals(Config.getConfigCache(false, "isAttention")))) {
			fragment.attentionController.loadRecommendCircles();
		}
	}
}
