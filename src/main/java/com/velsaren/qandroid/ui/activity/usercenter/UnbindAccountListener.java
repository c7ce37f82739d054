/*
 * Confirm handler that unbinds channel 1 through AccountBindActivity, sets qqUnbound to record
 * that, and closes the shared bind dialog.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import com.velsaren.widget.BindToastDialog;

final class UnbindAccountListener
  implements BindToastDialog.AbolishBindListener
{
  private AccountBindActivity activity;
  
  UnbindAccountListener(AccountBindActivity accountBindActivity)
  {
    this.activity = accountBindActivity;
  }
  
  @Override
  public final void abolishBind()
  {
    this.activity.unbindChannel(1);
    this.activity.qqUnbound = true;
    this.activity.bindToastDialog.dismiss();
  }
}
