/*
 * Dialog listener that opens the diamond purchase page in the in-app web screen, sets the
 * purchaseChoiceness extra to true on the launch, and then closes the purchase activity's bind
 * dialog if it is still showing.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.content.Intent;

import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.widget.BindToastDialog;

final class OpenDiamondPageCallback
  implements BindToastDialog.AbolishBindListener
{
  private PurchaseChoicenessActivity activity;

  OpenDiamondPageCallback(PurchaseChoicenessActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void abolishBind()
  {
    Intent intent = new Intent(this.activity.mContent, WebActivity.class);
    // Appends a fixed type query parameter to the page address read from config.
    intent.putExtra("url", Config.getBuyDiamendPage() + "?type=ZS");
    intent.putExtra("purchaseChoiceness", true);
    this.activity.startActivity(intent);
    if ((this.activity.bindDialog != null) && (this.activity.bindDialog.isShowing()))
      this.activity.bindDialog.dismiss();
  }
}
