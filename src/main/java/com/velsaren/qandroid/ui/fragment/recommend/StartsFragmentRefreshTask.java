package com.velsaren.qandroid.ui.fragment.recommend;

/**
 * 延时下拉刷新任务
 *
 */
final class StartsFragmentRefreshTask implements Runnable {

	private StartsFragment fragment;
	
	StartsFragmentRefreshTask(StartsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {

		// The list may still be null when the delayed task runs; then nothing happens.
		if (null != fragment.refreshListView) {
			fragment.refreshListView.setRefreshing();
		}

	}

}
