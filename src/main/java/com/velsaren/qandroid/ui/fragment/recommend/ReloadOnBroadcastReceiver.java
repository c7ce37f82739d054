/*
 * Has the same effect as ReloadDataReceiver: each receive call sets the fragment's pageIndex to
 * "1" and calls requestExpertList, ignoring the intent.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

/**
 * 重新加载广播
 * 
 */
final class ReloadOnBroadcastReceiver implements MyBroadcastReceiver.BroadcastReceiverCallback {

	/**
	 * 推荐专家Fragment对象
	 */
	private ExpertRecommendFragment3 fragment;

	/**
	 * 构造函数
	 * 
	 * @param expertRecommendFragment3
	 *            推荐专家Fragment对象
	 */
	ReloadOnBroadcastReceiver(ExpertRecommendFragment3 expertRecommendFragment3) {
		this.fragment = expertRecommendFragment3;
	}

	@Override
	public final void receive(Context context, Intent intent) {
		// Reset first so the request that follows starts at the first page.
		fragment.pageIndex = "1";
		fragment.requestExpertList();
	}
}
