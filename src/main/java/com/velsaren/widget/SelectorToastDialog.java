/*
 * Shows a centered two-button dialog whose message and button texts depend on SelectorType. Its
 * buttons open a login or auth-code screen and finish the host activity. The content view is
 * inflated and labelled in the constructor and attached and sized in onCreate, and setSelectorType
 * can relabel it before or after showing. show and dismiss do nothing while the host activity is
 * finishing.
 */
package com.velsaren.widget;

import com.velsaren.qandroid.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.velsaren.qandroid.ui.activity.login.GainAuthCodeActivity;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;

public final class SelectorToastDialog extends Dialog implements
		android.view.View.OnClickListener {
	private Activity activity;
	private View contentView;
	/** 显示内容 */
	private TextView messageText;
	private Button primaryButton;
	/** 次要按钮 */
	private Button secondaryButton;

	private SelectorType selectorType;

	/** 点击操作类型 */
	public static enum SelectorType {
		REGISTE, // 已有账号
		NOT_REGISTE
		// 没有账号
	}

	/**
	 * The view is inflated here rather than in onCreate, so refreshTexts and setSelectorType can
	 * reach its text views before the dialog is first shown.
	 */
	public SelectorToastDialog(Activity activity, SelectorType selectorType) {
		super(activity, R.style.selector_dialog);
		this.activity = activity;
		this.selectorType = selectorType;
		contentView = LayoutInflater.from(activity).inflate(
				R.layout.selector_dialog_show, null);

		messageText = (TextView) contentView.findViewById(R.id.tv_title);
		primaryButton = (Button) contentView.findViewById(R.id.btn_yes);
		secondaryButton = (Button) contentView
				.findViewById(R.id.btn_no);

		primaryButton.setOnClickListener(this);
		secondaryButton.setOnClickListener(this);
		contentView.setOnClickListener(this);

		refreshTexts();
	}

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(contentView);

		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) this.activity
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(metrics);

		int screenHeight = metrics.heightPixels;
		int screenWidth = metrics.widthPixels;

		Window window = getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		// The dialog takes 80% of the screen width (864 px on a 1080 px wide screen) and the
		// height of its content. The background behind it is dimmed to half.
		lp.width = (int) (screenWidth * 0.8);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		window.setWindowAnimations(R.style.commonalityDialogWindowAnim);
		window.setGravity(Gravity.CENTER);
		lp.dimAmount = 0.5f;
		window.setAttributes(lp);
	}

	private void refreshTexts() {
		// REGISTE labels the buttons for login and password recovery. Any other type, null
		// included, gets the NOT_REGISTE texts.
		if (selectorType == SelectorType.REGISTE) {
			messageText.setText(this.activity.getResources().getString(
					R.string.error_is_registe));
			secondaryButton.setText(this.activity.getResources().getString(
					R.string.login_forget_pwd));
			primaryButton.setText("前往登录");
		} else {
			messageText.setText(this.activity.getResources().getString(
					R.string.error_not_registe));
			primaryButton.setText("好的");
			secondaryButton.setText(this.activity.getResources().getString(
					R.string.change_phone_login));
		}
	}

	public void setSelectorType(SelectorType selectorType) {
		this.selectorType = selectorType;
		refreshTexts();
	}

	@Override
	public void onClick(View v) {
		// Button taps that finish the activity return before dismiss. Other taps, such as on the
		// content view outside the buttons, reach dismiss at the end.
		switch (v.getId()) {
		case R.id.btn_yes:
			if (selectorType == SelectorType.REGISTE) { // 1.前往登录
				Intent loginIntent = new Intent(activity, LoginIndexActivity.class);
				this.activity.startActivity(loginIntent);
				this.activity.finish();
			} else if (selectorType == SelectorType.NOT_REGISTE) {// 2.前往注册
				Intent registerIntent = new Intent(activity,
						GainAuthCodeActivity.class);
				// The auth-code screen is opened with type "register" here, and with "findPwd"
				// from the secondary button under REGISTE.
				registerIntent.putExtra("type", "register");
				this.activity.startActivity(registerIntent);
				this.activity.finish();
			}

			return;

		case R.id.btn_no:
			if (selectorType == SelectorType.REGISTE) {// ①找回密码
				Intent findPwdIntent = new Intent(activity,
						GainAuthCodeActivity.class);
				findPwdIntent.putExtra("type", "findPwd");
				this.activity.startActivity(findPwdIntent);
				this.activity.finish();
				return;
			} else if (selectorType == SelectorType.NOT_REGISTE) {
				Intent loginIntent = new Intent(activity, LoginIndexActivity.class);
				this.activity.startActivity(loginIntent);
				this.activity.finish();
				// This path reaches dismiss below, but the activity is already finishing, so
				// dismiss returns without closing.
				break;
			}
			return;
		}

		this.dismiss();
	};

	public final void show() {
		// Skips showing twice and skips showing over an activity that is finishing.
		if (isShowing() || activity == null || activity.isFinishing()) {
			return;
		}

		super.show();
	}

	public final void dismiss() {
		if (!isShowing() || activity == null || activity.isFinishing()) {
			return;
		}

		super.dismiss();
	}
}
