package com.velsaren.qandroid.ui.fragment.match;

final class MatchOddsDetailRefresher implements Runnable {
    private MatchOddsDetailActivity1 activity;

    MatchOddsDetailRefresher(MatchOddsDetailActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Runs on whatever thread posts this runnable.
        this.activity.refreshData();
    }
}
