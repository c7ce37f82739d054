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
        // Cleared first so the response appends to the list instead of replacing it.
        fragment.isFirstPage = false;
        // A pageIndex of 0 stops paging: the footer is hidden and no request is sent.
        if (fragment.pageIndex == 0) {
            if (fragment.listView != null) {
                fragment.listView.showLoadMore(false);
            }
        } else {
            if (fragment.listView != null) {
                fragment.listView.showLoadMore(true);
            }
            // isLoading prevents a second request while one is still running.
            if (!fragment.isLoading) {
                if (fragment.isJingCaiOrMedium) {
                    fragment.requestExperts(fragment.pageIndex);
                } else {
                    fragment.requestPage(fragment.pageIndex);
                }
            }
        }
    }
}
