/*
 * Confirm handler that unbinds channel 3 through AccountBindActivity, sets wxUnbound to record
 * that, and then closes the shared bind dialog.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import com.velsaren.widget.BindToastDialog;

final class UnbindThirdTypeListener
  implements BindToastDialog.AbolishBindListener
{
  private AccountBindActivity activity;
  
  UnbindThirdTypeListener(AccountBindActivity accountBindActivity)
  {
    this.activity = accountBindActivity;
  }
  
  @Override
  public final void abolishBind()
  {
    this.activity.unbindChannel(3);
    this.activity.wxUnbound = true;
    this.activity.bindToastDialog.dismiss();
  }
}
