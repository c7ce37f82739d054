package com.velsaren.qandroid.ui.fragment.home;

final class CountdownTicker implements Runnable {
    private MatchItemView holder;

    CountdownTicker(MatchItemView matchItemView) {
        this.holder = matchItemView;
    }

    @Override
    public final void run() {
        // A row whose view has left the window (the list was redrawn or the screen is gone) is
        // discarded: it stops ticking, so nothing holds it any longer.
        if (holder.getView().getWindowToken() == null) {
            return;
        }
        // 比赛时间加10秒并刷新显示
        if (holder.match != null) {
            // Advances the running-match clock by the same 10 seconds as the repost delay, so the
            // shown minute keeps up between server updates.
            holder.match.r_time = holder.match.r_time + 10;
            holder.bindData();
        }
        // 每隔10秒刷新
        holder.scheduleRefresh();
    }
}
