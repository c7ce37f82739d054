/*
 * Reacts to a share-success broadcast for the web view screen by reading the optional extras
 * act_num and jb from the intent and showing the matching dialogs. A non-empty jb shows the coin
 * dialog first; a non-empty act_num then shows the share-success dialog through the activity's
 * toastDialog, flagged true when jb was also present. A null intent does nothing.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.BindToastDialog;

final class CommonShareSuccessReceiver implements MyBroadcastReceiver.BroadcastReceiverCallback {
	private CommonWebViewActivity activity;

	CommonShareSuccessReceiver(CommonWebViewActivity paramCommonWebViewActivity) {
		this.activity = paramCommonWebViewActivity;
	}

	@Override
	public final void receive(Context paramContext, Intent paramIntent) {
		if (paramIntent != null) {
			// Created lazily and stored on the activity, so later broadcasts reuse the same
			// dialog.
			if (this.activity.toastDialog == null)
				this.activity.toastDialog = new BindToastDialog(this.activity.activity,
						BindToastDialog.SelectorType.SHARESUCCESS);
			String actNum = paramIntent.getStringExtra("act_num");
			String jb = paramIntent.getStringExtra("jb");
			if (!StringUtil.isEmpty(jb))
				AndroidUtil.showJinBiDialog(this.activity.activity, jb);
			if (!StringUtil.isEmpty(actNum)) {
				if (!StringUtil.isEmpty(jb)) {
					AndroidUtil.showShareSuccessDialog(this.activity.toastDialog,
							this.activity.activity, actNum, true);
				} else {
					AndroidUtil.showShareSuccessDialog(this.activity.toastDialog,
							this.activity.activity, actNum, false);
				}
			}
		}
	}
}
