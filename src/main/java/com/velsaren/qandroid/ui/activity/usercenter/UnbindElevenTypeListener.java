package com.velsaren.qandroid.ui.activity.usercenter;

import com.velsaren.widget.BindToastDialog;

final class UnbindElevenTypeListener
  implements BindToastDialog.OnAbolishBindListener
{
  private AccountBindActivity activity;
  
  UnbindElevenTypeListener(AccountBindActivity accountBindActivity)
  {
    this.activity = accountBindActivity;
  }
  
  @Override
  public final void abolishBind()
  {
    // Type code 11, with its own unbound flag.
    AccountBindActivity.access$3100(this.activity, 11);
    this.activity.elevenTypeUnbound = true;
    this.activity.unbindDialog.dismiss();
  }
}
