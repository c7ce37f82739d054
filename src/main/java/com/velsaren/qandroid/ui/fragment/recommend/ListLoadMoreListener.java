package com.velsaren.qandroid.ui.fragment.recommend;

import com.velsaren.widget.pulltorefresh.PullToRefreshBase;

/**
 * Requests the next page when the list asks for more.
 */
final class ListLoadMoreListener implements PullToRefreshBase.OnLoadMoreListener {
    private ExpertDataFragment fragment;

    ListLoadMoreListener(ExpertDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore() {
        // A pageIndex of 0 stops paging: the footer is hidden and no request is sent.
        if (fragment.pageIndex == 0) {
            if (fragment.listView != null) {
                fragment.listView.showLoadMore(false);
            }
        } else {
            if (fragment.listView != null) {
                fragment.listView.showLoadMore(true);
            }
            // isLoading prevents a second request while one is still running; isFirstPage is
            // cleared only for a request sent here, so its response appends to the list instead of
            // replacing it, and a reload still in flight keeps replacing it.
            if (!fragment.isLoading) {
                fragment.isFirstPage = false;
                if (fragment.isJingCaiOrMedium) {
                    fragment.requestExperts(fragment.pageIndex);
                } else {
                    fragment.requestPage(fragment.pageIndex);
                }
            }
        }
    }
}
