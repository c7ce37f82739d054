/*
 * Confirm handler in SettingDetailsActivity that clears the cache directory and the WebView cache.
 * It then recomputes the displayed size, updates the config cache and closes the dialog.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.file.FileUtil;
import com.velsaren.widget.BindToastDialog;

final class ClearCacheConfirmListener
  implements BindToastDialog.AbolishBindListener
{
  private SettingDetailsActivity activity;
  
  ClearCacheConfirmListener(SettingDetailsActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void abolishBind()
  {
    String cachePath = FileUtil.getCachePath(this.activity.mContent);
    this.activity.deleteFiles(cachePath, false);
    AndroidUtil.clearWebViewCache(this.activity.mContent);
    // Posting to the view runs CacheSizeTask on the UI thread, where its setText call is allowed.
    this.activity.cacheSizeText.post(new CacheSizeTask(this.activity));
    Config.updateConfigCache(false);
    this.activity.toastDialog.dismiss();
  }
}
