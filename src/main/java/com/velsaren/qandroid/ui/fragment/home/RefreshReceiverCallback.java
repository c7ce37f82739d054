/*
 * Broadcast callback that makes the home fragment reload its message count whenever its receiver
 * fires. The context and intent are ignored.
 */
package com.velsaren.qandroid.ui.fragment.home;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

final class RefreshReceiverCallback implements MyBroadcastReceiver.BroadcastReceiverCallback {

	private NewHomePageFragment fragment;

    RefreshReceiverCallback(NewHomePageFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void receive(Context context, Intent intent) {
		// 拉取首页消息数
		fragment.loadMsgCount();
	}
}
