package com.velsaren.qandroid.ui.fragment.recommend;

import android.os.Handler;

import com.velsaren.widget.BindToastDialog;

/**
 * Exit button of the dialog. If items are selected, it disables the buttons and sends the request.
 * Otherwise it closes the dialog, marks the exit and finishes after one second.
 */
final class ExitPurchaseCallback
  implements BindToastDialog.BindListener
{
  final PurchaseChoicenessActivity activity;
  private String url;

  ExitPurchaseCallback(PurchaseChoicenessActivity activity, String url)
  {
    this.activity = activity;
    this.url = url;
  }

  @Override
  public final void abolishBind()
  {
    if (this.activity.selectedCount > 0)
    {
      this.activity.exitDialog.setButtonsEnabled(false);
      this.activity.requestUrl(this.url);
      return;
    }
    this.activity.exitDialog.dismiss();
    this.activity.setExitRequested(true);
    this.activity.notifyExit();
    // The one-second delay lets notifyExit take effect before the activity finishes.
    new Handler().postDelayed(new FinishDelayRunnable(this), 1000L);
  }
}
