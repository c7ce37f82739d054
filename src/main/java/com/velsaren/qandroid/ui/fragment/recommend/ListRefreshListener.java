/*
 * Enables swipe-to-refresh only while the list's first visible row is item 0, so dragging down in
 * mid-list scrolls rather than starting a reload.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.widget.AbsListView;

final class ListRefreshListener implements AbsListView.OnScrollListener {
    private ExpertDataFragment fragment;

    ListRefreshListener(ExpertDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Only the index is checked: firstVisibleItem 3 disables refresh, while a partly scrolled
        // item 0 still counts as the top.
        if(firstVisibleItem != 0){
            fragment.swipeRefresh.setEnabled(false);
        }else{
            fragment.swipeRefresh.setEnabled(true);
        }
    }
}
