/*
 * Shows a dialog with the payment success layout, centred on screen and sized to its content, and
 * closes it one second after show. The view is inflated in the constructor and set as content in
 * onCreate. show posts a delayed check that dismisses only if the activity is still alive and the
 * dialog is still showing.
 */
package com.velsaren.qandroid.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.velsaren.qandroid.R;

public class PaySuccessDialog extends Dialog {

	private View view;

	private TextView tv_show;

	Activity mContext;

	public PaySuccessDialog(Activity context) {
		super(context, R.style.dialog2);// 自定义dialog的style
		this.mContext = context;
		view = LayoutInflater.from(context).inflate(
				R.layout.pay_success_toast_layout, null);
	}

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(view);
		Window win = getWindow();
		WindowManager m = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		Display d = m.getDefaultDisplay();
		d.getWidth();
		// Size and gravity are applied after the content is set, so the window wraps the layout at
		// the centre.
		LayoutParams p = win.getAttributes(); // 获取对话框当前的参数值
		p.width = LayoutParams.WRAP_CONTENT; 
		p.height = LayoutParams.WRAP_CONTENT; 
		win.setGravity(Gravity.CENTER);
		win.setAttributes(p); // 设置生效
	}

	@Override
	public void show() {
		super.show();
		// If the activity is already finishing, no timed close is scheduled.
		if(mContext == null || mContext.isFinishing()){
			return;
		}
		
		// A no-argument Handler binds to the calling thread's looper, so show must run on a looper
		// thread, normally the main thread.
		Handler handler=new Handler();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// Checked again because the activity may finish during the 1000 ms delay.
				if(mContext == null || mContext.isFinishing()){
					return;
				}
				if(isShowing()){
					dismiss();
				}
			}
		}, 1000);
	}
}
