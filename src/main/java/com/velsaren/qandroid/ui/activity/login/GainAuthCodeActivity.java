/*
 * A screen where the user enters a mobile number, and sometimes an image captcha, to request an
 * SMS verification code for either registration or password recovery, chosen by the intent's type
 * extra. initView wires the views and listeners, and initData reads the extras and sets the title.
 * A click on the send button validates input, disables the button and posts the request
 * asynchronously. onSuccess and onFail then re-enable it, and on success open the next screen for
 * the chosen flow. Text watchers and focus listeners keep the send button and the phone field's
 * visuals in step with user input.
 */
package com.velsaren.qandroid.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BaseResponse;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.res.AppResource;
import com.velsaren.widget.CleanableEditText;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取验证码页面
 */
@NBSInstrumented
public class GainAuthCodeActivity extends BaseActivity implements View.OnClickListener, TraceFieldInterface {
	
	/**
	 * Set to this in initView, and used as the context for intents, toasts, the HTTP post and
	 * Glide, so initView must run before any of those.
	 */
	Activity activity;
	private ImageView inputIcon;
	
	private ImageView captchaImage;// 验证码图片
	private ImageButton closeButton;// 关闭按钮
	private TextView titleText;// 标题
	CleanableEditText phoneEdit;// 手机号
	private CleanableEditText captchaEdit;// 验证码
	Button sendCodeButton;
	private Button loginButton;// 登录页面的登录按钮
	private LinearLayout phoneContainer;// 手机布局
	private LinearLayout captchaContainer;// 图形验证码布局
	
	/**
	 * Overwritten in initData from the intent, so it is null when the extra is absent. Every
	 * comparison puts the literal first, so null simply matches neither flow.
	 */
	String type = "";//注册：register，找回密码：findPwd
	private String fromLogin="";
	
	@Override
	public void initView() {
		activity = this;
		inputIcon = (ImageView) findViewById(R.id.first_reg_input_icon);
		captchaImage = (ImageView) findViewById(R.id.first_reg_user_captcha_image);
		closeButton = (ImageButton) findViewById(R.id.titlePanel_closeBtn);
		titleText = (TextView) findViewById(R.id.titlePanel_titleView);
		phoneEdit = (CleanableEditText) findViewById(R.id.et_login_edit);
		captchaEdit = (CleanableEditText) findViewById(R.id.first_reg_user_captcha);
		sendCodeButton = (Button) findViewById(R.id.first_reg_btn_send_captcha);
		loginButton = (Button) findViewById(R.id.login_phone_btn_login);
		loginButton.setVisibility(View.GONE);// 默认不显示登录按钮
		closeButton.setOnClickListener(this);
		sendCodeButton.setClickable(true);
		sendCodeButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		captchaImage.setOnClickListener(this);
		// Stays disabled until an InputWatcher sees non-empty text.
		sendCodeButton.setEnabled(false);// 初始情况下获取短信验证码按钮禁用
		phoneContainer = (LinearLayout) findViewById(R.id.first_reg_user_name_container);
		captchaContainer = (LinearLayout) findViewById(R.id.first_reg_captcha_container);
		// Each watcher reacts only to its own field, so the button state follows whichever of the
		// two fields was edited last.
		phoneEdit.setTextWatcher(new InputWatcher(R.id.et_login_edit));
		captchaEdit.setTextWatcher(new InputWatcher(R.id.et_login_edit));
		phoneEdit.setOnFocusChangeListener(new FocusBackgroundListener(phoneEdit, inputIcon));
		captchaEdit.setOnFocusChangeListener(new FocusBackgroundListener(captchaEdit, inputIcon));
	}

	@Override
	public void initData() {
		// Only the value "login" is checked later, and a missing extra (null) falls to the path
		// that starts the login screen.
		fromLogin = getIntent().getStringExtra("isLogin");
		type = getIntent().getStringExtra("type");
		if ("register".equals(getIntent().getStringExtra("type"))) {
			titleText.setText("注册");
		} else if ("findPwd".equals(getIntent().getStringExtra("type"))) {
			titleText.setText("找回密码");
		}
	}

	@Override
	public void onSuccess(HttpAction action, JSON jsonData) {
		// Only the SMS action is handled here, and any other successful action is ignored.
		if (action == HttpAction.SEND_SMS_CODE) {// 发送验证码短信
			// onClick disabled the button before posting, so it is re-enabled once the request
			// completes.
			sendCodeButton.setEnabled(true);
			Log.i("SEND_SMS_CODE", jsonData.toString());
			if(toastDialog!=null){
				toastDialog.setMessage("验证码已发送至"+phoneEdit.getText().toString().trim());
				toastDialog.show();
			}
			// With type null or unrecognized, only the toast is shown and no next screen opens.
			if ("register".equals(type)) {
				Intent intent = new Intent(activity, RegActivity1.class);
				intent.putExtra("phone", phoneEdit.getText().toString().trim());
				startActivity(intent);
			} else if ("findPwd".equals(type)) {
				Intent intent = new Intent(activity, ResetActivity.class);
				intent.putExtra("phone", phoneEdit.getText().toString().trim());
				startActivity(intent);
			}
		}
	}

	@Override
	public void onFail(HttpAction action, String retCode, String message) {
		super.onFail(action, retCode, message);
		// The shared failure handling runs first, then the button is re-enabled so the user can
		// retry.
		sendCodeButton.setEnabled(true);
	}

