/*
 * Records the list's first visible row index into the fragment's firstVisibleItem on every scroll
 * callback and logs it; scroll-state changes are ignored.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.liaoqiu;

import android.widget.AbsListView;

import com.velsaren.qandroid.util.Log;

final class ListScrollListener implements AbsListView.OnScrollListener {
	private MatchLiaoQiuFragment fragment;

	ListScrollListener(MatchLiaoQiuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onScrollStateChanged(AbsListView paramAbsListView,
			int paramInt) {
	}

	@Override
	public final void onScroll(AbsListView paramAbsListView,
			int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Overwritten on each call, so the field holds only the latest position.
		this.fragment.firstVisibleItem = firstVisibleItem;
		Log.i("tester",
				"listFirstVisibleItem : " + this.fragment.firstVisibleItem);
	}
}
