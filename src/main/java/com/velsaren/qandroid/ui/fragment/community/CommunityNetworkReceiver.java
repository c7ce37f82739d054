package com.velsaren.qandroid.ui.fragment.community;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

/**
 * 广播回调：重新加载数据
 */
final class CommunityNetworkReceiver implements MyBroadcastReceiver.BroadcastReceiverCallback{
	
	/** 所属的界面 */
	private CommunityFragment fragment;

	/**
	 * Instantiates a new community network receiver.
	 *
	 * @param fragment the fragment
	 */
	CommunityNetworkReceiver(CommunityFragment fragment){
		this.fragment = fragment;
	}
	
	/* (non-Javadoc)
	 * @see com.velsaren.qandroid.broadcast.MyBroadcastReceiver.BroadcastReceiverCallback#receive(android.content.Context, android.content.Intent)
	 */
	@Override
	public final void receive(Context context, Intent intent) {
		// The whole initData path runs again, not only the list, with whatever page state is
		// current.
		fragment.loadData();
	}
}
