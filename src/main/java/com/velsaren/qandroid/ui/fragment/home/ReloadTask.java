/*
 * Each run reloads the home info and then the message count, in that order.
 */
package com.velsaren.qandroid.ui.fragment.home;

final class ReloadTask implements Runnable {
    private HomePageFragment fragment;

    ReloadTask(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        this.fragment.loadHomeInfo();
        this.fragment.loadMsgCount();
    }
}
