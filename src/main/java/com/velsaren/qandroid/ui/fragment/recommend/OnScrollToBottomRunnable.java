package com.velsaren.qandroid.ui.fragment.recommend;

/**
 * Scrolls the certification form to its bottom; 130 is View.FOCUS_DOWN.
 */
final class OnScrollToBottomRunnable implements Runnable
{
  private ExpertCertificationActivity activity;

  /**
   * scrollView is read when run executes, not here, so it must be set on the activity by then.
   */
  OnScrollToBottomRunnable(ExpertCertificationActivity paramExpertCertificationActivity)
  {
    this.activity = paramExpertCertificationActivity;
  }

  @Override
  public final void run()
  {
    this.activity.scrollView.fullScroll(130);
  }
}
