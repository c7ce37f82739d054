package com.velsaren.qandroid.ui.fragment.recommend;

/**
 * Reloads the user's account (balance) when run, so the reload can be posted or delayed.
 */
final class RefreshActivityRunnable
  implements Runnable
{
  private PurchaseChoicenessActivity activity;

  RefreshActivityRunnable(PurchaseChoicenessActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    this.activity.requestUserInfo();
  }
}
