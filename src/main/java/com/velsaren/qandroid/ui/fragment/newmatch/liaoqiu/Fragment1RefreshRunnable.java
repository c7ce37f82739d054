/*
 * Runnable that calls onRefreshComplete on MatchLiaoQiuFragment1's pull-to-refresh listView, so a
 * caller can post it to end the refreshing state.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.liaoqiu;

/**
 * 刷新
 *
 */
final class Fragment1RefreshRunnable implements Runnable {
    /**
     * the fragment
     */
    private MatchLiaoQiuFragment1 fragment;

    /**
     * Constructor
     */
    Fragment1RefreshRunnable(MatchLiaoQiuFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listView.onRefreshComplete();
    }
}
