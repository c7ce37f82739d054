package com.velsaren.qandroid.ui.activity.usercenter;

import com.velsaren.qandroid.R;
import com.velsaren.widget.BindToastDialog;

final class AuxClearCacheListener
        implements BindToastDialog.AbolishBindListener
{
  private AuxiliaryFunctionActivity activity;

  AuxClearCacheListener(AuxiliaryFunctionActivity auxiliaryFunctionActivity)
  {
    this.activity = auxiliaryFunctionActivity;
  }

  @Override
  public final void abolishBind()
  {
    this.activity.switchIcon.setBackgroundResource(R.drawable.ic_switch_on);
    AuxiliaryFunctionActivity.disableSwitch(this.activity, false);
    // The dialog is dereferenced before its null check, so a null dialog throws here.
    if ((this.activity.toastDialog.isShowing()) && (this.activity.toastDialog != null)) {
      this.activity.toastDialog.dismiss();
    }
  }
}
