package com.velsaren.qandroid.ui.fragment.home;

final class MatchCardTicker implements Runnable {
    private MatchCardView card;

    MatchCardTicker(MatchCardView matchCardView) {
        this.card = matchCardView;
    }

    @Override
    public final void run() {
        // A card whose view has left the window (the hot matches were redrawn or the screen is
        // gone) is discarded: it stops ticking, so nothing holds it any longer.
        if (card.getView().getWindowToken() == null) {
            return;
        }
        // 比赛时间加10秒并刷新显示
        if (card.match != null) {
            // Same 10-second step as the repost delay in scheduleRefresh.
            card.match.r_time = card.match.r_time + 10;
            card.refresh();
        }
        // 每隔10秒刷新
        card.scheduleRefresh();
    }
}
