/*
 * Shows a small centred message dialog, 250 by 68 dp, that closes itself about one second after it
 * is shown. The text is set with setMessage or setShowText. Like show, both do nothing once the
 * owning activity is finishing.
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

public class TipDialog extends Dialog{
	private TextView tv_show;// 显示完整信息
	private View view;
	Context mContext;
	public TipDialog(Context context) {
		super(context, R.style.dialog);
		this.mContext = context;
		view = LayoutInflater.from(context).inflate(R.layout.toast, null);
		tv_show = (TextView) view.findViewById(R.id.tv_show);

	}
	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is inflated in the constructor, so setMessage works before the dialog is
		// first shown.
		setContentView(view);
		Window win = getWindow();
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		win.setWindowAnimations(R.style.dialogWindowAnim2);
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.width = AndroidUtil.dp2px(mContext, 250);//宽高可设置具体大小
		lp.height = AndroidUtil.dp2px(mContext, 68); 
		win.setGravity(Gravity.CENTER);
		win.setAttributes(lp);
	}
	public void setMessage(String text){
		// Empty text is ignored and the previous text stays.
		if (!StringUtil.isEmpty(text)&& mContext != null && !((Activity) mContext).isFinishing()) {
			tv_show.setText(text);
		}
	}
	public void setShowText(int resId){
		if (mContext != null && !((Activity) mContext).isFinishing()) {
			tv_show.setText(mContext.getResources().getString(resId));
		}
	}
	public void show() {
		
		// Calling show on a visible dialog does nothing, so the timer from the first show still
		// decides when it closes.
		if (!isShowing() && mContext != null && !((Activity) mContext).isFinishing()) {
			super.show();
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					// The auto-close is skipped if the dialog was closed already or the activity
					// is finishing.
					if (isShowing() && mContext != null && !((Activity) mContext).isFinishing()) {
						dismiss();
					}
				}
			}, 1000);
		}
	}

}