	@Override
	public Integer getLayout() {
		return R.layout.activity_login_get_auth_code;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.titlePanel_closeBtn:// 关闭按钮
			super.hideKeyboard();
			finish();
			NBSEventTraceEngine.onClickEventExit();
			break;
		case R.id.first_reg_btn_send_captcha:// 获取短信验证码
			// The phone number is validated first. An invalid number shows the localized error and
			// sends nothing.
			if(!StringUtil.isMobilePhone(phoneEdit.getText())){
				if(toastDialog!=null){
					toastDialog.setMessage(AppResource.getString(this, "regex_mobile_error"));
					toastDialog.show();
				}
				NBSEventTraceEngine.onClickEventExit();
				break;
			}
			String captcha = captchaEdit.getText().toString();
			// The captcha is required only while its container is visible, which happens after
			// loadCaptcha has run at least once.
			if (captchaContainer.isShown() && StringUtil.isEmpty(captcha)) {
				Toast.makeText(activity, "验证码不能为空", Toast.LENGTH_SHORT).show();
			} else {
				// Disabled to stop repeated taps from sending duplicate requests while one is in
				// flight.
				sendCodeButton.setEnabled(false);
				Map<String, Object> params = new HashMap<>();
				if ("register".equals(type)) {
					params.put("mobile_phone", phoneEdit.getText().toString());
					params.put("busi_type", "1000");
				} else if ("findPwd".equals(type)) {
					params.put("mobile_phone", phoneEdit.getText().toString());
					params.put("busi_type", "1001");
				}
				// The captcha goes into the request only when the captcha row is shown, matching
				// the emptiness check above.
				if (captchaContainer.isShown()) {
					params.put("captcha", captcha);
				}
				OkHttpClientManager.postAsyn(activity, "/app-web/api/sms/send_sms", new GainAuthCodeCallback(this), BaseResponse.class, params);
				super.hideKeyboard();
			}
			super.hideKeyboard();
			NBSEventTraceEngine.onClickEventExit();
			break;
		case R.id.first_reg_user_captcha_image:// 刷新验证码
			loadCaptcha();
			NBSEventTraceEngine.onClickEventExit();
			break;
		case R.id.login_phone_btn_login:// 登录按钮
			// Coming from the login screen, finishing simply returns to it. Otherwise the login
			// index screen is started before this one closes.
			if("login".equals(fromLogin)){
				finish();
			}else{
				super.startActivity(new Intent(activity, LoginIndexActivity.class));
				finish();
			}
			NBSEventTraceEngine.onClickEventExit();
			break;
		default:
			NBSEventTraceEngine.onClickEventExit();
			break;
		}

	}

	/**
	 * Reveals the captcha row and loads the image from the remote host, keyed by the current phone
	 * number. For the same number the URL never changes, so both Glide caches are bypassed.
	 * Without that, a second tap with the same number would redisplay the cached image instead of
	 * fetching a new captcha.
	 */
	final void loadCaptcha() {
		captchaContainer.setVisibility(View.VISIBLE);
		String url = Config.getRemoteWebHost() + "/auth-web/captcha" + "?key=" + phoneEdit.getText().toString();
		Glide.with(activity).load(url).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(captchaImage);
	}

	@Override
	public void onPostCreate(Bundle bundle) {
		// Each lifecycle override reports the event to the tracing engine by simple class name
		// before delegating to the superclass.
		NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName());
		super.onPostCreate(bundle);
	}

	@Override
	public void onPostResume() {
		NBSEventTraceEngine.onPostResumeEvent(getClass().getSimpleName());
		super.onPostResume();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
		super.onStop();
	}

	/**
	 * Holds the outer activity so it can toggle the shared send button on every text change.
	 */
	public final class InputWatcher implements TextWatcher {
		private GainAuthCodeActivity activity;

		public InputWatcher(int viewID) {
			activity = GainAuthCodeActivity.this;
		}

		@Override
		public final void afterTextChanged(Editable s) {
			String value = s.toString();
			// Only a truly empty field disables the button. Whitespace-only text such as " "
			// enables it, and phone validation rejects it later on click.
			if (!"".equals(value)) {
				activity.sendCodeButton.setEnabled(true);
			} else {
				activity.sendCodeButton.setEnabled(false);
			}

		}

		@Override
		public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public final void onTextChanged(CharSequence s, int start, int before, int count) {}
	}

	/**
	 * Changes visuals only when the attached field is the phone field. For the captcha field,
	 * focus changes alter nothing.
	 */
	public final class FocusBackgroundListener implements View.OnFocusChangeListener {

		private GainAuthCodeActivity activity;
		private ImageView icon;
		private CleanableEditText editText;

		public FocusBackgroundListener(CleanableEditText editText, ImageView icon) {
			activity = GainAuthCodeActivity.this;
			this.icon = icon;
			this.editText = editText;
		}

		@Override
		public final void onFocusChange(View v, boolean hasFocus) {
			String value = editText.getText().toString().trim();
			if ("".equals(value)) {}
			// On focus the icon switches to the active drawable and the phone container becomes
			// selected, and losing focus reverts both.
			if (editText == activity.phoneEdit) {
				icon.setBackgroundResource(hasFocus ? R.drawable.textbox_input_none_icon_anccount_active
						: R.drawable.textbox_input_none_icon_anccount);
				activity.phoneContainer.setSelected(hasFocus);
			}
		}

	}

}
