/*
 * Asks RecommendInfoActivity to reload its service data through loadServiceInfo when run.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

/**
 * Reloads RecommendInfoActivity's service after a purchase.
 */
final class RefreshInfoRunnable implements Runnable {
    private RecommendInfoActivity activity;

    RefreshInfoRunnable(RecommendInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.loadServiceInfo();
    }
}
