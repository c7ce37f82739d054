/*
 * Completes binding a phone number to the current account. The number arrives as the phone intent
 * extra; the user enters an SMS code and a login password, and submit sends both with the access
 * token in an EDIT_USER_INFO request. A java.util.Timer countdown guards the resend button:
 * startCountdown creates it only when none is running, and resetCountdown cancels it and restores
 * the button. Server results come back through onSuccess and onFail, which set bindSuccess, and
 * the activity closes through finish, which returns that flag to the caller as the bindResult
 * extra. Text watchers enable submit only while both fields hold text, and focus listeners swap
 * the field icons.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.encrypt.Md5Utils;
import com.velsaren.qandroid.util.res.AppResource;
import com.velsaren.widget.CleanableEditText;
import com.velsaren.widget.LoadingDialog3;
import com.velsaren.widget.MessageDialog;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

@NBSInstrumented
public class BindPhoneActivity extends BaseActivity implements
		View.OnClickListener, TraceFieldInterface {

	private TextView titleView;
	private ImageButton backButton;
	private Button submitButton;
	private CleanableEditText codeInput;
	private CleanableEditText passwordInput;
	private ImageView codeIcon;
	private ImageView passwordIcon;

	Activity activity;
	/**
	 * Returned by finish as bindResult. Only a successful EDIT_USER_INFO sets it true, and any
	 * failure resets it to false.
	 */
	private boolean bindSuccess = false;
	/**
	 * Seconds left before a resend is allowed. resetCountdown sets it back to 60, and
	 * startCountdown decrements it once when a timer starts, so a fresh countdown begins at 59.
	 */
	int countdown = 60;
	/**
	 * Non-null while a countdown is scheduled; startCountdown treats null as meaning no countdown
	 * is running.
	 */
	private Timer countdownTimer = null;
	Handler handler;
	private String phone;
	Button sendCodeButton;
	/**
	 * Copy of the code field's text, updated by InputWatcher. The password field is read directly
	 * instead.
	 */
	private String codeText = "";
	private MessageDialog errorDialog;

	@Override
	public void initView() {
		activity = this;
		handler = new Handler();
		codeInput = (CleanableEditText) findViewById(R.id.code_txt);
		passwordInput = (CleanableEditText) findViewById(R.id.pwd_txt);
		backButton = (ImageButton) findViewById(R.id.lefttop_back);
		titleView = (TextView) findViewById(R.id.lefttop_title);
		sendCodeButton = (Button) findViewById(R.id.send_code);
		submitButton = (Button) findViewById(R.id.submit);

		titleView.setText("绑定手机");
		submitButton.setText("提交");

		codeIcon = (ImageView) findViewById(R.id.code_icon);
		passwordIcon = (ImageView) findViewById(R.id.pwd_icon);

		backButton.setClickable(true);
		backButton.setOnClickListener(this);
		submitButton.setClickable(true);
		submitButton.setOnClickListener(this);
		sendCodeButton.setClickable(true);
		sendCodeButton.setOnClickListener(this);
		// Submit starts disabled until InputWatcher sees both fields non-empty.
		submitButton.setEnabled(false);

		passwordInput.setTextWatcher(new InputWatcher(R.id.pwd_txt));
		codeInput.setTextWatcher(new InputWatcher(R.id.code_txt));

		codeInput
				.setOnFocusChangeListener(new FocusIconListener(codeInput,
						codeIcon));
		passwordInput.setOnFocusChangeListener(new FocusIconListener(
				passwordInput, passwordIcon));

		// toastDialog is inherited from the base activity. It is created here and recreated on
		// demand wherever it is found null.
		toastDialog = new LoadingDialog3(activity);
	}

	@Override
	public void initData() {
		phone = getIntent().getStringExtra("phone");
		// Starts the resend countdown on entry, so the send button is disabled at once; no SMS
		// request is sent here.
		startCountdown();
	}

	@Override
	public void onFail(HttpAction action, String returnCode, String msg) {
		bindSuccess = false;
		this.closeProgress();
		// Code 1102 shows a fixed message that the number is already registered or bound to
		// another account. Code 1108 shows the error_1108 string in a MessageDialog that is
		// created once and reused.
		if (returnCode.equalsIgnoreCase("1102")) {
			if (toastDialog == null) {
				toastDialog = new LoadingDialog3(activity);
			}
			toastDialog.setMessage("该手机号已被注册,或已被其他账户绑定");
			toastDialog.show();
		} else if (returnCode.equalsIgnoreCase("1108")) {
			if (errorDialog == null) {
				errorDialog = new MessageDialog(activity,
						activity.getString(R.string.error_1108));
			}
			errorDialog.show();
		} else if (returnCode.equalsIgnoreCase("1104")) {
			Config.setAccessToken(null);
			Config.loginOut();
			AndroidUtil.sendReceiver(activity, "com.velsaren.qandroid.loginout.success");
		} else {
			if (toastDialog == null) {
				toastDialog = new LoadingDialog3(activity);
			}
			// Other codes look up the string resource named error_ plus the code, so returnCode
			// 2001 looks up error_2001. If that string is empty the server's msg is used, and if
			// msg is empty too a generic service-error text is shown.
			String desc = AppResource.getString(this, "error_" + returnCode);
			toastDialog.setMessage((StringUtil.isEmpty(desc) ? (StringUtil.isEmpty(msg) ? "访问服务异常" : msg) : desc));
			toastDialog.show();
		}
		// Only a failed bind resets the countdown and re-enables submit so the user can resend and
		// retry; a failed SMS request leaves the countdown running.
		if (action == HttpAction.EDIT_USER_INFO) {
			resetCountdown();
			submitButton.setEnabled(true);
		}
	}

	@Override
	public void onSuccess(HttpAction action, JSON json) {
		if (action == HttpAction.SEND_SMS_CODE) {
			// If the click handler already started a timer, startCountdown does nothing here, so a
			// successful send does not schedule a second task.
			startCountdown();
			if (toastDialog != null) {
				toastDialog.setMessage("验证码已发送至" + phone);
				toastDialog.show();
			}
		} else if (action == HttpAction.EDIT_USER_INFO) {
			bindSuccess = true;
			submitButton.setEnabled(true);
			if (json != null) {
				// The response replaces the cached user info before finish returns bindResult
				// true.
				Config.setUserInfo(activity, json);
			}
			if (toastDialog != null) {
				toastDialog.setMessage("绑定成功");
				toastDialog.show();
			}
			finish();
		}
	}

	@Override
	public Integer getLayout() {
		return R.layout.activity_bind_phone;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// Created on demand so every branch below has a dialog to show.
		if (toastDialog == null) {
			toastDialog = new LoadingDialog3(activity);
		}
		// The checks run in order: empty code, empty password, then StringUtil.isPwdValid. Only
		// the first failing check is reported, and no request is sent.
		if (v.getId() == R.id.submit) {
			if (StringUtil.isEmpty(codeInput.getText().toString())) {
				if (toastDialog != null) {
					toastDialog.setMessage("请输入验证码");
					toastDialog.show();
				}
				NBSEventTraceEngine.onClickEventExit();
			} else if (StringUtil.isEmpty(passwordInput.getText().toString())) {
				if (toastDialog != null) {
					toastDialog.setMessage("请输入密码");
					toastDialog.show();
				}
				NBSEventTraceEngine.onClickEventExit();
			} else if (!StringUtil.isPwdValid(passwordInput.getText().toString())) {
				if (toastDialog != null) {
					toastDialog.setMessage(AppResource.getString(this,
							"regex_pwd_error"));
					toastDialog.show();
				}
				NBSEventTraceEngine.onClickEventExit();
			} else {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("mobile_phone", phone);
				map.put("sms_code", codeInput.getText().toString());
				map.put("channel_opt", "1");
				map.put("access_token", Config.getAccessToken());
				// The password is sent as its Md5Utils.encode result, not as typed.
				map.put("login_pwd", Md5Utils.encode(passwordInput.getText()
						.toString()));
				// Submit stays disabled while the request runs; onSuccess or onFail re-enables it.
				submitButton.setEnabled(false);
				super.hideKeyboard();
				super.sendHttp(HttpAction.EDIT_USER_INFO, map, true);
				NBSEventTraceEngine.onClickEventExit();
			}
		} else if (v.getId() == R.id.lefttop_back) {
			super.hideKeyboard();
			finish();
			NBSEventTraceEngine.onClickEventExit();
		} else {
			if (v.getId() == R.id.send_code) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("mobile_phone", phone);
				map.put("busi_type", "1002");
				super.hideKeyboard();
				// The countdown starts as soon as the request is sent, not on success, which
				// disables the send button straight away.
				super.sendHttp(HttpAction.SEND_SMS_CODE, map, true);
				startCountdown();
			}
			NBSEventTraceEngine.onClickEventExit();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key goes through finish so the bindResult extra is set. Other keys
		// return false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return false;
	}

	@Override
	public void finish() {
		// The back button, back key and a successful bind all close the screen through this
		// method, so the caller gets RESULT_OK with bindResult true or false.
		Intent data = new Intent();
		data.putExtra("bindResult", bindSuccess);
		this.setResult(RESULT_OK, data);
		super.finish();
	}

	public final class InputWatcher implements TextWatcher {

		private int inputId;
		/**
		 * Keeps the enclosing activity so the watcher can reach its private fields.
		 */
		private BindPhoneActivity activity = BindPhoneActivity.this;

		public InputWatcher(int inputId) {
			this.inputId = inputId;
		}

		@Override
		public final void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public final void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public final void afterTextChanged(Editable s) {
			if (inputId == R.id.code_txt) {
				activity.codeText = s.toString();
			}
			// Submit is enabled only when both fields are non-empty. With code "1234" and an empty
			// password, submit stays disabled; typing one password character enables it.
			if ("".equals(activity.codeText)
					|| "".equals(activity.passwordInput.getText().toString())) {
				activity.submitButton.setEnabled(false);
			} else {
				activity.submitButton.setEnabled(true);
			}
		}
	}

	public final void resetCountdown() {
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		countdownTimer = null;
		countdown = 60;
		sendCodeButton.setEnabled(true);
		sendCodeButton.setText(AppResource.getString(this, "reg_resend_sms"));
		sendCodeButton.setTextColor(activity.getResources().getColor(
				R.color.input_text_color_bg));
	}

	private void startCountdown() {
		// Prevents a second task from being scheduled while a timer is running. The first tick
		// comes after one second and then repeats every second.
		if (countdownTimer == null) {
			sendCodeButton.setEnabled(false);
			countdown--;
			countdownTimer = new Timer();
			String desc = AppResource.getString(this, "reg_resend_count");
			// The task receives this activity and the reg_resend_count text.
			PhoneCodeCountdownTask task = new PhoneCodeCountdownTask(this, desc);
			countdownTimer.schedule(task, 1000, 1000);
		}
	}

	public final class FocusIconListener implements
			android.view.View.OnFocusChangeListener {

		private CleanableEditText input;
		private ImageView icon;
		private BindPhoneActivity activity = BindPhoneActivity.this;

		public FocusIconListener(CleanableEditText input, ImageView icon) {
			this.icon = icon;
			this.input = input;
		}

		@Override
		public final void onFocusChange(View v, boolean hasFocus) {
			// flag is true when the field holds non-blank text. The plain icon shows only when the
			// field is unfocused and blank; focus or any text selects the "2" variant. For
			// example, leaving an empty code field shows new_icon_verification_code, while leaving
			// it with "12" keeps new_icon_verification_code2.
			boolean flag = !"".equals(input.getText().toString().trim());
			if (input == activity.codeInput) {
				icon.setBackgroundResource((!hasFocus && !flag) ? R.drawable.new_icon_verification_code
						: R.drawable.new_icon_verification_code2);
			} else if (input == activity.passwordInput) {
				icon.setBackgroundResource((!hasFocus && !flag) ? R.drawable.icon_new_pwd
						: R.drawable.icon_new_pwd2);
			}
		}
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		// Each lifecycle hook reports to the tracing agent before delegating to the superclass.
		NBSEventTraceEngine
				.onPostCreateEvent(getClass().getSimpleName());
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onPostResume() {
		NBSEventTraceEngine
				.onPostResumeEvent(getClass().getSimpleName());
		super.onPostResume();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(
				this.getClass().getSimpleName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(
				this.getClass().getSimpleName());
		super.onStop();
	}
}
