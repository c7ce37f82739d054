/*
 * Keeps MatchOddsFragment.firstVisibleItem equal to the list's first visible row on every scroll
 * callback. Scroll state changes are ignored.
 */
package com.velsaren.qandroid.ui.fragment.newmatch;

import android.widget.AbsListView;

/**
 * 滑动监听
 * 
 */
final class MatchOddsScrollListener implements AbsListView.OnScrollListener {
	private MatchOddsFragment fragment;

	MatchOddsScrollListener(MatchOddsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.fragment.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
