package com.velsaren.qandroid.ui.activity.usercenter;

import com.velsaren.widget.BindToastDialog;

/**
 * Confirm handler for unbinding the first account type; it sets the flag before closing the
 * dialog.
 */
final class UnbindAccountListener
  implements BindToastDialog.OnAbolishBindListener
{
  private AccountBindActivity activity;
  
  UnbindAccountListener(AccountBindActivity accountBindActivity)
  {
    this.activity = accountBindActivity;
  }
  
  @Override
  public final void abolishBind()
  {
    AccountBindActivity.access$3100(this.activity, 1);
    this.activity.firstTypeUnbound = true;
    this.activity.unbindDialog.dismiss();
  }
}
