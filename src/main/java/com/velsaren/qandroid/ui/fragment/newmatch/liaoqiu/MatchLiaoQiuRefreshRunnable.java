/*
 * Runnable that calls onRefreshComplete on MatchLiaoQiuFragment's pull-to-refresh commentList, so
 * a caller can post it to end the refreshing state.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.liaoqiu;

/**
 * 刷新
 *
 */
final class MatchLiaoQiuRefreshRunnable implements Runnable {
    /**
     * the fragment
     */
    private MatchLiaoQiuFragment fragment;

    /**
     * Constructor
     */
    MatchLiaoQiuRefreshRunnable(MatchLiaoQiuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.commentList.onRefreshComplete();
    }
}
