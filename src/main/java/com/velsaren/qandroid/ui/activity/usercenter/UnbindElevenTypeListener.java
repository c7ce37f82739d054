/*
 * Confirm handler that unbinds channel 11 through AccountBindActivity, sets baiduUnbound to record
 * that, and then closes the shared bind dialog.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import com.velsaren.widget.BindToastDialog;

final class UnbindElevenTypeListener
  implements BindToastDialog.AbolishBindListener
{
  private AccountBindActivity activity;
  
  UnbindElevenTypeListener(AccountBindActivity accountBindActivity)
  {
    this.activity = accountBindActivity;
  }
  
  @Override
  public final void abolishBind()
  {
    this.activity.unbindChannel(11);
    this.activity.baiduUnbound = true;
    this.activity.bindToastDialog.dismiss();
  }
}
