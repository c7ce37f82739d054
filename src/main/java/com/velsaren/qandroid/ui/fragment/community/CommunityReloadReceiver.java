/*
 * Broadcast callback that sets the fragment's pageIndex to "1" and reloads recommends whenever its
 * broadcast arrives.
 */
package com.velsaren.qandroid.ui.fragment.community;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

/**
 * 广播回调：重置页码并刷新数据
 */
final class CommunityReloadReceiver implements MyBroadcastReceiver.BroadcastReceiverCallback{
	
	/** 所属的界面 */
	private CommunityFragment fragment;

	/**
	 * 构造函数
	 *
	 * @param fragment the fragment
	 */
	CommunityReloadReceiver(CommunityFragment fragment){
		this.fragment = fragment;
	}
	
	/* (non-Javadoc)
	 * @see com.velsaren.qandroid.broadcast.MyBroadcastReceiver.BroadcastReceiverCallback#receive(android.content.Context, android.content.Intent)
	 */
	@Override
	public final void receive(Context context, Intent intent) {
		// Written before the load so it reads the reset value; while pageIndex is "1", the scroll
		// listener won't start a further load.
		fragment.pageIndex = "1";
		fragment.loadRecommends();
	}
}
