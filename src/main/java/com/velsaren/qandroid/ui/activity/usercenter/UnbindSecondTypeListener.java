/*
 * Confirm handler that unbinds channel 2 through AccountBindActivity, sets sinaUnbound to record
 * that, and then closes the shared bind dialog.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import com.velsaren.widget.BindToastDialog;

final class UnbindSecondTypeListener
  implements BindToastDialog.AbolishBindListener
{
  private AccountBindActivity activity;
  
  UnbindSecondTypeListener(AccountBindActivity accountBindActivity)
  {
    this.activity = accountBindActivity;
  }
  
  @Override
  public final void abolishBind()
  {
    this.activity.unbindChannel(2);
    this.activity.sinaUnbound = true;
    this.activity.bindToastDialog.dismiss();
  }
}
