package com.velsaren.qandroid.ui.fragment.home;

// Advances the match clock and schedules the next tick.
final class CountdownTask implements Runnable {
    private MatchItemView2 fragment;

    CountdownTask(MatchItemView2 view) {
        this.fragment = view;
    }

    public final void run() {
        // A row whose view has left the window (the pager was redrawn or the screen is gone) is
        // discarded: it stops ticking, so nothing holds it any longer.
        if (this.fragment.getView().getWindowToken() == null) {
            return;
        }
        if (this.fragment.match != null) {
            (this.fragment.match).r_time += 10L;
            this.fragment.refresh();
        }

        this.fragment.scheduleRefresh();
    }
}
