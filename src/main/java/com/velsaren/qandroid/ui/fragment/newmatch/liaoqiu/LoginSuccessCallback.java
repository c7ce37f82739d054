/*
 * Reacts to the login-success broadcast that the fragment registers in initViews by reloading the
 * comment list from page 1, with the same state reset that refresh() performs.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.liaoqiu;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;
import com.velsaren.qandroid.conf.Config;

final class LoginSuccessCallback implements MyBroadcastReceiver.BroadcastReceiverCallback {
	private MatchLiaoQiuFragment fragment;

	LoginSuccessCallback(MatchLiaoQiuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void receive(Context context, Intent intent) {
		String token = Config.getAccessToken();
		// Without a stored access token nothing is reset or requested.
		if (token != null) {
			this.fragment.pageIndex = 1;
			this.fragment.maxCommentId = 0L;
			this.fragment.refreshing = true;
			this.fragment.requestComments(this.fragment.pageIndex ,
					this.fragment.maxCommentId , "start_id");
		}
	}
}
