/*
 * Runnable that reloads comments through the static MatchLiaoQiuFragment.reloadComments for the
 * given fragment, but only while its autoRefreshEnabled flag is true.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.liaoqiu;

/**
 * 定時刷新
 *
 */
final class MatchLiaoQiuLoadRunnable implements Runnable {
    /**
     * the fragment
     */
    private MatchLiaoQiuFragment fragment;

    /**
     * Constructor
     */
    MatchLiaoQiuLoadRunnable(MatchLiaoQiuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.autoRefreshEnabled) {
            MatchLiaoQiuFragment.reloadComments(fragment);
        }
    }
}
