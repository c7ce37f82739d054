/*
 * Scroll listener that passes only the first visible item index to the fragment's handleScroll on
 * every scroll callback. Scroll state changes are ignored.
 */
package com.velsaren.qandroid.ui.fragment.match;

import android.widget.AbsListView;

final class MatchBroadcastScrollListener implements AbsListView.OnScrollListener {
	private MatchBroadcastFragment1 fragment;
	
	MatchBroadcastScrollListener(MatchBroadcastFragment1 fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, 
			int visibleItemCount, int totalItemCount) {
		fragment.handleScroll(firstVisibleItem);
	}
}
