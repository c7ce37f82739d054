/*
 * Broadcast callback for BloggerRecommendInfoActivity2 that shows reward dialogs from a share
 * broadcast's extras. A jb value shows a coin dialog, and an act_num value shows a share dialog on
 * the activity's BindToastDialog.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.BindToastDialog;

final class ShareSuccessReceiver implements MyBroadcastReceiver.BroadcastReceiverCallback {
    private BloggerRecommendInfoActivity2 activity;

    ShareSuccessReceiver(BloggerRecommendInfoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void receive(Context context, Intent intent) {
        if (intent != null) {
            // The dialog is created on the first non-null intent and kept on the activity for
            // later broadcasts.
            if (activity.bindToastDialog == null)
                activity.bindToastDialog = new BindToastDialog(activity.mContent, BindToastDialog.SelectorType.SHARESUCCESS);
            String actNum = intent.getStringExtra("act_num");
            String jinbi = intent.getStringExtra("jb");
            if(!StringUtil.isEmpty(jinbi)){
                AndroidUtil.showJinBiDialog(activity.mContent,jinbi);
            }
            // The flag tells showShareSuccessDialog whether a jb value was also present. With both
            // extras, both dialog calls run.
            if (!StringUtil.isEmpty(actNum)) {
                if (!StringUtil.isEmpty(jinbi)) {
                    AndroidUtil.showShareSuccessDialog(activity.bindToastDialog, activity.mContent, actNum, true);
                } else {
                    AndroidUtil.showShareSuccessDialog(activity.bindToastDialog, activity.mContent, actNum, false);
                }
            }
        }
    }
}
