/*
 * Finishes the purchase activity, reached through the stored callback, when run; the free-package
 * confirm path posts it one second later.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

final class FinishDelayRunnable
  implements Runnable
{
  private ExitPurchaseCallback callback;

  FinishDelayRunnable(ExitPurchaseCallback callback)
  {
    this.callback = callback;
  }

  @Override
  public final void run()
  {
    this.callback.activity.finish();
  }
}
