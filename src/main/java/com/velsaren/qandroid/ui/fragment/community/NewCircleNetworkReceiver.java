package com.velsaren.qandroid.ui.fragment.community;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

/**
 * 网络连通广播回调：重新加载数据
 */
final class NewCircleNetworkReceiver implements MyBroadcastReceiver.BroadcastReceiverCallback{
	
	/** 所属的界面 */
	private NewCircleFragment fragment;

	/**
	 * Instantiates a new circle network receiver.
	 *
	 * @param fragment the fragment
	 */
	NewCircleNetworkReceiver(NewCircleFragment fragment){
		this.fragment = fragment;
	}
	
	/* (non-Javadoc)
	 * @see com.velsaren.qandroid.broadcast.MyBroadcastReceiver.BroadcastReceiverCallback#receive(android.content.Context, android.content.Intent)
	 */
	@Override
	public final void receive(Context context, Intent intent) {
		// A network-success broadcast runs initData again.
		fragment.initData();
	}
}
