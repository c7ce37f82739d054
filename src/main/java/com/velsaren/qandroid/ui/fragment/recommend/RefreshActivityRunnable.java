package com.velsaren.qandroid.ui.fragment.recommend;

/**
 * Calls refresh on the activity when run, so a refresh can be posted or delayed.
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
    this.activity.refresh();
  }
}
