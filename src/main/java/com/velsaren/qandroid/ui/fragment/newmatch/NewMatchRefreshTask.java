package com.velsaren.qandroid.ui.fragment.newmatch;

final class NewMatchRefreshTask implements Runnable {
    private NewMatchFragment fragment;

    NewMatchRefreshTask(NewMatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Calls requestMatchChanges on whatever thread runs this task.
        NewMatchFragment.requestMatchChanges(this.fragment);
    }
}
