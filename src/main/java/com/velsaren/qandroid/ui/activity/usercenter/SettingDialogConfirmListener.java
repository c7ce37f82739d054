package com.velsaren.qandroid.ui.activity.usercenter;

import com.velsaren.qandroid.R;
import com.velsaren.widget.BindToastDialog;

final class SettingDialogConfirmListener
  implements BindToastDialog.AbolishBindListener
{
  private SettingDetailsActivity activity;
  
  SettingDialogConfirmListener(SettingDetailsActivity settingDetailsActivity)
  {
    this.activity = settingDetailsActivity;
  }
  
  @Override
  public final void abolishBind()
  {
    // Confirm action: switches the setting off, then closes the dialog if it is open.
    this.activity.wifiSwitchImage.setBackgroundResource(R.drawable.listitem_off);
    this.activity.switchOn = false;
    // isShowing is called before the null check, so a null dialog throws here rather than being
    // skipped.
    if (this.activity.toastDialog.isShowing() && this.activity.toastDialog != null) {
      this.activity.toastDialog.dismiss();
    }
  }
}
