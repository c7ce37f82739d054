/*
 * The adapter's Handler runs this task every 10 seconds to redraw live minutes. It scans items
 * with statuses 2, 3, 4, 8, 9 and 10, calls notifyDataSetChanged at most once per run when a full
 * minute has passed, and always reschedules itself.
 */
package com.velsaren.qandroid.ui.adapter;

import com.velsaren.qandroid.io.http.response.MatchData;
import com.velsaren.qandroid.util.Log;

final class MatchRefreshTask implements Runnable {
    private MatchFavoriteListAdapter adapter;

    MatchRefreshTask(MatchFavoriteListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        for (MatchData data : this.adapter.items) {
            int matchStatus = data.status_cd;
            if ((matchStatus == 2) || (matchStatus == 3) || (matchStatus == 4)|| (matchStatus == 8) || (matchStatus == 9) || (matchStatus == 10)) {
                long elapsed = ((System.currentTimeMillis() - adapter.startTime) / 1000);
                // With running_time 125 and 60 seconds elapsed, currentSecond is 65 and 65 - 0
                // gives one minute, so it refreshes and stores 60. At 70 seconds, 75 - 60 = 15
                // gives 0.
                int currentSecond = (int) (elapsed + (data.running_time % 60));
                int deltaSecond = (int) ((currentSecond - this.adapter.lastRefreshElapsed) / 60);
                if(deltaSecond > 0) {
                    this.adapter.lastRefreshElapsed = elapsed;
                    // 通知刷新
                    adapter.notifyDataSetChanged();
                    Log.d("MatchFavoriteListAdapter", "定时刷新 ---- " + deltaSecond);
                    // One notifyDataSetChanged redraws every row, so the scan stops at the first
                    // match that triggers it.
                    break;
                }
            }
        }
        adapter.scheduleRefresh();
    }
}
