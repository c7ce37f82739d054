/*
 * Shows a centered, dimmed dialog sized from the screen and keeps it visible for at least two
 * seconds once it has appeared. show() records when the dialog appeared. dismiss() compares the
 * current time with that record and, if two seconds have not passed, defers itself through a
 * Handler.
 */
package com.velsaren.qandroid.ui.widget;

import com.velsaren.qandroid.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class RegisterSuccessDialog extends Dialog {

	private Activity context;
	private Long currentTime;
	
	public RegisterSuccessDialog(Context context, String text) {
		super(context, R.style.RegisterSuccessDialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(2130903303);
		// The cast throws if the given context is not an Activity; show() later checks that
		// Activity with isFinishing().
		this.context = (Activity) context;

		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;

		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// For a 1080 by 1920 screen this gives a 756 by 1152 window.
		lp.width = (int) (screenWidth * 0.7);
		lp.height = (int) (screenHeight * 0.6);
		dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL);
		// The assignment replaces every flag already in the attributes, leaving only dimming.
		lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		dialogWindow.setAttributes(lp);
	}

	@Override
	public void show() {
		if (context != null && !context.isFinishing()) {
			super.show();
			// Set only when the dialog really appeared, so dismiss() can tell a shown dialog from
			// one that never was.
			currentTime = System.currentTimeMillis();
		}
	}

	@Override
	public void dismiss() {
		// If show() never reached super.show(), currentTime is null and there is nothing to wait for.
		if (currentTime == null) {
			super.dismiss();
			return;
		}
		Long dertaTime = System.currentTimeMillis() - currentTime;
		// Example: shown at t and dismiss() called at t+500 ms, so a retry is posted after 1500
		// ms; that retry calls dismiss() again, which checks the elapsed time afresh.
		if(dertaTime>2000){
			super.dismiss();
		}else{
			// keep the dialog visible for at least two seconds
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					dismiss();
				}
			}, 2000-dertaTime);
		}
	}

}
