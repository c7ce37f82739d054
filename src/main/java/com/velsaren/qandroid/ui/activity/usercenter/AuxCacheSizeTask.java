/*
 * Runnable that measures the cache directory of AuxiliaryFunctionActivity, formats the byte count
 * and shows the result in cacheSizeView.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.file.FileUtil;

import java.io.File;

final class AuxCacheSizeTask
        implements Runnable
{
  private AuxiliaryFunctionActivity activity;

  AuxCacheSizeTask(AuxiliaryFunctionActivity auxiliaryFunctionActivity)
  {
    this.activity = auxiliaryFunctionActivity;
  }

  @Override
  public final void run()
  {
    // Any failure while sizing or formatting is only logged, and the view keeps its previous text.
    try
    {
      Long s = this.activity.getFileSize(new File(FileUtil.getCachePath(this.activity)));
      String size = AuxiliaryFunctionActivity.formatFileSize(this.activity, s);
      // setText updates a view, so this task must run on the UI thread, as it does when posted to
      // a view.
      this.activity.cacheSizeView.setText(size);
    }
    catch (Exception localException)
    {
      Log.e("AuxiliaryFunctionActivity", "getSize()--->" + localException);
    }
  }
}
