/*
 * When run, it asks HomePageFragment.queryMatchChanges to re-query match changes for the fragment.
 */
package com.velsaren.qandroid.ui.fragment.home;

final class HomeRefreshTask implements Runnable {
    private HomePageFragment fragment;

    HomeRefreshTask(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        HomePageFragment.queryMatchChanges(this.fragment);
    }
}
