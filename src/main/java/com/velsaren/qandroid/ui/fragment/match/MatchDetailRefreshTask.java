/*
 * Runnable that reloads the match and then refreshes its data, in that order, each time it runs.
 */
package com.velsaren.qandroid.ui.fragment.match;

final class MatchDetailRefreshTask implements Runnable {
    private MatchDetailFragmentActivity activity;

    MatchDetailRefreshTask(MatchDetailFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.reloadMatch();
        activity.refreshData();
    }
}
