package com.velsaren.qandroid.ui.fragment.newmatch;

final class NoMoreDataTask implements Runnable {
    private NewMatchOnGoingFragment fragment;

    NoMoreDataTask(NewMatchOnGoingFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Holds the fragment until it runs, then ends its list refresh.
        NewMatchOnGoingFragment.completeListRefresh(this.fragment);
    }
}
