/*
 * Reloads the fragment's data, then re-posts periodicRefresh 36,000,000 ms (ten hours) later while
 * the handler exists.
 */
package com.velsaren.qandroid.ui.fragment.home;

final class PeriodicRefreshTask implements Runnable {
    private HomePageFragment fragment;

    PeriodicRefreshTask(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        this.fragment.loadData();
        if (this.fragment.handler != null) {
            this.fragment.handler.postDelayed(this.fragment.periodicRefresh, 36000000L);
        }

    }
}
