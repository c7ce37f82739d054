/*
 * Handles a share-success broadcast on the web screen: it shows a coin dialog when a jb amount is
 * sent, and a share-success dialog when an act_num is sent, reusing one dialog stored on the
 * activity.
 */
package com.velsaren.qandroid.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.BindToastDialog;

final class ShareSuccessCallback implements MyBroadcastReceiver.BroadcastReceiverCallback {

    private WebActivity activity;

    ShareSuccessCallback(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void receive(Context context, Intent intent) {
        if (intent != null) {
            // The dialog is created on the first broadcast and kept on the activity for later
            // ones.
            if (activity.shareSuccessDialog == null) {
                activity.shareSuccessDialog = new BindToastDialog(activity.mContent, BindToastDialog.SelectorType.SHARESUCCESS);
            }
            String actNum = intent.getStringExtra("act_num");
            String jinBi = intent.getStringExtra("jb");
            if (!StringUtil.isEmpty(jinBi)) {
                AndroidUtil.showJinBiDialog(activity.mContent, jinBi);
            }

            // The last argument is true only when a jb amount was also sent; for example, act_num
            // "3" with jb "10" shows both dialogs and passes true, while act_num alone passes
            // false.
            if (!StringUtil.isEmpty(actNum)) {
                if (!StringUtil.isEmpty(jinBi)) {
                    AndroidUtil.showShareSuccessDialog(activity.shareSuccessDialog, activity.mContent, actNum, true);
                } else {
                    AndroidUtil.showShareSuccessDialog(activity.shareSuccessDialog, activity.mContent, actNum, false);
                }
            }
        }
    }

}
