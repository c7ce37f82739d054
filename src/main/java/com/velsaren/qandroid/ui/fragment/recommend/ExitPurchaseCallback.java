package com.velsaren.qandroid.ui.fragment.recommend;

import android.os.Handler;

import com.velsaren.widget.BindToastDialog;

/**
 * Confirm button of the pay dialog. A paid package disables the button and pays the trade from
 * the diamond balance; a free one, already created, closes the dialog, marks the purchase done and
 * finishes after one second.
 */
final class ExitPurchaseCallback
  implements BindToastDialog.AbolishBindListener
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
    if (this.activity.price > 0)
    {
      this.activity.payDialog.setConfirmEnabled(false);
      this.activity.accountPay(this.url);
      return;
    }
    this.activity.payDialog.dismiss();
    this.activity.buySuccess = true;
    this.activity.showLoadingDialog();
    // The one-second delay lets notifyExit take effect before the activity finishes.
    new Handler().postDelayed(new FinishDelayRunnable(this), 1000L);
  }
}
