/*
 * Reacts to the share-success broadcast on the blogger page by showing up to two dialogs, driven
 * by the intent's "jb" and "act_num" string extras. A null intent does nothing.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.BindToastDialog;

/*
 * 推荐博主主页分享成功广播接收器
 */
final class ShareSuccessReceiver2 implements MyBroadcastReceiver.BroadcastReceiverCallback {
	private BloggerPageActivity2 activity;

	ShareSuccessReceiver2(BloggerPageActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void receive(Context context, Intent intent) {
		if (intent != null) {
			// The BindToastDialog is created on the first broadcast and reused afterwards through
			// the activity field.
			if (this.activity.shareSuccessDialog == null) {
				this.activity.shareSuccessDialog = new BindToastDialog(
						this.activity.mContent,
						BindToastDialog.SelectorType.SHARESUCCESS);
			}
			String actNum = intent.getStringExtra("act_num");
			String jb = intent.getStringExtra("jb");
			// showJinBiDialog runs first whenever jb is non-empty, and jb's presence also sets the
			// last argument of showShareSuccessDialog. For example, act_num and jb both set pass
			// true, act_num alone passes false, and jb alone shows only the showJinBiDialog
			// dialog.
			if (!StringUtil.isEmpty(jb)) {
				AndroidUtil.showJinBiDialog(this.activity.mContent, jb);
			}
			if (!StringUtil.isEmpty(actNum)) {
				if (!StringUtil.isEmpty(jb)) {
					AndroidUtil.showShareSuccessDialog(
							this.activity.shareSuccessDialog,
							this.activity.mContent, actNum, true);
				} else {
					AndroidUtil.showShareSuccessDialog(
							this.activity.shareSuccessDialog,
							this.activity.mContent, actNum, false);
				}
			}
		}
	}
}
