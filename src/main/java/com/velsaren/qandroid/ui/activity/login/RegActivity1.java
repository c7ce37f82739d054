/*
 * Runs the second registration screen: the user types the SMS code sent to the phone number passed
 * in the launching intent and a password. The register button is enabled only while both fields
 * are filled and the agreement box is checked. On a click, the password goes through
 * repeated-character, sequence and format checks before REG_USER is sent with the Md5Utils.encode
 * form of it. Successful replies chain through onSuccess: registration triggers LOGIN with the
 * same encoded password, login triggers GET_USER, and the user record leads to a delayed entry
 * step. A Timer-driven countdown gates the resend button, and startCountdown and resetCountdown
 * share the timer and countdown fields.
 */
package com.velsaren.qandroid.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.biz.UserBizHandler;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.EquipmentRequest;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.EditUserInfoResponse;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.encrypt.Md5Utils;
import com.velsaren.qandroid.util.res.AppResource;
import com.velsaren.widget.CleanableEditText;
import com.velsaren.widget.LoadingDialog;
import com.velsaren.widget.LoadingDialog3;
import com.velsaren.widget.NickNameDialog;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@NBSInstrumented
public class RegActivity1 extends BaseActivity implements View.OnClickListener, NickNameDialog.NickNameDialogCallback, TraceFieldInterface {
	private CleanableEditText etSmsCode;
	CleanableEditText etPassword;
	CheckBox cbAgree;
	private RelativeLayout layoutCode;
	private LinearLayout layoutPwd;
	private ImageButton btnBack;
	private TextView tvTitle;
	Button btnResend, btnRegister;
	private ImageView ivCodeClear, ivPwdClear;
	NickNameDialog loadingDialog;
	private UserBizHandler userBiz;
	private LoadingDialog progressDialog;
	/**
	 * Set when the progress dialog is first shown after registration, and read back in the
	 * GET_USER branch.
	 */
	private Long startTime;
	private String phone;
	/**
	 * Seconds left before resend is allowed again; startCountdown takes one off at once and
	 * resetCountdown restores 60.
	 */
	int countdown = 60;
	/**
	 * Null whenever no countdown is running; startCountdown only starts a new timer while this is
	 * null.
	 */
	private Timer timer = null;
	Handler handler;
	Activity activity;
	/**
	 * Latest SMS-code text, cached by CodeWatcher so the password field's watcher can check it
	 * too; empty until the user types.
	 */
	String smsCode = "";

