/*
 * Shows a one-button notice dialog. The constructor inflates the layout and wires the button up
 * front, so setDialogContent can set the title and button label before the dialog is shown.
 * onCreate only attaches that already-built view, and pressing the button closes the dialog
 * through the guarded dismiss.
 */
package com.velsaren.qandroid.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class AccountBindDialog extends Dialog implements
		View.OnClickListener {

	private View view;
	private Context mContext;
	private TextView tv_title;
	private Button btn_yes;

	public AccountBindDialog(Context context, String content) {
		super(context, R.style.Theme_Dialog);
		this.mContext = context;
		view = LayoutInflater.from(context).inflate(R.layout.account_bind_notice_bg,
				null);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		btn_yes = (Button) view.findViewById(R.id.btn_yes);
		btn_yes.setOnClickListener(this);
		if (!StringUtil.isEmpty(content)) {
			tv_title.setText(content);
		}
		// Passes an empty button text, so the button keeps the label from the layout and only a
		// non-empty content replaces the title.
		setDialogContent(content, "");
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(view);
	}

	public void setDialogContent(String content, String buttonText) {
		if(tv_title != null && btn_yes != null) {
			if (!StringUtil.isEmpty(content)) {
				tv_title.setText(content);
			}
			if (!StringUtil.isEmpty(buttonText)) {
				btn_yes.setText(buttonText);
			}
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.btn_yes:
			dismiss() ;
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}


	@Override
	public void dismiss() {
		if(isShowing()) {
			// The context is cast to Activity, so it must be one; the dismiss is skipped while
			// that activity is finishing.
			if(mContext != null && !((Activity)mContext).isFinishing()) {
				super.dismiss() ;
			}
		}
	}
}
