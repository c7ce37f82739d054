/*
 * Receives download progress for an UpdateDialog as a percentage in Message.what. A value of -1
 * reports failure, any other value updates the notification, and 100 also removes the notification
 * and starts installing update.apk from the app's update directory.
 */
package com.velsaren.widget;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.file.FileUtil;

/**
 * Created in UpdateDialog's constructor, so it binds to that thread's looper and its messages are
 * handled there.
 */
final class UpdateHandler extends Handler {
	private UpdateDialog dialog;
	
	UpdateHandler(UpdateDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void handleMessage(Message message) {
		if (message.what == -1) {
			Toast.makeText(dialog.activity, "更新包下载失败", Toast.LENGTH_SHORT).show();
			dialog.notificationUtil.cancel(dialog.notificationId);
		} else {
			if (dialog.notificationUtil != null) {
				dialog.notificationUtil.updateProgress(dialog.notificationId, message.what);
			}
			if (100 == message.what) {
				dialog.notificationUtil.cancel(dialog.notificationId);
				AndroidUtil.installApk(dialog.activity, FileUtil.getUpdatePath(dialog.activity) + "/update.apk");
			}
		}
	}
}
