/*
 * On each broadcast it reloads user data through AndroidUtil with the receiving context. The
 * fragment passed to the constructor is not kept.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;
import com.velsaren.qandroid.util.AndroidUtil;

/**
 * 广播回调处理类
 */
final class UserDataReloadCallback implements MyBroadcastReceiver.BroadcastReceiverCallback{

	UserDataReloadCallback(StartsFragment fragment) {

	}

	@Override
	public void receive(Context context, Intent intent) {
		AndroidUtil.loadUserData(context);
	}

}
