/*
 * Handler for BuyDiamondActivity payment results. Message 1 carries a result string that PayResult
 * parses: status 9000 is handled as success, 8000 as still being confirmed, and anything else as
 * failure. Message 2 shows its object in a toast. Every handled case re-enables the buttons.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.velsaren.qandroid.pay.alipay.PayResult;

final class PaymentResultHandler
  extends Handler
{
  final BuyDiamondActivity activity;
  
  PaymentResultHandler(BuyDiamondActivity buyDiamondActivity)
  {
    this.activity = buyDiamondActivity;
  }
  
  @Override
  public final void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 1: 
      PayResult result = new PayResult((String)message.obj);
      String string = result.getResultStatus();
      if (TextUtils.equals(string, "9000"))
      {
        Toast.makeText(this.activity, "支付成功", 0).show();
        this.activity.aliPayInfo = "";
        this.activity.wxPayInfo = "";
        // On success the stored pay info strings are cleared, and PaymentRetryRunnable refreshes
        // the user info one second later.
        new Handler().postDelayed(new PaymentRetryRunnable(this), 1000L);
        this.activity.enableButtons();
        // The screen closes only when finishAfterPay is set; it closes after the buttons are
        // re-enabled.
        if (this.activity.finishAfterPay) {
          this.activity.finish();
        }
      }
      else if (TextUtils.equals(string, "8000"))
      {
        Toast.makeText(this.activity, "支付结果确认中", 0).show();
        this.activity.enableButtons();
      }
      else
      {
        Toast.makeText(this.activity, "支付失败", 0).show();
        this.activity.enableButtons();
      }
      break;
    case 2: 
      Toast.makeText(this.activity, "检查结果为：" + message.obj, 0).show();
      this.activity.enableButtons();
      break;
    }
  }
}
