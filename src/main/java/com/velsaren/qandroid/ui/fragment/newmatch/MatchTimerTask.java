/*
 * Runnable that the adapter posts with a 10-second delay. It checks matches with status 2, 3, 4,
 * 8, 9 or 10 and redraws the list as soon as any of them has crossed a minute boundary since the
 * last redraw.
 */
package com.velsaren.qandroid.ui.fragment.newmatch;

import com.velsaren.qandroid.io.http.response.MatchData;

final class MatchTimerTask implements Runnable {
    private MatchListAdapter adapter;

    MatchTimerTask(MatchListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        for (MatchData match : this.adapter.items) {
            int statusCd = match.status_cd;
            if (statusCd == 2 || statusCd == 3 || statusCd == 4 || statusCd == 8 || statusCd == 9 || statusCd == 10) {
                long extraSeconds = (System.currentTimeMillis() - this.adapter.lastRefreshTime) / 1000;
                // refresh once a running match has passed into a new minute
                if ((int) (((int) (match.running_time % 60L) + extraSeconds - this.adapter.timerOffset) / 60L) > 0) {
                    // Example: running_time 125 leaves 5 seconds; 58 seconds elapsed and an offset
                    // of 0 give 63 / 60 = 1, so the list redraws, and storing 58 makes the next
                    // check count from here.
                    this.adapter.timerOffset = extraSeconds;
                    this.adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
        // The task reschedules on every run, whether or not it redrew.
        this.adapter.scheduleRefresh();
    }
}
