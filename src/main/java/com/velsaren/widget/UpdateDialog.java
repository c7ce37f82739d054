/*
 * Full-screen app-update prompt. Its download button starts an APK download through the hosting
 * Activity, and progress comes back through an UpdateHandler into a notification. A nonzero
 * forceUpdate hides the cancel button and blocks dismissal from both buttons, so the prompt stays
 * up after the download starts. show and dismiss are skipped once the Activity is finishing.
 */
package com.velsaren.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.ui.activity.MainActivity;
import com.velsaren.qandroid.ui.activity.usercenter.CorreLationFootBallActivity;
import com.velsaren.qandroid.util.NotificationUtil;

/**
 * 升级 dialog
 */
public final class UpdateDialog extends Dialog implements View.OnClickListener {
	private boolean cancelable = true;

	private Button cancelButton;
	private LinearLayout downloadLayout;
	private TextView messageText;

	Activity activity;
	NotificationUtil notificationUtil;
	private Handler handler;
	private String apkUrl;
	int notificationId;
	
	public UpdateDialog(Context context, String message, String apkUrl, int forceUpdate) {
		super(context, R.style.UpdateDialogTheme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.update_dialog);

		// forceUpdate 0 makes the update optional; any other value, e.g. 1, makes it mandatory.
		cancelable = (forceUpdate == 0);
		
		this.apkUrl = apkUrl;
		// The context must be an Activity; any other context throws ClassCastException here.
		this.activity = (Activity)context;
		// Id that changes once every 1,000,000 ms (about 16.7 minutes), e.g. a clock of
		// 5,000,000,000 ms gives 5000; UpdateHandler uses the same id to update and cancel the
		// notification.
		this.notificationId = (int)(System.currentTimeMillis()/1000000);
		this.notificationUtil = new NotificationUtil(context);
		this.handler = new UpdateHandler(this);
		 
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;

		Window win = getWindow();
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.width = width;
		lp.height = height;
		win.setGravity(Gravity.CENTER_HORIZONTAL);
		// Assigning flags replaces every existing window flag with dim-behind alone.
		lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		win.setAttributes(lp);

		cancelButton = (Button) findViewById(R.id.cancel);
		messageText = (TextView) findViewById(R.id.message); 
		cancelButton.setVisibility(cancelable ? View.VISIBLE : View.GONE);
		cancelButton.setOnClickListener(this);
		downloadLayout = (LinearLayout) findViewById(R.id.download);
		downloadLayout.setOnClickListener(this);

		messageText.setText(message);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cancel:
				if (cancelable) {
					dismiss();
				}
				break;
			case R.id.download:
				notificationUtil.showNotification(notificationId);
				// Only these two Activity types get a download call; for any other host the
				// notification is shown but nothing here starts a download.
				if (activity instanceof MainActivity) {
					((MainActivity)activity).downloadApk(handler, apkUrl);
				} else if (activity instanceof CorreLationFootBallActivity) {
					((CorreLationFootBallActivity)activity).connectUpdateService(handler, apkUrl);
				}
				if (cancelable) {
					dismiss();
				}
				// Disabled after the first tap, so a mandatory prompt that stays visible cannot
				// start a second download.
				downloadLayout.setEnabled(false);
				break;
			default:
				break;
		}
	}

	@Override
	public void show() {
		if (activity != null && !activity.isFinishing()) {
			super.show();
		}
	}
	
	@Override
	public void dismiss() {
		if (activity != null && !activity.isFinishing()) {
			super.dismiss();
		}
	} 

}
