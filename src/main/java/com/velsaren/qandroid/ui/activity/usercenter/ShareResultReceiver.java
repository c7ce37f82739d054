/*
 * Broadcast callback for share results on the settings screen. It reads act_num and jb from the
 * intent, calls showJinBiDialog when jb is non-empty, and shows the share-success dialog when
 * act_num is non-empty.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.BindToastDialog;

final class ShareResultReceiver
  implements MyBroadcastReceiver.BroadcastReceiverCallback
{
  private SettingDetailsActivity activity;
  
  ShareResultReceiver(SettingDetailsActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void receive(Context paramContext, Intent intent)
  {
    if (intent != null)
    {
      // The share-success dialog is created once and reused on later broadcasts.
      if (this.activity.shareSuccessDialog == null) {
        this.activity.shareSuccessDialog = new BindToastDialog(this.activity.mContent, BindToastDialog.SelectorType.SHARESUCCESS);
      }
      String task_id = intent.getStringExtra("act_num");
      String jb = intent.getStringExtra("jb");
      if (!StringUtil.isEmpty(jb)) {
        AndroidUtil.showJinBiDialog(this.activity.mContent, jb);
      }
      if (!StringUtil.isEmpty(task_id)) {
        // The last argument tells showShareSuccessDialog whether jb was present. For example,
        // act_num set with jb empty passes false.
        if (!StringUtil.isEmpty(jb)) {
          AndroidUtil.showShareSuccessDialog(this.activity.shareSuccessDialog, this.activity.mContent, task_id, true);
        } else {
          AndroidUtil.showShareSuccessDialog(this.activity.shareSuccessDialog, this.activity.mContent, task_id, false);
        }
      }
    }
  }
}
