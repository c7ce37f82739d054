package com.velsaren.qandroid.ui.fragment.circle;

import com.velsaren.widget.pulltorefresh.PullToRefreshBase;

final class HotNotePullRefreshListener implements PullToRefreshBase.OnLoadMoreListener {
	private HotNoteFragment fragment;

	HotNotePullRefreshListener(HotNoteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLoadMore() {
		// A nextPage of 0 means there are no more pages, so the loading footer is hidden.
		if (this.fragment.nextPage == 0) {
			if (this.fragment.listView != null) {
				this.fragment.listView.showLoadingFooter(false);
			}
		} else if (!this.fragment.isLoading) {
			if (this.fragment.listView != null) {
				this.fragment.listView.showLoadingFooter(true);
			}
			// Not a refresh, so the page is loaded as more items.
			this.fragment.isRefresh = false;
              HotNoteFragment.access$3000(this.fragment, this.fragment.nextPage);
		}
	}
}
