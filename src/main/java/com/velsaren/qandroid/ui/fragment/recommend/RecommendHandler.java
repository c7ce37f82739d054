/*
 * Handler that calls autoRefresh on the exploits activity's list for a message whose what is 0,
 * and skips it while that list is still null.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.os.Handler;
import android.os.Message;

final class RecommendHandler extends Handler
{
  private RecommendCurrentExploitsActivity activity;

  RecommendHandler(RecommendCurrentExploitsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message message)
  {
    if ((message.what == 0) && (this.activity.listView != null))
      this.activity.listView.autoRefresh();
  }
}
