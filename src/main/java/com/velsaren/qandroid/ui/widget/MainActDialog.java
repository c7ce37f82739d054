/*
 * A full-width dialog that shows one image loaded from a URL and opens a web page when the image
 * is tapped. The content view is inflated and its click listeners set in the constructor, so
 * setDialogPictur can load the image and store the target URL before the dialog is first shown.
 * onCreate then attaches the view and sizes the window and image. Any click handled here closes
 * the dialog, and show and dismiss are guarded against repeated calls.
 */
package com.velsaren.qandroid.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MainActDialog extends Dialog implements View.OnClickListener{

	private View view;
	private ImageView img_act;
	private String actUrl;
	private Context mContext;
	
	
	public MainActDialog(Context context) {
		super(context,R.style.DialogTheme);
		mContext=context;
		// Inflated with no parent so it can be handed to setContentView in onCreate.
		view= LayoutInflater.from(mContext).inflate(R.layout.act_main_dialog,null);
		img_act = (ImageView) view.findViewById(R.id.id_img_act);
		img_act.setOnClickListener(this);
		view.findViewById(R.id.id_rl_close).setOnClickListener(this);
	}

	
	/**
	 * 设置dialog的样式.
	 */
	private void setDialogSty() {
	    // 获取屏幕宽高
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();  
		((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(
		        mDisplayMetrics);
		
		final Window window = getWindow();
		// Clearing the decor padding lets the MATCH_PARENT width reach the screen edges.
		window.getDecorView().setPadding(0, 0, 0, 0);
		// 设置宽度
		WindowManager.LayoutParams lp = window.getAttributes();

		lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度占满
		window.setAttributes(lp);
        
		//设置imageview大小
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) img_act.getLayoutParams();
        // The image is made square, both sides set to the screen width in pixels; the cast assumes
        // the image's parent in the layout is a LinearLayout.
        params.width=mDisplayMetrics.widthPixels;
        params.height=mDisplayMetrics.widthPixels;
        img_act.setLayoutParams(params);
        
	}
	  
	
	@Override
	public void dismiss() {
		// Does nothing when not showing, so repeated dismisses, such as one per click, are
		// harmless.
		if (mContext!=null&&isShowing()) {
			super.dismiss();
		}
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.id_img_act:
			
			if (mContext!=null) {
				// With no action URL the tap opens nothing but still closes the dialog.
				if (!StringUtil.isEmpty(actUrl)) {
					
					Intent intent = new Intent(mContext, WebActivity.class);
					intent.putExtra("url", actUrl);
					mContext.startActivity(intent);
				}
			}
			
			
			
			break;
			
		}
		
		// Reached for every click, including the close area, which has no case of its own.
		this.dismiss();
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(view);
		setDialogSty();
	}

	
	public void setDialogPictur(String imgUrL,String mActUrl) {
		ImageLoader.getInstance().displayImage(imgUrL, img_act);
		this.actUrl=mActUrl;
	}

	@Override
	public void show() {
		// Ignores show while the dialog is already visible.
		if (mContext!=null&&!isShowing()) {
			super.show();
		}
		
	}
	
	
}
