/*
 * Short-lived loading dialog with one message line that closes itself about one second after it is
 * shown. The content view is inflated in the constructor, so setMessage works before the dialog is
 * created; onCreate then attaches the view and sizes the window. show and setMessage do nothing
 * once the owning Activity is finishing.
 */
package com.velsaren.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;

public final class LoadingDialog3 extends Dialog {
	/**
	 * Must be an Activity, because setMessage, show and DismissRunnable all cast it to one.
	 */
	Context context;
	private View contentView;
	private TextView messageView;

	public LoadingDialog3(Context context) {
		super(context, R.style.LoadingDialog3Theme);
		this.context = context;
		contentView = LayoutInflater.from(context).inflate(R.layout.loading_dialog3, null);
		messageView = (TextView) contentView.findViewById(R.id.loading_text);
	}

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(contentView);

		Window win = getWindow();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		win.setWindowAnimations(R.style.DialogAnimation3);
		WindowManager.LayoutParams lp = win.getAttributes();
		// Fixed box of 250 by 68 dp, centered on screen.
		lp.width = AndroidUtil.dp2px(context, 250);
		lp.height = AndroidUtil.dp2px(context, 68);
		win.setGravity(Gravity.CENTER);
		win.setAttributes(lp);
	}

	public void setMessage(String msg) {
		if (!StringUtil.isEmpty(msg) && context != null && !((Activity) context).isFinishing()) {
			messageView.setText(msg);
		}
	}

	@Override
	public void show() {
		// The isShowing check stops a second auto-dismiss timer from being posted for an already
		// visible dialog. new Handler() binds to the calling thread's looper, so show must run on
		// a thread that has one.
		if (!isShowing() && context != null && !((Activity) context).isFinishing()) {
			super.show();
			new Handler().postDelayed(new DismissRunnable(this), 1000);
		}
	}
	
}
