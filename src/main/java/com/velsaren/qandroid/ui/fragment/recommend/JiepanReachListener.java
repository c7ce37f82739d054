/*
 * Responds to PinnedHeaderListView's load-more event for JiepanFragment. It first calls
 * scrollToPinnedPosition(false). It then either hides the footer when pageIndex is "0", or shows
 * footer loading and requests the next page of matches.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import com.velsaren.widget.PinnedHeaderListView;

final class JiepanReachListener implements PinnedHeaderListView.RefreshListener {

    private JiepanFragment fragment;

    JiepanReachListener(JiepanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
    }

    @Override
    public final void onLoadMore() {
        fragment.scrollToPinnedPosition(false);

        if ("0".equals(fragment.pageIndex)) {
            // 已经加载全部
            fragment.listView.setFooterLoading(false);
        } else {
            fragment.listView.setFooterLoading(true);
            // 加载下一页
            if (!fragment.loading) {
                // refreshing is cleared before loadMatches so the request runs as a page load, not
                // a refresh.
                fragment.refreshing = false;
                fragment.loadMatches(fragment.filterType, fragment.jcFlag, fragment.pageIndex);
            }
        }
    }

}
