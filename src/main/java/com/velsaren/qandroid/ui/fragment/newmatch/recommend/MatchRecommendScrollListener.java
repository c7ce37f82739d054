/*
 * Records the list's first visible position into the fragment's firstVisibleItem field on every
 * scroll callback; scroll state changes are ignored.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.recommend;

import android.widget.AbsListView;

final class MatchRecommendScrollListener implements AbsListView.OnScrollListener {

	private MatchRecommendFragment fragment;

	MatchRecommendScrollListener(MatchRecommendFragment matchRecommendFragment) {
		this.fragment = matchRecommendFragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The value is overwritten on each call, so the field holds only the latest position.
		fragment.firstVisibleItem = firstVisibleItem;
	}

}
