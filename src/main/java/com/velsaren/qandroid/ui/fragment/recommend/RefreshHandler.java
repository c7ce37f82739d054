/*
 * Handler that stops the fragment's pull-to-refresh spinner on any message, and does nothing while
 * the refresh layout is still null.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler {
	private ExpertRecommendFragment fragment;

	RefreshHandler(ExpertRecommendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (fragment.refreshLayout != null) {
			fragment.refreshLayout.setRefreshing(false);
		}
	}
}
