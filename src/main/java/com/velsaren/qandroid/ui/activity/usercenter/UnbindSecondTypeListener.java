package com.velsaren.qandroid.ui.activity.usercenter;

import com.velsaren.widget.BindToastDialog;

final class UnbindSecondTypeListener
  implements BindToastDialog.OnAbolishBindListener
{
  private AccountBindActivity activity;
  
  UnbindSecondTypeListener(AccountBindActivity accountBindActivity)
  {
    this.activity = accountBindActivity;
  }
  
  @Override
  public final void abolishBind()
  {
    // Confirm handler for the second type; it mirrors the first-type handler with code 2.
    AccountBindActivity.access$3100(this.activity, 2);
    this.activity.secondTypeUnbound = true;
    this.activity.unbindDialog.dismiss();
  }
}
