/*
 * Runnable that sizes the cache directory of SettingDetailsActivity with getDirSize, formats the
 * size with formatSize and puts it in cacheSizeText. ClearCacheConfirmListener posts it after a
 * clear.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.file.FileUtil;

import java.io.File;

final class CacheSizeTask
  implements Runnable
{
  private SettingDetailsActivity activity;
  
  CacheSizeTask(SettingDetailsActivity settingDetailsActivity)
  {
    this.activity = settingDetailsActivity;
  }
  
  @Override
  public final void run()
  {
    // Errors are only logged, so the old size text stays on screen.
    try
    {
      Long s = this.activity.getDirSize(new File(FileUtil.getCachePath(this.activity)));
      String size = this.activity.formatSize(s);
      this.activity.cacheSizeText.setText(size);
    }
    catch (Exception localException)
    {
      Log.e("AuxiliaryFunctionActivity", "getSize()--->" + localException);
    }
  }
}
