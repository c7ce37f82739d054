/*
 * Lets a logged-in user change the login password. The submit button is enabled only while both
 * fields hold text. On tap, the new password goes through several checks. If it passes, both
 * passwords are encoded with Md5Utils and sent with the access token as EDIT_PWD. A successful
 * reply shows a confirmation dialog, logs out through UserBizHandler and, about a second later,
 * runs ModifyPasswordRunnable.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.biz.UserBizHandler;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.encrypt.Md5Utils;
import com.velsaren.widget.CleanableEditText;
import com.velsaren.widget.LoadingDialog3;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@NBSInstrumented
public class ModificationPasswordActivity extends BaseActivity
		implements View.OnClickListener, TraceFieldInterface {

	// 原始密码
	private CleanableEditText oldPwdEdit;

	// 新设密码
	private CleanableEditText newPwdEdit;

	/**
	 * These are the clear icons beside each field; FocusBackgroundListener switches their
	 * background between the on and off drawables.
	 */
	private ImageView oldClearIcon ;
	private ImageView newClearIcon ;
	/**
	 * These are the underline containers whose selected state FocusBackgroundListener sets.
	 */
	private LinearLayout oldLine ;
	private LinearLayout newLine ;
	private Button submitButton;
	private ImageButton backButton;
	/**
	 * Created in initView and used only to call logoutHandle after a successful change.
	 */
	private UserBizHandler userBizHandler;

	// 跳转到登录页，并关闭设置相关页面
	static void goToLogin(ModificationPasswordActivity activity) {
		// Opens the login screen with mContent as context, then finishes the settings-details,
		// account-management and password screens by class.
		activity.startActivity(new Intent(activity.mContent, LoginIndexActivity.class));
		activity.finishActivity(SettingDetailsActivity.class);
		activity.finishActivity(AccountManageActivity.class);
		activity.finishActivity(ModificationPasswordActivity.class);
	}

	@Override
	public Integer getLayout() {
		return R.layout.activity_modification_password;
	}

	@Override
	public void initView() {
		mContent = this;
		backButton = (ImageButton) findViewById(R.id.backButton);
		submitButton = (Button) findViewById(R.id.submit_password);
		oldPwdEdit = (CleanableEditText) findViewById(R.id.old_password_edit);
		newPwdEdit = (CleanableEditText) findViewById(R.id.new_password_edit);
		oldClearIcon = (ImageView) findViewById(R.id.old_clean_pwd_icon);
		newClearIcon = (ImageView) findViewById(R.id.new_clean_pwd_icon);
		oldLine = (LinearLayout)findViewById(R.id.v_line);
		newLine = (LinearLayout)findViewById(R.id.v_line2);

		userBizHandler = new UserBizHandler(this);
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		// Each field gets its own watcher, but every watcher checks both fields, so editing either
		// one can toggle the button.
		oldPwdEdit.setTextWatcher(new PasswordTextWatcher());
		newPwdEdit.setTextWatcher(new PasswordTextWatcher());

		oldPwdEdit.setOnFocusChangeListener(new FocusBackgroundListener(oldPwdEdit, oldClearIcon));
		newPwdEdit.setOnFocusChangeListener(new FocusBackgroundListener(newPwdEdit, newClearIcon));
	}

	@Override
	public void initData() {
	}

	@Override
	public void onSuccess(HttpAction action, JSON result) {
		if (action == HttpAction.EDIT_PWD) {
			LoadingDialog3 dialog = new LoadingDialog3(mContent);
			dialog.setMessage("密码修改成功");
			dialog.show();
			// postDelayed returns at once, so logoutHandle below runs before
			// ModifyPasswordRunnable fires about 1000 ms later.
			new Handler().postDelayed(new ModifyPasswordRunnable(this), 1000);

			if (null != userBizHandler) {
				userBizHandler.logoutHandle();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Click tracing is entered here and exited at the end; every case ends with break, so the
		// exit call is always reached.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
			case R.id.backButton:
				finish();
				break;
			case R.id.submit_password:
				if (!StringUtil.isEmpty(oldPwdEdit.getText().toString())) {
					if (!StringUtil.isEmpty(newPwdEdit.getText().toString())) {
						// After the empty checks and isPwdValid, the new password must still pass
						// the stricter rules below before anything is sent.
						if (StringUtil.isPwdValid(newPwdEdit.getText().toString())) {

							String newPassword = newPwdEdit.getText().toString();

                //判断是不是3位以上的连续数字同时不能纯数字 纯英文
							boolean isOk=true;
								 //相同字符是否连续3位及以上
							Pattern p1= Pattern.compile(".*(\\S)\\1\\1+.*");
							// p1 matches when any non-space character appears three or more times
							// in a row, e.g. "ab111cd2" or "xaaay1", and that rejects the password
							// at once.
							Matcher m1 = p1.matcher(newPassword);
							if(m1.matches()){
								isOk=false;
							}else{
								   // This loop records ascending runs, where each character code
								   // is one more than the one before it; a run of n characters is
								   // stored as n-1. Example "abc9": end reaches 2 at i=1, the
								   // break at i=2 stores 2, and at the last index end-start is -1,
								   // so sucList is [2].
								   int len = newPassword.length();
									int start=0;
									int end = 0;
									List<Integer> sucList = new ArrayList<>(); // 记录连续的个数
									for (int i = 0; i < len; i++) {
										if(i!=len-1){
											if(newPassword.charAt(i)+1==newPassword.charAt(i+1)){
												end=i+1;
											}else{
												// end is not reset when a run breaks, so once start
												// moves past it end-start stays negative until a new
												// run sets end again.
												if(end-start>0){
													sucList.add(end-start);
												}
												start=i+1;
											}
										}else{
											if(end-start>0){
												sucList.add(end-start);
											}
											break;
										}
									}
	                //递减
									int start2=0;
									int end2 = 0;
									for (int i = 0; i < len; i++) {
										if(i!=len-1){
											if(newPassword.charAt(i)-1==newPassword.charAt(i+1)){
												end2=i+1;
											}else{
												if(end2-start2>0){
													sucList.add(end2-start2);
												}
												start2=i+1;
											}
										}else{
											if(end2-start2>0){
												sucList.add(end2-start2);
											}
											break;
										}
									}

									// A stored count above 1 means three or more consecutive
									// characters, e.g. "abc" or "987"; a pair like "ab" stores 1
									// and is allowed.
									boolean tep = false;
									for (Integer l:sucList){
										if(l>1){
											tep = true;
										}
									}
									
									Log.i("lumen","是否有连续的 ： "+tep);
							 if(tep){
								 isOk=false;
							 }else{//并且不能纯数字 纯英文
								 // This pattern needs 8 to 16 ASCII letters and digits, not all
								 // digits and not all letters; matcher1 and matcher2 also need at
								 // least one letter and one digit.
								 String ptelen = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9a-zA-Z]{8,16}$";
								 Pattern pattern = Pattern.compile(ptelen);
								 Matcher matcher = pattern.matcher(newPassword);
								 Pattern pattern1 = Pattern.compile(".*[a-zA-Z]+.*");
								 Pattern pattern2 = Pattern.compile(".*[0-9]+.*");
								 Matcher matcher1 = pattern1.matcher(newPassword);
								 Matcher matcher2 = pattern2.matcher(newPassword);
								 if(matcher.matches()&&matcher1.matches()&&matcher2.matches()){
								 }else{
									 isOk=false;
								 }

							 }
							
							
						 }
							
							
							
							if(isOk){
							Map<String, String> params = new HashMap<String, String>();
							params.put("login_pwd", Md5Utils.encode(oldPwdEdit.getText()));
							params.put("new_login_pwd",
									Md5Utils.encode(newPwdEdit.getText()));
							params.put("access_token", Config.getAccessToken());
							// 请求修改密码
							sendHttp(HttpAction.EDIT_PWD, params, true);
							}else{
								// One toast covers all the stricter rules, so the user is not told
								// which rule failed.
								Toast.makeText(mContent, "密码必须是8-16位英文字母加数字组合（不能是纯数字、英文；不能是连号数字、英文）", Toast.LENGTH_SHORT).show();
							}
							
							
						} else {
							super.showMessage("请输入8-16位新密码,且只能包含数字和字母");
						}
					} else {
						super.showMessage("请输入新密码");
					}
				} else {
					super.showMessage("请输入原始密码");
				}
				break;
			default:
				break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	public final class PasswordTextWatcher implements TextWatcher {
		private ModificationPasswordActivity activity = ModificationPasswordActivity.this;

		public final void beforeTextChanged(CharSequence s, int start,
				int count, int after) {
		}

		public final void onTextChanged(CharSequence s, int start,
				int before, int count) {
		}

		public final void afterTextChanged(Editable s) {
			// The text is compared untrimmed, so whitespace alone enables the button.
			if ("".equals(activity.oldPwdEdit.getText().toString()) || "".equals(activity.newPwdEdit.getText().toString())) {
				activity.submitButton.setEnabled(false);
			}else {
				activity.submitButton.setEnabled(true);
			}
		}
	}

	public final class FocusBackgroundListener implements View.OnFocusChangeListener {
		private ModificationPasswordActivity activity = ModificationPasswordActivity.this;
		private ImageView icon ;
		private CleanableEditText editText ;

		public FocusBackgroundListener(CleanableEditText editText, ImageView icon){
			this.icon = icon ;
			this.editText = editText ;
		}
		@Override
		public final void onFocusChange(View v, boolean hasFocus) {
			// The text is trimmed here, so, unlike in the watcher, whitespace-only text counts as
			// empty for the highlight.
			boolean textNotEmpty = !"".equals(editText.getText().toString().trim()) ;

			// The icon and line for this listener's own field are on while the field has focus or
			// holds text. The other field's line is cleared whatever its content, so the final
			// state depends on which listener fired last.
			if(editText == activity.oldPwdEdit){
				icon.setBackgroundResource(hasFocus || textNotEmpty ? R.drawable.register_cancle_on : R.drawable.register_cancle_off) ;
				activity.oldLine.setSelected(hasFocus || textNotEmpty) ;
			}else{
				activity.oldLine.setSelected(false) ;
			}

			if(editText == activity.newPwdEdit){
				icon.setBackgroundResource(hasFocus || textNotEmpty  ? R.drawable.register_cancle_on : R.drawable.register_cancle_off) ;
				activity.newLine.setSelected(hasFocus || textNotEmpty) ;
			}else{
				activity.newLine.setSelected(false) ;
			}
		}
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		// Each lifecycle override reports the event to the NBS trace engine or state monitor
		// before calling super.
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
