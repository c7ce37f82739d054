/*
 * Runnable that calls reloadFullList on the NewMatchOnGoingFragment it was built with, and holds
 * that fragment until it runs.
 */
package com.velsaren.qandroid.ui.fragment.newmatch;

final class DelayedLoadTask implements Runnable {
    private NewMatchOnGoingFragment fragment;

    DelayedLoadTask(NewMatchOnGoingFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.fragment.reloadFullList();
    }
}
