/*
 * Tracks list scrolling for the community fragment: onScroll records the first visible row,
 * whether the end of the list is reached, toggles pull-to-refresh and shows the pinned tab bar,
 * and onScrollStateChanged uses that recorded state to load the next page once scrolling stops.
 */
package com.velsaren.qandroid.ui.fragment.community;

import android.view.View;
import android.widget.AbsListView;

/**
 * Listener,加载更多
 */
final class CommunityScrollListener implements AbsListView.OnScrollListener {
	
	/** The fragment. */
	private CommunityFragment fragment;
	
	/**
	 * Instantiates a new community scroll listener.
	 *
	 * @param fragment the fragment
	 */
	CommunityScrollListener(CommunityFragment fragment){
		this.fragment = fragment;
	}

	/* (non-Javadoc)
	 * @see android.widget.AbsListView.OnScrollListener#onScrollStateChanged(android.widget.AbsListView, int)
	 */
	@Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        //停止滚动且已滚动到底部时加载更多
        if (scrollState== SCROLL_STATE_IDLE
        		&& fragment.isLoading
        		&& !"0".equals(fragment.pageIndex)
        		&& !"1".equals(fragment.pageIndex)
        		&& !fragment.isRequesting) {
            // A load starts only when isLoading was set by onScroll, pageIndex is neither "0" nor
            // "1", and no request is already in flight.
            fragment.showLoading();
            fragment.loadRecommends();
        }
    }

	/* (non-Javadoc)
	 * @see android.widget.AbsListView.OnScrollListener#onScroll(android.widget.AbsListView, int, int, int)
	 */
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,int totalItemCount) {
		fragment.topTabIndex = firstVisibleItem;
        // True when the last visible row reaches the second-to-last item: first 10, visible 5,
        // total 16 gives 15 >= 15; an empty list (total 0) is never true.
        fragment.isLoading = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
        if (firstVisibleItem != 0) {
        	// Pull-to-refresh is allowed only while the first row is at the top, so a downward
        	// swipe mid-list scrolls instead of refreshing.
        	fragment.refreshLayout.setEnabled(false);
        }else{
        	fragment.refreshLayout.setEnabled(true);
        }
        // The pinned tab bar and divider appear once the first visible row index is 2 or more.
        if (firstVisibleItem < 2) {
        	//变为非置顶
        	fragment.tabBar.setVisibility(View.GONE);
        	fragment.divider.setVisibility(View.GONE);
        } else {
        	//变为置顶
        	fragment.tabBar.setVisibility(View.VISIBLE);
        	fragment.divider.setVisibility(View.VISIBLE);
        }
	}
}
