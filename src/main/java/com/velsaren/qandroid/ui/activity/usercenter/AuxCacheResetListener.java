/*
 * Confirm handler for a BindToastDialog in AuxiliaryFunctionActivity: it deletes the contents of
 * the cache path, reloads the screen's data and closes the dialog.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import com.velsaren.qandroid.util.file.FileUtil;
import com.velsaren.widget.BindToastDialog;

final class AuxCacheResetListener
  implements BindToastDialog.AbolishBindListener
{
  private AuxiliaryFunctionActivity activity;
  
  AuxCacheResetListener(AuxiliaryFunctionActivity auxiliaryFunctionActivity)
  {
    this.activity = auxiliaryFunctionActivity;
  }
  
  @Override
  public final void abolishBind()
  {
    String cachePath = FileUtil.getCachePath(this.activity.activity);
    this.activity.deleteFile(cachePath, false);
    // The reload comes after the deletion so the screen shows the emptied cache.
    this.activity.initData();
    this.activity.toastDialog.dismiss();
  }
}
