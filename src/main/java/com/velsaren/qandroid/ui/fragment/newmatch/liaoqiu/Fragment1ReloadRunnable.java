/*
 * Runnable for the periodic reload. While the fragment's autoRefresh flag is set, it requests new
 * comments and then clears the refreshing flag; otherwise it does nothing.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.liaoqiu;

/**
 * 定时刷新
 *
 */
final class Fragment1ReloadRunnable implements Runnable {
    /**
     * the fragment
     */
    private MatchLiaoQiuFragment1 fragment;

    /**
     * Constructor
     */
    Fragment1ReloadRunnable(MatchLiaoQiuFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.autoRefresh) {
            fragment.requestNewComments();
            fragment.refreshing = false;
        }
    }
}
