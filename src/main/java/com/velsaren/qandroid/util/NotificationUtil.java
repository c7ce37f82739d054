/*
 * Shows and updates a single ongoing download notification with a progress bar out of 100.
 * showNotification creates the builder that updateProgress reuses, and all three methods must get
 * the same id so that updates and cancel reach that notification.
 */
package com.velsaren.qandroid.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

/**
 * The progress notification of the app update download.
 */
public class NotificationUtil {

	private Context context;
	private NotificationManager manager;
	private Notification.Builder builder;

	public NotificationUtil(Context context) {
		this.context = context;
		manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public void showNotification(int id) {
		builder = new Notification.Builder(context).setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
				.setContentText("正在下载 0%").setProgress(100, 0, false).setOngoing(true);
		manager.notify(id, builder.build());
	}

	public void updateProgress(int id, int progress) {
		// If updateProgress is called first, it creates the notification itself.
		if (builder == null) {
			showNotification(id);
		}
		// progress is a percent against a maximum of 100, so 45 shows "正在下载 45%" and a bar just
		// under half full.
		builder.setContentText("正在下载 " + progress + "%").setProgress(100, progress, false);
		manager.notify(id, builder.build());
	}

	public void cancel(int id) {
		manager.cancel(id);
	}
}
