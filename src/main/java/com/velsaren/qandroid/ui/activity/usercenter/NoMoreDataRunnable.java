/*
 * Runnable posted by InformationFragment on a pull-up with no more pages; when run it ends the
 * list's refresh state.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

final class NoMoreDataRunnable implements Runnable {

    private InformationFragment fragment;

    NoMoreDataRunnable(InformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {

        this.fragment.completeRefresh();

    }

}
