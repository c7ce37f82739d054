/*
 * Reacts to the share-success broadcast for the football screen by showing the coin and share
 * dialogs. It reads the act_num and jb extras and lazily creates the activity's toast dialog,
 * which is stored back on the activity so later broadcasts reuse it.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.BindToastDialog;

final class ShareSuccessReceiver2 implements MyBroadcastReceiver.BroadcastReceiverCallback {
    private CorreLationFootBallActivity activity;

    ShareSuccessReceiver2(CorreLationFootBallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void receive(Context context, Intent intent) {
        // A null intent is ignored. A non-empty jb shows the coin dialog. A non-empty act_num
        // shows the share dialog, with a flag telling whether jb was present. For example, jb "5"
        // with no act_num shows only the coin dialog.
        if (intent != null) {
            if (this.activity.toastDialog == null) {
                this.activity.toastDialog = new BindToastDialog(
                        this.activity.mContent, BindToastDialog.SelectorType.SHARESUCCESS);
            }
            String actnum = intent.getStringExtra("act_num");
            String jb = intent.getStringExtra("jb");
            if (!StringUtil.isEmpty(jb)) {
                AndroidUtil.showJinBiDialog(this.activity.mContent, jb);
            }
            if (!StringUtil.isEmpty(actnum)) {
                if (!StringUtil.isEmpty(jb)) {
                    AndroidUtil.showShareSuccessDialog(
                            this.activity.toastDialog,
                            this.activity.mContent, actnum, true);
                } else {
                    AndroidUtil.showShareSuccessDialog(
                            this.activity.toastDialog,
                            this.activity.mContent, actnum, false);
                }
            }
        }
    }
}
