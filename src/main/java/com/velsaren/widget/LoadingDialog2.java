/*
 * Provides a non-cancelable loading dialog around a LoadingAnimatorView that stays on screen for
 * at least one second. show records the time, and dismiss either closes at once or schedules
 * LoadingDismissTask2 for the rest of that second. The window size is derived from the animation
 * view's own dimensions.
 */
package com.velsaren.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.util.Log;

public final class LoadingDialog2 extends Dialog {
	Context context;
	private long showTime;

	public LoadingDialog2(Context context) {
		super(context, R.style.app_dialog_alpha_loading);
		this.context = context;
		setContentView(R.layout.loading_process_anim_dialog2);
		this.setCancelable(false);
		
		LoadingAnimatorView lav = (LoadingAnimatorView) this.findViewById(R.id.video_view);
		lav.setZOrderOnTop(true);
		ViewGroup.LayoutParams params = lav.getLayoutParams();
		
        DisplayMetrics metrics = new DisplayMetrics();  
        ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        Log.e("width+height", metrics.widthPixels+"````"+metrics.heightPixels);
        // The view takes its size from the animator, and the window is then 1.3 times as wide and
        // 3 times as tall, so a 100x100 view gives a 130x300 window.
        params.width = lav.getViewWidth();
        params.height = lav.getViewHeight();
        lav.setLayoutParams(params);
        Window dialogWindow = getWindow();
		WindowManager.LayoutParams para = dialogWindow.getAttributes();
        para.width = (int) (params.width*1.3);;
		para.height = params.height*3;
		para.gravity = Gravity.CENTER_HORIZONTAL;
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setAttributes(para);
	}

	@Override
	public final void show() {
		// The time is recorded even when the dialog does not actually show; the context must be an
		// Activity for the cast below.
		showTime = System.currentTimeMillis();
		// shows only while the owning activity is not finishing
		if (!isShowing() && null != context && !((Activity) context).isFinishing())
			super.show();
	}

	@Override
	public final void dismiss() {
		final long delta = System.currentTimeMillis() - showTime;
		// For example, dismissing 300 ms after show gives delta 300, so the close is posted 700 ms
		// later; new Handler() binds to the calling thread's looper.
		if (delta > 1000)
			super.dismiss();
		else {
			Handler hdl = new Handler();
			hdl.postDelayed(new LoadingDismissTask2(this), 1000 - delta);
		}
	}
}
