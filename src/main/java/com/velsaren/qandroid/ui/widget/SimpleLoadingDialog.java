/*
 * Shows a non-cancelable loading dialog whose window size is derived from the LoadingAnimatorView
 * inside it, and keeps it up for at least about one second. show records the time of the call, and
 * dismiss compares against that time. If under 1000 ms have passed, dismiss reposts itself for the
 * remainder instead of closing.
 */
package com.velsaren.qandroid.ui.widget;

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

public class SimpleLoadingDialog extends Dialog{
	Context mContext;
	public SimpleLoadingDialog(Context context, String tip) {
		super(context, 2131427337);
		this.mContext = context;

		setContentView(R.layout.loading_show_dialog);
		setCancelable(false);
		
		LoadingAnimatorView view = (LoadingAnimatorView) findViewById(R.id.iv_loading_animator);
		 view.setZOrderOnTop(true);
		ViewGroup.LayoutParams params = view.getLayoutParams();
		DisplayMetrics dm = new DisplayMetrics();   
		WindowManager windowMgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);    
		windowMgr.getDefaultDisplay().getMetrics(dm);            
		int screenWidth = dm.widthPixels;           
		int screenHeight = dm.heightPixels;  
		Log.e("width+height", screenWidth + "````" + screenHeight);   
		// The animator view's own width and height become its layout size, and the window is
		// derived from them. Example: for 100 by 80 the window becomes 130 wide and 240 tall.
		params.width = view.getW();
		params.height = view.getH(); 
		view.setLayoutParams(params);
		Window win = getWindow();
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.width = (int) (params.width * 1.3); // 宽度
		lp.height = params.height * 3;
		lp.gravity = Gravity.CENTER_HORIZONTAL;//居中
		win.setGravity(Gravity.CENTER);//居中
		win.setAttributes(lp);

	}
	long currentTime;
	@Override
	public void show() {
		// The timestamp is taken even when the dialog is already showing, so a repeated show
		// restarts the minimum display time.
		currentTime = System.currentTimeMillis();
		// shows only while the owning activity is not finishing
		if (!isShowing() && mContext != null && !((Activity) mContext).isFinishing()) {
			super.show();
		}
	}
	
	@Override
	public void dismiss() {
		// Example: a dismiss 300 ms after show posts a retry 700 ms later. The retry calls dismiss
		// again, which closes the dialog once more than 1000 ms have passed.
		long remterTime = System.currentTimeMillis() - currentTime;
		if (remterTime > 1000) {
			super.dismiss();
		} else {
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					// The retry is skipped if the dialog was already closed or the activity is
					// finishing.
					if (isShowing() && mContext != null && !((Activity) mContext).isFinishing()) {
						dismiss();
					}
				}
			}, 1000 - remterTime);
		}
	}
	
	

}
