/*
 * Load-more handler for the hot-note list. With pageIndex 0 it hides the footer. Otherwise, if no
 * load is running, it shows the footer, clears refresh, and requests pageIndex.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import com.velsaren.widget.pulltorefresh.PullToRefreshBase;

final class HotNotePullRefreshListener implements PullToRefreshBase.OnLoadMoreListener {
	private HotNoteFragment fragment;

	HotNotePullRefreshListener(HotNoteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLoadMore() {
		if (this.fragment.pageIndex == 0) {
			if (this.fragment.refreshListView != null) {
				this.fragment.refreshListView.showLoadMore(false);
			}
		} else if (!this.fragment.loading) {
			if (this.fragment.refreshListView != null) {
				this.fragment.refreshListView.showLoadMore(true);
			}
			this.fragment.refresh = false;
              HotNoteFragment.requestPage(this.fragment, this.fragment.pageIndex);
		}
	}
}
