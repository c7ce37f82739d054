/*
 * Reacts to a share broadcast by showing the dialogs named by its extras. The share dialog is
 * created on the first broadcast and reused afterwards. A null intent is ignored.
 */
package com.velsaren.qandroid.ui.fragment.match;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.BindToastDialog;

final class MatchShareReceiverCallback implements MyBroadcastReceiver.BroadcastReceiverCallback {
	private MatchDetailFragmentActivity activity;
	
	MatchShareReceiverCallback(MatchDetailFragmentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void receive(Context ctx, Intent intent) {
		if (intent != null) {
			if (activity.shareDialog == null) {
				activity.shareDialog = new BindToastDialog(activity.mContent,
						BindToastDialog.SelectorType.SHARESUCCESS);
			}
			String act_num = intent.getStringExtra("act_num");
			String jb = intent.getStringExtra("jb");
			// The coin dialog depends only on jb. The share success dialog needs act_num, and its
			// last argument is true when jb was also present and false otherwise.
			if (!StringUtil.isEmpty(jb)) {
				AndroidUtil.showJinBiDialog(activity.mContent, jb);
			}

			if (!StringUtil.isEmpty(act_num)) {
				if (!StringUtil.isEmpty(jb)) {
					AndroidUtil.showShareSuccessDialog(activity.shareDialog,
							activity.mContent, act_num, true);
				} else {
					AndroidUtil.showShareSuccessDialog(activity.shareDialog,
							activity.mContent, act_num, false);
				}
			}
		}
	}
	
}
