package com.velsaren.qandroid.ui.fragment.home;

/**
 * A Runnable that calls HomePageFragment.access$4200 on the given fragment.
 */
final class HomeRefreshTask implements Runnable {
    private HomePageFragment fragment;

    HomeRefreshTask(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        HomePageFragment.access$4200(this.fragment);
    }
}
