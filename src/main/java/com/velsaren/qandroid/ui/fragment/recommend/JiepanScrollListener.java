/*
 * Copies the list's first visible position into JiepanFragment.firstVisibleItem on every scroll
 * callback, so the fragment's edge checks read a current value. Scroll-state changes are ignored.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

final class JiepanScrollListener implements OnScrollListener {

    private JiepanFragment fragment;

    JiepanScrollListener(JiepanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
        // JiepanScrollCheckListener treats 0 as the list being at the top.
        fragment.firstVisibleItem = firstVisibleItem;
    }

}
