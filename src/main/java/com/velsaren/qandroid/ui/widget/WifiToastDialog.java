/*
 * Asks a yes/no question and passes the choice to a ClickListener, then closes itself. show and
 * dismiss act only when the host Activity is not finishing and the showing state allows it.
 */
package com.velsaren.qandroid.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.velsaren.qandroid.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class WifiToastDialog extends Dialog implements View.OnClickListener {

	private View view;

	private Activity mContext;
	/**
	 * May be null; each callback checks it before calling.
	 */
	private ClickListener clickListener;

	private Button btn_yes, btn_no;

	private Class<?> activity;

	public WifiToastDialog(Activity mContext, ClickListener clickListener) {
		super(mContext, R.style.MyDialogStyle);
		this.mContext = mContext;
		this.clickListener = clickListener;
		view = LayoutInflater.from(mContext).inflate(R.layout.view_dialog_wifi,
				null);
		
		
		btn_yes = (Button) view.findViewById(R.id.btn_yes);
		btn_no = (Button) view.findViewById(R.id.btn_no);
		btn_yes.setOnClickListener(this);
		btn_no.setOnClickListener(this);
		
		// Clicks on the root view match no case, so they only dismiss.
		view.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(view);
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
			case R.id.btn_yes:
				if(null != clickListener){
					clickListener.onYesClick();
				}
				break;
			case R.id.btn_no:
				if(null != clickListener){
					clickListener.onCancelClick();
				}
				break;
				
		}
		// Runs after the callback, so the listener fires while the dialog is still showing.
		dismiss();
		NBSEventTraceEngine.onClickEventExit();
	}
	
	@Override
	public void show(){
		// The isShowing check stops a second show from stacking.
		if(!isShowing() && mContext != null && !mContext.isFinishing()){
			super.show();
		}
	}
	
	@Override
	public void dismiss(){
		if(isShowing() && mContext != null && !mContext.isFinishing()){
			super.dismiss();
		}
	}

	public interface ClickListener{
		/**
		 * 取消按钮的响应
		 */
		public void onCancelClick();
		/**
		 * 确定按钮的响应
		 */
		public void onYesClick();
	}
}
