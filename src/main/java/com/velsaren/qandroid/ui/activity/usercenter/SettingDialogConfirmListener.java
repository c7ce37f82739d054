/*
 * BindToastDialog confirm handler in SettingDetailsActivity. It keeps wifiSwitchImage, the
 * switchOn field and the stored status entry in step with each other.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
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
    // Confirm action: switches the setting off and stores that, then closes the dialog if open.
    this.activity.wifiSwitchImage.setBackgroundResource(R.drawable.listitem_off);
    // switchOn is changed together with the image, so the field matches what the switch now shows.
    this.activity.switchOn = false;
    Config.putConfigCache(false, "status", "false");
    Config.updateConfigCache(false);
    // When the dialog is missing or already closed, these checks skip the dismiss call.
    if (this.activity.toastDialog != null && this.activity.toastDialog.isShowing()) {
      this.activity.toastDialog.dismiss();
    }
  }
}
