package com.velsaren.qandroid.ui.activity.usercenter;

import com.velsaren.widget.BindToastDialog;

final class UnbindThirdTypeListener
  implements BindToastDialog.OnAbolishBindListener
{
  private AccountBindActivity activity;
  
  UnbindThirdTypeListener(AccountBindActivity accountBindActivity)
  {
    this.activity = accountBindActivity;
  }
  
  @Override
  public final void abolishBind()
  {
    // Third type, code 3, with its own unbound flag.
    AccountBindActivity.access$3100(this.activity, 3);
    this.activity.thirdTypeUnbound = true;
    this.activity.unbindDialog.dismiss();
  }
}
