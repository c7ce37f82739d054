/*
 * Dialog listener that opens the bind-code screen using the purchase activity's context, and then
 * closes that activity's bind dialog if it is still open.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.content.Intent;

import com.velsaren.qandroid.ui.activity.usercenter.GainBindCodeActivity;
import com.velsaren.widget.BindToastDialog;

final class OpenBindCodeCallback
  implements BindToastDialog.AbolishBindListener
{
  private PurchaseChoicenessActivity activity;

  OpenBindCodeCallback(PurchaseChoicenessActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void abolishBind()
  {
    Intent intent = new Intent(this.activity.mContent, GainBindCodeActivity.class);
    this.activity.startActivity(intent);
    // The null and isShowing checks let this run safely when no bind dialog was ever created or it
    // was already closed.
    if ((this.activity.bindDialog != null) && (this.activity.bindDialog.isShowing()))
      this.activity.bindDialog.dismiss();
  }
}
