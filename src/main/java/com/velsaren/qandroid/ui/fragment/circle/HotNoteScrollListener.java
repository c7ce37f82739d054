/*
 * Scroll listener that enables pull-to-refresh only when the first list row is the topmost visible
 * item. This keeps a downward swipe mid-list from triggering a refresh.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.widget.AbsListView;

final class HotNoteScrollListener implements AbsListView.OnScrollListener {
	private HotNoteFragment fragment;

       HotNoteScrollListener(HotNoteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public final void onScroll(AbsListView list, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (firstVisibleItem != 0) {
			this.fragment.swipeRefreshLayout.setEnabled(false);
		} else {
			this.fragment.swipeRefreshLayout.setEnabled(true);
		}
	}
}
