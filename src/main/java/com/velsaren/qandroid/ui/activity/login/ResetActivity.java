/*
 * Screen for resetting a password with an SMS code sent to the phone number passed in the "phone"
 * extra. Submitting checks the new password locally, then chains three requests through onSuccess:
 * RESET_PWD, then LOGIN with the phone and hashed new password, then GET_USER. After GET_USER it
 * stores the profile and closes itself, GainAuthCodeActivity and LoginIndexActivity. A
 * Timer-driven countdown locks the resend button; startCountdown and resetCountdown share the
 * timer and countdown fields, and a null timer means no countdown is running. Inner listeners keep
 * the submit button and field highlighting in step with the input.
 */
package com.velsaren.qandroid.ui.activity.login;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.biz.UserBizHandler;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.UiHandler;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.encrypt.Md5Utils;
import com.velsaren.qandroid.util.res.AppResource;
import com.velsaren.widget.CleanableEditText;
import com.velsaren.widget.LoadingDialog3;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 验证码
 * 重置密码
 */
@NBSInstrumented
public class ResetActivity extends BaseActivity implements View.OnClickListener, TraceFieldInterface {

	private UserBizHandler userHandler;
	private TextView titleView;
	private ImageButton backButton;
	private CleanableEditText codeEdit, passwordEdit;
	private Button submitButton;
	Button resendButton;
	private RelativeLayout codeLayout;
	private LinearLayout passwordLayout;
	private ImageView codeIcon, passwordIcon;
	/**
	 * codeText mirrors the code field and only InputWatcher updates it. It starts empty, so submit
	 * stays disabled.
	 */
	private String phone, codeText = "";
	private TextView hintView;// 提示已向哪个手机号发送验证码
	/**
	 * Seconds left before resend is allowed. resetCountdown sets it back to 60, and startCountdown
	 * takes one off before the first tick.
	 */
	int countdown = 60;
	/**
	 * Null whenever no countdown is running; startCountdown uses this as its guard against
	 * scheduling a second timer.
	 */
	private Timer timer = null;
	Activity activity;
	Handler handler;

	@Override
	public Integer getLayout() {
		return R.layout.activity_reset;
	}

	@Override
	public void initView() {
		// activity is set first because UserBizHandler and the dialog below are built from it.
		activity = this;
		handler = new UiHandler();
		userHandler = new UserBizHandler(activity);
		codeEdit = (CleanableEditText) findViewById(R.id.editText_code);
		passwordEdit = (CleanableEditText) findViewById(R.id.editText_password);
		backButton = (ImageButton) findViewById(R.id.button_back);
		titleView = (TextView) findViewById(R.id.textView_title);
		resendButton = (Button) findViewById(R.id.button_resend);
		submitButton = (Button) findViewById(R.id.button_submit);
		codeLayout = (RelativeLayout) findViewById(R.id.layout_code);
		passwordLayout = (LinearLayout) findViewById(R.id.layout_password);
		codeIcon = (ImageView) findViewById(R.id.icon_code);
		passwordIcon = (ImageView) findViewById(R.id.icon_password);
		hintView = (TextView) findViewById(R.id.textView_hint);
		titleView.setText(AppResource.getString(this, "reset_title"));
		backButton.setClickable(true);
		backButton.setOnClickListener(this);
		submitButton.setClickable(true);
		submitButton.setOnClickListener(this);
		resendButton.setClickable(true);
		resendButton.setOnClickListener(this);
		// Submit starts disabled; InputWatcher enables it once both fields hold text.
		submitButton.setEnabled(false);
		passwordEdit.setTextWatcher(new InputWatcher(R.id.editText_password));
		codeEdit.setTextWatcher(new InputWatcher(R.id.editText_code));
		codeEdit.setOnFocusChangeListener(new FocusStateListener(codeEdit, codeIcon));
		passwordEdit.setOnFocusChangeListener(new FocusStateListener(passwordEdit, passwordIcon));
		// toastDialog is inherited from BaseActivity. It is created here once and reused for the
		// messages on this screen.
		if (toastDialog == null) {
			toastDialog = new LoadingDialog3(activity);
		}
	}

