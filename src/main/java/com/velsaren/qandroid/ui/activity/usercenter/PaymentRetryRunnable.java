/*
 * Delayed step posted by PaymentResultHandler after a successful payment. It asks
 * BuyDiamondActivity to refresh the user info.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

final class PaymentRetryRunnable
        implements Runnable
{
  private PaymentResultHandler handler;

  PaymentRetryRunnable(PaymentResultHandler paymentResultHandler)
  {
    this.handler = paymentResultHandler;
  }

  @Override
  public final void run()
  {
    this.handler.activity.refreshUserInfo();
  }
}
