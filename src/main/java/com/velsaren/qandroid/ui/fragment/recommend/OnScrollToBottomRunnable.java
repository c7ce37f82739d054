/*
 * Calls scrollView.fullScroll with View.FOCUS_DOWN, which can also move focus toward the bottom;
 * as a Runnable, the scroll can run later instead of immediately.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.view.View;

/**
 * Scrolls the certification form to its bottom.
 */
final class OnScrollToBottomRunnable implements Runnable
{
  private ExpertCertificationActivity activity;

  OnScrollToBottomRunnable(ExpertCertificationActivity paramExpertCertificationActivity)
  {
    this.activity = paramExpertCertificationActivity;
  }

  @Override
  public final void run()
  {
    this.activity.scrollView.fullScroll(View.FOCUS_DOWN);
  }
}
