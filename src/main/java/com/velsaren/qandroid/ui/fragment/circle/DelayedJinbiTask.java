/*
 * Shows the JinBi dialog for the given activity when run, reading its mContent and jinbiFlag at
 * run time rather than at construction.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import com.velsaren.qandroid.util.AndroidUtil;

final class DelayedJinbiTask
  implements Runnable
{
  private BloggerRecommendInfoActivity2 activity;

  DelayedJinbiTask(BloggerRecommendInfoActivity2 activity)
  {
    this.activity = activity;
  }

  public final void run()
  {
    AndroidUtil.showJinBiDialog(this.activity.mContent, this.activity.jinbiFlag);
  }
}
