/*
 * Runnable posted by MatchListAdapter.scheduleRefresh that redraws the list when an in-progress
 * match has moved into a new minute, then always reschedules itself. It scans owner.items for
 * status_cd 2, 3, 4, 8, 9 or 10 and, because of the break, redraws at most once per run.
 */
package com.velsaren.qandroid.ui.adapter;

import com.velsaren.qandroid.io.http.response.MatchData;
import com.velsaren.qandroid.util.Log;

/**
 * 列表定时刷新.
 * 
 */
final class RefreshTask implements Runnable {

  private MatchListAdapter owner;

  RefreshTask(MatchListAdapter adapter) {
    this.owner = adapter;
  }

  @Override
  public void run() {
    for (MatchData match : owner.items) {
      if (match.status_cd == 2 || match.status_cd == 3 ||
          match.status_cd == 4 || match.status_cd == 8 ||
          match.status_cd == 9 || match.status_cd == 10) {
        // 具体计算
        long runningSeconds = (System.currentTimeMillis() - owner.startTime) / 1000L;
        long showMin = match.running_time % 60;
        // Example: 125 s after startTime with running_time 130, showMin is 10, so (125+10-0)/60 =
        // 2 triggers a redraw and stores 125; ten seconds later (135+10-125)/60 = 0.
        int currentMin = (int) ((runningSeconds + showMin - owner.lastRefreshSeconds) / 60);
        if (currentMin > 0) {
          owner.lastRefreshSeconds = runningSeconds;
          owner.notifyDataSetChanged();
          Log.d("xiong", "定时刷新 ---- " + currentMin);
          break;
        }
      }
    }
    // 定时刷新列表
    owner.scheduleRefresh();
  }
}