	@Override
	public void initData() {
		phone = getIntent().getStringExtra("phone");
		// GainAuthCodeCallback opens this screen only after a code was sent, so the resend button
		// starts locked.
		startCountdown();
	}

	@Override
	public void onFail(HttpAction action, String code, String message) {
		super.onFail(action, code, message);
		// A failed resend shows a message but leaves the countdown running.
		if (action == HttpAction.SEND_SMS_CODE) {
			if (toastDialog != null) {
				toastDialog.setMessage("验证码发送失败,请稍后重试");
				toastDialog.show();
			}
		} else if (action == HttpAction.RESET_PWD) {
			// A failed reset unlocks resend at once and re-enables submit, which onClick disabled
			// before sending.
			resetCountdown();
			submitButton.setEnabled(true);
		}
	}

	@Override
	public void onSuccess(HttpAction action, JSON json) {
		if (action == HttpAction.SEND_SMS_CODE) {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText("已经向手机" + phone + "发送验证码");
		} else if (action == HttpAction.RESET_PWD) {
			submitButton.setEnabled(true);
			Map<String, String> params = new HashMap<String, String>();
			params.put("user_acct", phone);
			// Logs in at once with the new password, hashed through Md5Utils.encode as in the
			// reset request.
			params.put("password", Md5Utils.encode(passwordEdit.getText()));
			super.hideKeyboard();
			super.sendHttp(HttpAction.LOGIN, params, true, true);
		} else if (action == HttpAction.LOGIN) {
			// The LOGIN reply's token goes to loginHandle first. The GET_USER request then reads
			// the token from Config, not from the reply.
			userHandler.loginHandle(json.get("access_token"));
			Map<String, String> params = new HashMap<String, String>();
			params.put("access_token", Config.getAccessToken());
			super.sendHttp(HttpAction.GET_USER, params, true, true);
		} else if (action == HttpAction.GET_USER) {// 用户信息
			// Last step of the chain: store the profile, show success, then close this screen and
			// the two earlier login screens.
			Config.setUserInfo(activity, json);
			if (toastDialog != null) {
				toastDialog.setMessage("密码重置成功！");
				toastDialog.show();

			}
			finish();
			super.finishActivity(GainAuthCodeActivity.class);
			super.finishActivity(LoginIndexActivity.class);
		}
	}

