/*
 * Turns the SwipeRefreshLayout on only while row 0 is the first visible item, so pulling down to
 * refresh works only at the top of the list.
 */
package com.velsaren.qandroid.ui.fragment.info;

import android.widget.AbsListView;

final class InfoScrollListener implements AbsListView.OnScrollListener {

    private InfoIndexFragment2 fragment;

    InfoScrollListener(InfoIndexFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // refreshLayout must already be set; initViews assigns it before adding this listener.
        if (firstVisibleItem != 0) {
            fragment.refreshLayout.setEnabled(false);
        } else {
            fragment.refreshLayout.setEnabled(true);
        }
    }
}