	/**
	 * startCountdown, called from initData, uses btnResend, so the views set up here must exist
	 * before that runs.
	 */
	@Override
	public void initView() {
		handler = new Handler();
		activity = this;
		progressDialog = new LoadingDialog(activity);
		userBiz = new UserBizHandler(activity);
		etSmsCode = (CleanableEditText) findViewById(R.id.etSmsCode);
		etPassword = (CleanableEditText) findViewById(R.id.etPassword);
		cbAgree = (CheckBox) findViewById(R.id.cbAgree);
		layoutCode = (RelativeLayout) findViewById(R.id.layoutCode);
		layoutPwd = (LinearLayout) findViewById(R.id.layoutPwd);
		btnBack = (ImageButton) findViewById(R.id.btnBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		btnResend = (Button) findViewById(R.id.btnResend);
		btnRegister = (Button) findViewById(R.id.btnRegister);
		ivCodeClear = (ImageView) findViewById(R.id.ivCodeClear);
		ivPwdClear = (ImageView) findViewById(R.id.ivPwdClear);
		tvTitle.setText(AppResource.getString(this, "reg_title"));
		btnBack.setClickable(true);
		btnBack.setOnClickListener(this);
		btnRegister.setClickable(true);
		btnRegister.setOnClickListener(this);
		btnResend.setClickable(true);
		btnResend.setOnClickListener(this);
		// Starts disabled until CodeWatcher finds both fields filled and the box checked.
		btnRegister.setEnabled(false);
		etPassword.setTextWatcher(new CodeWatcher(R.id.etPassword));
		etSmsCode.setTextWatcher(new CodeWatcher(R.id.etSmsCode));
		etSmsCode.setOnFocusChangeListener(new FocusHandler(etSmsCode, ivCodeClear));
		etPassword.setOnFocusChangeListener(new FocusHandler(etPassword, ivPwdClear));
		findViewById(R.id.tvProtocol).setOnClickListener(this);
		// toastDialog is inherited and may already exist; only a missing one is created.
		if(toastDialog == null)
			toastDialog = new LoadingDialog3(activity);
		
		loadingDialog = new NickNameDialog(activity);
		loadingDialog.setListener(this);
		cbAgree.setOnCheckedChangeListener(new RegCheckChangeListener(this));
	}

	@Override
	public void initData() {
		// Phone number handed over by the previous screen, used as mobile_phone for registration
		// and resend and as user_acct for login.
		phone = getIntent().getStringExtra("phone");
		// The countdown starts on arrival, so resend stays blocked for the first period.
		startCountdown();
	}

	@Override
	public void onFail(HttpAction action, String errorCode, String errorMsg) {
		super.onFail(action, errorCode, errorMsg);
		// Only a failed registration re-enables the button, undoing the disable done just before
		// REG_USER is sent.
		if (action == HttpAction.REG_USER) {
			btnRegister.setEnabled(true);
		}
	}

	@Override
	public void onSuccess(HttpAction action, JSON data) {

		if (action == HttpAction.SEND_SMS_CODE) {
			if(toastDialog != null){
				toastDialog.setMessage("验证码已发送至" + phone);
				toastDialog.show();
			}
		}else if (action == HttpAction.REG_USER) {
			// Re-enabled on success; the progress dialog shown next then covers the login and
			// user-fetch steps.
			btnRegister.setEnabled(true);
			// startTime is only recorded when the dialog was not already showing.
			if (progressDialog != null && !progressDialog.isShowing()) {
				startTime = System.currentTimeMillis();
				progressDialog.show();
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("user_acct", phone);
			// Login reuses the password field with the same encoding as registration, so the field
			// must still hold the password when this reply arrives.
			params.put("password", Md5Utils.encode(etPassword.getText().toString()));
			super.hideKeyboard();
			super.sendHttp(HttpAction.LOGIN, params, true, true);
		 
		} else if (action == HttpAction.LOGIN) {
			// The new access token goes through userBiz first; GET_USER then sends whatever token
			// Config holds after loginHandle runs.
			userBiz.loginHandle(data.get("access_token"));
			Map<String, String> params = new HashMap<String, String>();
			params.put("access_token", Config.getAccessToken());
			super.sendHttp(HttpAction.GET_USER, params, true, true);
		} else if (action == HttpAction.GET_USER) {
			Config.setUserInfo(activity, data);
			String userNo = data.get("user_no");
			// With an empty user_no nothing further happens here: the progress dialog stays up and
			// the entry step is never scheduled.
			if(!StringUtil.isEmpty(userNo))
			{
				{
					if(!StringUtil.isEmpty(userNo)){
						EquipmentRequest.userChange(activity, userNo);
					}
				}
				long cost = System.currentTimeMillis() - startTime; 
				if (cost < 2000) {
					cost = 2000 - cost;
				} else {
					cost = 0;
				}
				progressDialog.dismiss();
				scheduleEnterApp(data.get("nick_name"));
			}
		}
	}
	
	/**
	 * Posts ShowMessageRunnable with the nickname after 2000 ms on a new Handler bound to the
	 * calling thread's looper; this local handler hides the field of the same name.
	 */
	private void scheduleEnterApp(String nick_name) {
		Handler handler = new Handler();
		handler.postDelayed(new ShowMessageRunnable(this, nick_name), 2000);
	}

	@Override
	public Integer getLayout() {
		return R.layout.ui_register1;
	}

	/**
	 * One watcher class serves both fields; viewId says which field fired, and only the SMS field
	 * updates the cached smsCode.
	 */
	public final class CodeWatcher implements TextWatcher {
		private RegActivity1 owner = RegActivity1.this;
		private int viewId;

		public CodeWatcher(int viewId) {
			super();
			this.viewId = viewId;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			if (viewId == R.id.etSmsCode) {
				owner.smsCode = s.toString();
			}
			// Example: smsCode "1234", password "a" and the box checked enable the button;
			// emptying either field disables it again on that edit.
			if (!"".equals(owner.smsCode) && !"".equals(owner.etPassword.getText().toString()) && owner.cbAgree.isChecked()) {
				owner.btnRegister.setEnabled(true);
			} else {
				owner.btnRegister.setEnabled(false);
			}
		}

	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		if(toastDialog == null)
			toastDialog = new LoadingDialog3(activity);
		// Each early return below calls onClickEventExit first so it stays paired with the enter
		// call at the top.
		if (v.getId() == R.id.btnRegister) {
			String pwd = etPassword.getText().toString();
			// Rejects any run of three or more identical non-space characters, e.g. "aaa" inside
			// "xaaa1b2c".
			if((Pattern.compile(".*(\\S)\\1\\1+.*").matcher(pwd)).matches()){
				Toast.makeText(activity, "密码必须是8-16位英文字母加数字组合（不能是纯数字、英文；不能是连号数字、英文）", Toast.LENGTH_SHORT).show();
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			
			
			int lianxuLeft = 0;// 连续一串的左边指针
			int lianxuRight = 0;// 连续一串的右边指针
			int zhengLeft = 0;
			int zhengRight = 0;
			int length=pwd.length();
			// Collects, for each ascending or descending run, its number of steps, where a step is
			// a pair of neighbours whose char codes differ by exactly one.
			List<Integer> list=new ArrayList<Integer>();
		 // 统计递增连续字符串的长度
		 for (int i = 0; i <length; i++) {
			 
           // zhengLeft marks where the current ascending run starts and zhengRight equals i+1
           // after each step, so their difference counts the run's steps. Trace "xabc": at i=0 the
           // run breaks with 0 steps, then a->b and b->c give 2, added at the last character.
           if (i != length - 1) {
              // Compares raw char codes, so the check is case-sensitive: "aBc" forms no run.
              if ((pwd.charAt(i) + 1) == pwd.charAt(i + 1)) {
                  zhengRight++;// 记录当前最右一个字符的位置下标+1
              } else {
                  if ((zhengRight - zhengLeft)>=1) {
                      list.add(zhengRight - zhengLeft);
                  }
                  zhengRight++;
                  zhengLeft = zhengRight;
              }

          } else {
              // The last character only closes the run still open; an empty password skips both
              // loops and leaves the list empty.
              if ((zhengRight - zhengLeft)>=1) {
                  list.add(zhengRight - zhengLeft);
              }
          }
      }
		 
		 // 统计递减连续字符串的长度
		 for (int i = 0; i < length; i++) {
          // Same scheme for descending runs, e.g. "321" or "cba" gives 2 steps.
          if (i != length - 1) {
              if ((pwd.charAt(i) - 1) == pwd.charAt(i + 1)) {
                  lianxuRight++;
              } else {
              	 if ((lianxuRight - lianxuLeft)>=1) {
                    list.add(lianxuRight - lianxuLeft);
                    
                }
                lianxuRight++;
                lianxuLeft = lianxuRight;
              }

          } else {
             if ((lianxuRight - lianxuLeft)>=1) {
                list.add(lianxuRight - lianxuLeft);
             }
          }
      }
		 
		 boolean hasStrings = false; 
		 for (Integer temp : list) { 
			 // More than one step means three or more consecutive characters; two, like "12",
			 // pass.
			 if (temp > 1) { 
				 hasStrings = true;
				 } 
		 }
		 
		  Log.i("devlog", "是否有连续的 ： "+hasStrings);
		 
		 if(hasStrings){
				Toast.makeText(activity, "密码必须是8-16位英文字母加数字组合（不能是纯数字、英文；不能是连号数字、英文）", Toast.LENGTH_SHORT).show();
				NBSEventTraceEngine.onClickEventExit();
				return;
		 }
		 
			// Accepts 8 to 16 ASCII letters or digits that are neither all digits nor all letters;
			// e.g. "a1b2c3d4" passes every check in this method.
			String re1="^(?![0-9]+$)(?![a-zA-Z]+$)[0-9a-zA-Z]{8,16}$";
			String re2=".*[a-zA-Z]+.*";
			String re3=".*[0-9]+.*";
			Pattern r1=Pattern.compile(re1);
			Pattern r2=Pattern.compile(re2);
			Pattern r3=Pattern.compile(re3);
			Matcher m1=r1.matcher(pwd);
			Matcher m2=r2.matcher(pwd);
			Matcher m3=r3.matcher(pwd);
			
			boolean flag_check=m1.matches()==true && m2.matches() == true && m3.matches() == true;
			
			if(!flag_check){
				Toast.makeText(activity, "密码必须是8-16位英文字母加数字组合（不能是纯数字、英文；不能是连号数字、英文）", Toast.LENGTH_SHORT).show();
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			
			// Runs after the password checks, so a weak password is reported before a missing
			// code.
			if (StringUtil.isEmpty(etSmsCode.getText().toString())) {
				if(toastDialog != null){
					toastDialog.setMessage("请输入验证码");
					toastDialog.show();
				}
				NBSEventTraceEngine.onClickEventExit();
				return;
			} else if (StringUtil.isEmpty(etPassword.getText().toString())) {
				if(toastDialog != null){
					toastDialog.setMessage("请输入密码");
					toastDialog.show();
				}
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("mobile_phone", phone);
			params.put("sms_code", etSmsCode.getText().toString());
			params.put("login_pwd", Md5Utils.encode(etPassword.getText().toString()));
			// Stays disabled until onSuccess or onFail for REG_USER re-enables it, blocking
			// repeated submissions.
			btnRegister.setEnabled(false);
			super.hideKeyboard();
			super.sendHttp(HttpAction.REG_USER, params, true, true);
		} else if (v.getId() == R.id.btnBack) {
			super.hideKeyboard();
			finish();
		} else if (v.getId() == R.id.btnResend) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("mobile_phone", phone);
			params.put("busi_type", "1000");
			super.hideKeyboard();
			super.sendHttp(HttpAction.SEND_SMS_CODE, params, true);
			// startCountdown does nothing while the previous timer still exists.
			startCountdown();
		} else if(v.getId() == R.id.tvProtocol){
			Intent protocolIntent = new Intent(this, WebActivity.class);
			// Opens the user protocol page taken from Config in WebActivity under the "url" extra.
			protocolIntent.putExtra("url",Config.getUserProtocolPage());
			startActivity(protocolIntent);
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes only this screen, unlike exitFlow; every other key returns false without
		// reaching the superclass handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Each handler drives one field's clear icon and its layout highlight, and clears the other
	 * layout's highlight.
	 */
	public final class FocusHandler implements View.OnFocusChangeListener {
		private RegActivity1 owner = RegActivity1.this;
		private ImageView ivClear;
		private CleanableEditText editText;

		public FocusHandler(CleanableEditText editText, ImageView ivClear) {
			this.ivClear = ivClear;
			this.editText = editText;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			boolean canClearable = false;
			// Trimmed, so a field holding only spaces counts as empty.
			if (!"".equals(this.editText.getText().toString().trim())) {
				canClearable = true;
			} else {
				canClearable = false;
			}
			if (this.editText == owner.etSmsCode) {
				// The icon looks inactive only when the field lost focus and is empty; focus or
				// any text makes it active.
				if (!hasFocus && !canClearable) {
					ivClear.setBackgroundResource(R.drawable.bt_clear_inactive);
				} else {
					ivClear.setBackgroundResource(R.drawable.bt_clear_active);
				}
				if (hasFocus || canClearable) {
					owner.layoutCode.setSelected(true);
				} else {
					owner.layoutCode.setSelected(false);
				}
			} else {
				// Reached for the password handler: any focus change on the password field
				// unselects the code layout, even when that field holds text.
				owner.layoutCode.setSelected(false);
			}
			if (this.editText == owner.etPassword) {
				if (!hasFocus && !canClearable) {
					ivClear.setBackgroundResource(R.drawable.passwd_clean);
				} else {
					ivClear.setBackgroundResource(R.drawable.passwd_clean_active);
				}
				if (hasFocus || canClearable) {
					owner.layoutPwd.setSelected(true);
				} else {
					owner.layoutPwd.setSelected(false);
				}
			} else {
				owner.layoutPwd.setSelected(false);
			}
		}

	}

	/**
	 * Takes one second off at once, so the count drops from 60 to 59 before the first tick;
	 * RegCountdownTask runs after 1000 ms and then every 1000 ms on the Timer's own thread.
	 */
	private void startCountdown() {
		if (timer == null) {
			btnResend.setEnabled(false);
			countdown--;
			timer = new Timer();
			String unit = AppResource.getString(this, "reg_resend_count");
			final String simpleUnit = unit;
			timer.schedule(new RegCountdownTask(this,simpleUnit), 1000, 1000);
		}
	}

	/**
	 * Cancels any timer and nulls the field so startCountdown can start again, then restores the
	 * count to 60 and the resend label and colour.
	 */
	public final void resetCountdown() {
		if (timer != null) {
			timer.cancel();
		}
		timer = null;
		countdown = 60;
		btnResend.setEnabled(true);
		btnResend.setText(AppResource.getString(this, "reg_resend_sms"));
		btnResend.setTextColor(activity.getResources().getColor(R.color.RBOButtonTextColor));
	}

	/**
	 * Sends the new nickname with the current token as an asynchronous GET; the reply goes to
	 * NicknameEditCallback, not to onSuccess.
	 */
	@Override
	public final void onNicknameChanged(String nickName) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("nick_name", nickName);
		params.put("access_token", Config.getAccessToken());
		OkHttpClientManager.getAsyn("/app-web/api/user/edit_user_info",
				params, new NicknameEditCallback(this), EditUserInfoResponse.class);
	}
	

	/**
	 * Cancelling the nickname dialog leaves the whole registration flow through exitFlow.
	 */
	@Override
	public final void onCancel() {
		this.exitFlow();
	}

	/**
	 * Returns early when the activity is gone or already finishing, so repeated calls do nothing.
	 */
	final void exitFlow() {
		if (activity == null || activity.isFinishing())
			return;
		if (loadingDialog == null || loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// Besides this screen, the base class is asked to finish GainAuthCodeActivity and
		// LoginIndexActivity as well.
		RegActivity1.this.finish();
		RegActivity1.this.finishActivity(GainAuthCodeActivity.class);
		RegActivity1.this.finishActivity(LoginIndexActivity.class);
	}

	/**
	 * These lifecycle hooks report to the networkbench agent before calling super.
	 */
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName());
		super.onPostCreate(savedInstanceState);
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

}
