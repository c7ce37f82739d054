package com.velsaren.qandroid.ui.fragment.community;

import android.os.Handler;
import android.os.Message;

/**
 * Handler,收到消息时重置 refreshLayout 的状态
 */
final class CommunityHandler extends Handler{
	private CommunityFragment fragment;

	/**
	 * Instantiates a new community handler.
	 *
	 * @param fragment the fragment
	 */
	CommunityHandler(CommunityFragment fragment){
		this.fragment = fragment;
	}

	/* (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public final void handleMessage(Message msg) {
		// Only the refresh state is reset here; the message contents are ignored.
		if (fragment.refreshLayout != null) {
			fragment.refreshLayout.setRefreshing(false);
		}
	}
}
