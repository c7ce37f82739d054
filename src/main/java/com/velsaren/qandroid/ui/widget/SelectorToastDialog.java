/*
 * Shows a two-choice prompt on an Activity that sends the user either to login or to the auth-code
 * screen, depending on SelectorType, and finishes the Activity on the way. The constructor
 * inflates the layout, wires the buttons and calls initTitleStr(), which fills the title and
 * button texts for the current type. onCreate() only attaches the prebuilt view on first show.
 * setSelectorType() can switch the texts on an existing instance. show() and dismiss() do nothing
 * while the Activity is finishing.
 */
package com.velsaren.qandroid.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.ui.activity.login.GainAuthCodeActivity;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class SelectorToastDialog extends Dialog implements View.OnClickListener {

	private Activity mContext;
	private SelectorType type;
	private TextView tv_title;
	private Button btn_yes, btn_no;
	private Class<?> activity;
	private View view;

	public SelectorToastDialog(Activity context, SelectorType type) {
		super(context, 2131427343);
		this.mContext = context;
		this.type = type;
		// The view is inflated here rather than in onCreate() so its text views exist and can be
		// filled before the dialog is first shown.
		view = LayoutInflater.from(context).inflate(
				2130903305, null);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		btn_yes = (Button) view.findViewById(R.id.btn_yes);
		btn_no = (Button) view.findViewById(R.id.btn_no);
		btn_yes.setOnClickListener(this);
		btn_no.setOnClickListener(this);
		// The root view listens as well, so a tap outside both buttons reaches the default branch
		// of onClick and closes the dialog.
		view.setOnClickListener(this);
		initTitleStr();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(view);
	}

	/**
	 * Any type other than REGISTE takes the else branch.
	 */
	private void initTitleStr() {
		if (type == SelectorType.REGISTE) {
			tv_title.setText(mContext.getResources().getString(
					2131361836));
			btn_no.setText(mContext.getResources().getString(2131361921));
			btn_yes.setText("\u524d\u5f80\u767b\u5f55");
			activity = LoginIndexActivity.class;
		} else {
			tv_title.setText(mContext.getResources().getString(
					2131361837));
			btn_yes.setText("\u597d\u7684");
			btn_no.setText(mContext.getResources().getString(2131361840));
			activity = GainAuthCodeActivity.class;
		}
	}

	public void setSelectorType(SelectorType type) {
		this.type = type;
		initTitleStr();
	}

	@Override
	public void onClick(View view) {
		// Tracing hooks bracket the handler; the exit call after the switch runs after every
		// branch.
		NBSEventTraceEngine.onClickEventEnter(view, this);
		switch (view.getId()) {
		case R.id.btn_yes:
			if (type == SelectorType.REGISTE) {
				Intent intent = new Intent(mContext, LoginIndexActivity.class);
				mContext.startActivity(intent);
				mContext.finish();
			} else if (type == SelectorType.NOT_REGISTE) {
				Intent intent = new Intent(mContext, GainAuthCodeActivity.class);
				// The "type" extra tells GainAuthCodeActivity which flow to run: "register" here,
				// and "findPwd" from the no button when the type is REGISTE.
				intent.putExtra("type", "register");
				mContext.startActivity(intent);
				mContext.finish();
			}
			break;
		case R.id.btn_no:
			if (type == SelectorType.REGISTE) {
				Intent intent = new Intent(mContext, GainAuthCodeActivity.class);
				intent.putExtra("type", "findPwd");
				mContext.startActivity(intent);
				mContext.finish();
			} else if (type == SelectorType.NOT_REGISTE) {
				Intent intent = new Intent(mContext, LoginIndexActivity.class);
				mContext.startActivity(intent);
				mContext.finish();
				dismiss();
			}
			break;
		default:
			dismiss();
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public void show() {
		// The isShowing() check stops a second show of an already visible dialog, and the
		// finishing check stops a window from being attached to an Activity that is closing.
		if (!this.isShowing() && mContext != null && !mContext.isFinishing()) {
			super.show();
		}
	}

	@Override
	public void dismiss() {
		if (this.isShowing() && mContext != null && !mContext.isFinishing()) {
			super.dismiss();
		}
	}

	public enum SelectorType {
		REGISTE, NOT_REGISTE;
	}
}