	@Override
	public void onClick(View v) {
		// The enter and exit tracing calls bracket all of the click handling.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		if (v.getId() == R.id.button_submit) {
			if (toastDialog == null) {
				toastDialog = new LoadingDialog3(activity);
			}
			// An empty code is checked before an empty password, so each click shows at most one
			// prompt.
			if (StringUtil.isEmpty(codeEdit.getText().toString())) {
				if (toastDialog != null) {
					toastDialog.setMessage("请输入验证码");
					toastDialog.show();
				}
			} else if (StringUtil.isEmpty(passwordEdit.getText().toString())) {
				if (toastDialog != null) {
					toastDialog.setMessage("请输入密码");
					toastDialog.show();
				}
			} else {
				// pwdTemp stays false unless the repeat check, the run check and the pattern check
				// all pass, in that order.
				boolean pwdTemp = false;
				String pwdstring = passwordEdit.getText().toString();
				// Rejects any non-whitespace character repeated three or more times in a row; for
				// example, "xx111abc" matches because of "111".
				Pattern p = Pattern.compile(".*(\\S)\\1\\1+.*");//不能有三个及以上相同的连续字符
				Matcher m = p.matcher(pwdstring);
				if (!m.matches()) {//取反操作
					//----------------------判断是否有连续三个以上的数字和字母-------------------------------------
					//记录字符串中升序、降序连续字符段的跨度,存放到List中去
					int length = pwdstring.length();
					// first and last mark the current ascending run by index, and secondFirst and
					// second mark the descending one. The span of each run (end minus start) is
					// added to list.
					int first = 0;
					int last = 0;
					int second = 0;
					int secondFirst = 0;
					List<Integer> list = new ArrayList<Integer>();
					// Ascending pass, compared by char code. For "abc12xyz", a→b→c gives span 2,
					// which is added when c→1 breaks the run; 1→2 then gives 1 and x→y→z gives 2,
					// so list is [2,1,2].
					for(int i=0;i<length;i++){
						// At the last index the open run is flushed before leaving, because there
						// is no next character to compare.
						if (i==length-1) {
							if (last-first>0) {
								list.add(last-first);
							}
							break;
						}
						if (pwdstring.charAt(i)+1 == pwdstring.charAt(i+1)) {
							last = i+1;
						}else{
							if (last-first>0) {
								list.add(last-first);
							}
							// A break starts the next run at i+1. last then lags behind first
							// until a new step, so stale spans are zero or negative and are never
							// added.
							first = i+1;
						}
					}
					// The descending pass works the same way, with each character one below the
					// previous; "cba" gives span 2.
					for(int j=0;j<length;j++){
						if (j==length-1) {
							if (second-secondFirst>0) {
								list.add(second-secondFirst);
							}
							break;
						}
						if (pwdstring.charAt(j)-1 == pwdstring.charAt(j+1)) {
							second = j+1;
						}else{
							if (second-secondFirst>0) {
								list.add(second-secondFirst);
							}
							secondFirst = j+1;
						}
					}

					boolean hasSequence = false;
					for(Integer listnumber:list){
						// A span of 2 or more means at least three consecutive characters, such as
						// "abc" or "321", and the password fails.
						if(listnumber>1){
							hasSequence = true;
						}
					}
					Log.i("alex", "是否有连续的 ： "+hasSequence);

					if (!hasSequence) {
						//密码必须是8-16位英文字母加数字组合（不能是纯数字、英文；不能是连号数字、英文）
						Pattern p5=Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9a-zA-Z]{8,16}$");
						Pattern p6 = Pattern.compile(".*[a-zA-Z]+.*");//至少有一个字母
						Pattern p7 = Pattern.compile(".*[0-9]+.*");//至少有一个数字
						Matcher m5 = p5.matcher(pwdstring);
						Matcher m6 = p6.matcher(pwdstring);
						Matcher m7 = p7.matcher(pwdstring);
						// All three patterns must match: 8 to 16 characters, letters and digits
						// only, not all digits, not all letters, with at least one letter and one
						// digit. For example, "a1b2c3d4" passes and "a1b2c3" is too short.
						pwdTemp = m5.matches() && m6.matches() && m7.matches();
					}
				}
				// Every failed check ends at the same toast below, which does not say which rule
				// was broken.
				if (pwdTemp) {
					Map<String, String> params = new HashMap<String, String>();
					params.put("mobile_phone", phone);
					params.put("sms_code", codeEdit.getText().toString());
					// The new password is sent hashed through Md5Utils.encode, not as typed.
					params.put("login_pwd", Md5Utils.encode(passwordEdit.getText().toString()));
					// Submit stays disabled until onFail or onSuccess for RESET_PWD re-enables it,
					// which blocks duplicate submissions.
					submitButton.setEnabled(false);
					super.hideKeyboard();
					super.sendHttp(HttpAction.RESET_PWD, params, true);
				}else{
					Toast.makeText(activity, "密码必须是8-16位英文字母加数字组合（不能是纯数字、英文；不能是连号数字、英文）", Toast.LENGTH_SHORT).show();
				}
			}
		} else if (v.getId() == R.id.button_back) {
			super.hideKeyboard();
			finish();
		} else if (v.getId() == R.id.button_resend) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("mobile_phone", phone);
			params.put("busi_type", "1001");
			super.hideKeyboard();
			super.sendHttp(HttpAction.SEND_SMS_CODE, params, true);
			// Restarts the countdown; if a timer is still running, this call does nothing.
			startCountdown();
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key only finishes the screen; any other key returns false without reaching the
		// superclass.
		boolean flag = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			flag = true;
			break;
		}
		return flag;
	}

	public final class InputWatcher implements TextWatcher {
		/**
		 * Each watcher serves the one field chosen by viewId, and both watchers apply the same
		 * enable rule to submit.
		 */
		private ResetActivity activity = ResetActivity.this;
		private int viewId;

		public InputWatcher(int id) {
			this.viewId = id;
		}

		@Override
		public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public final void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public final void afterTextChanged(Editable s) {
			// Only the code watcher updates codeText; the password is read from its field each
			// time.
			if (this.viewId == R.id.editText_code) {
				activity.codeText = s.toString();
			}
			if (!"".equals(activity.codeText) && !"".equals(activity.passwordEdit.getText().toString())) {
				activity.submitButton.setEnabled(true);
			} else {
				activity.submitButton.setEnabled(false);
			}
		}
	}

	/**
	 * Each instance knows its own field and icon, and it compares the field with codeEdit and
	 * passwordEdit to decide which layout to update.
	 */
	public final class FocusStateListener implements View.OnFocusChangeListener {
		private ResetActivity activity = ResetActivity.this;
		private CleanableEditText editText;
		private ImageView icon;

		public FocusStateListener(CleanableEditText editText, ImageView icon) {
			this.icon = icon;
			this.editText = editText;
		}

		@Override
		public final void onFocusChange(View v, boolean focus) {
			// The highlight holds while the field is focused or has non-blank text, so a filled
			// field stays highlighted after it loses focus.
			boolean haveText = !"".equals(editText.getText().toString().trim());
			if (editText == activity.codeEdit) {
				icon.setBackgroundResource(focus || haveText ? R.drawable.image_login_code_icon_focus : R.drawable.image_login_code_icon);
				activity.codeLayout.setSelected(focus || haveText);
			} else {
				// When the password listener fires, the code layout is deselected whatever it
				// contains; the code listener does the same to the password layout below.
				activity.codeLayout.setSelected(false);
			}
			if (editText == activity.passwordEdit) {
				icon.setBackgroundResource(focus || haveText ? R.drawable.image_login_pwd_icon_focus : R.drawable.image_login_pwd_icon);
				activity.passwordLayout.setSelected(focus || haveText);
			} else {
				activity.passwordLayout.setSelected(false);
			}
		}
	}

	/**
	 * 重新发送验证码倒数计时
	 */
	private void startCountdown() {
		// Repeated calls during a countdown are ignored, so only one timer ever ticks.
		if (timer == null) {
			resendButton.setEnabled(false);
			// Taken off before scheduling, so countdown is 59 when the first tick runs one second
			// later.
			countdown--;
			timer = new Timer();
			String countdownFormat = AppResource.getString(this, "reg_resend_count");
			TimerTask timerTask = new ResetCountdownTask(this, countdownFormat);
			// The task first runs after 1000 ms and then every 1000 ms, on the Timer's own thread
			// rather than the UI thread.
			timer.schedule(timerTask, 1000, 1000);
		}
	}

	/**
	 * Stops any running countdown and puts the resend button back in its ready state; it also
	 * works when no timer exists.
	 */
	public final void resetCountdown() {
		if (timer != null) {
			timer.cancel();
		}
		// Clearing timer lets the next startCountdown schedule a fresh one.
		timer = null;
		countdown = 60;
		resendButton.setEnabled(true);
		resendButton.setText(AppResource.getString(this, "reg_resend_sms"));
		resendButton.setTextColor(activity.getResources().getColor((R.color.red)));
	}

	/**
	 * 监控 SDK 的跟踪回调
	 */
	@Override
	public void _nbs_setTrace(NBSTraceUnit traceUnit) {
	}

	/**
	 * 埋点
	 */
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		// Each of these lifecycle overrides reports to the monitoring SDK first, then hands off to
		// the superclass.
		NBSEventTraceEngine.onPostCreateEvent(this.getClass().getSimpleName());
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onPostResume() {
		NBSEventTraceEngine.onPostResumeEvent(this.getClass().getSimpleName());
		super.onPostResume();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getSimpleName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getSimpleName());
		super.onStop();
	}
}
