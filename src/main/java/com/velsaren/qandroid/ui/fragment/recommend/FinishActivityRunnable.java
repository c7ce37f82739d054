/*
 * Runnable that finishes the given purchase activity when run, so that the finish can be posted or
 * delayed on a handler.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

final class FinishActivityRunnable
  implements Runnable
{
  private PurchaseChoicenessActivity activity;

  FinishActivityRunnable(PurchaseChoicenessActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    this.activity.finish();
  }
}
