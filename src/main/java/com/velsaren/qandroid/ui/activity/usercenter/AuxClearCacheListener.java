/*
 * Confirm handler in AuxiliaryFunctionActivity that turns a switch off. It shows the closed switch
 * image, disables the switch through the activity, stores status false in the config cache and
 * closes the dialog if it is showing.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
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
    this.activity.switchIcon.setBackgroundResource(R.drawable.switch_close);
    AuxiliaryFunctionActivity.disableSwitch(this.activity, false);
    // The status is stored off only here, once the user confirms.
    Config.putConfigCache(false, "status", "false");
    Config.updateConfigCache(false);
    // The null and isShowing checks let this run when the dialog was never created or is already
    // closed.
    if ((this.activity.toastDialog != null) && (this.activity.toastDialog.isShowing())) {
      this.activity.toastDialog.dismiss();
    }
  }
}
