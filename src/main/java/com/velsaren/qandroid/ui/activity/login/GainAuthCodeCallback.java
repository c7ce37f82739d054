/*
 * Processes the reply to an SMS verification-code request from GainAuthCodeActivity. On success it
 * confirms the phone number and opens the registration or password-reset screen, chosen by the
 * activity's type. On code errors it reloads the image captcha, and any other code shows the
 * matching error string. The send button is re-enabled on every reply and on network errors.
 */
package com.velsaren.qandroid.ui.activity.login;

import android.content.Intent;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BaseResponse;
import com.velsaren.qandroid.util.res.AppResource;
import com.velsaren.widget.LoadingDialog3;
import com.squareup.okhttp.Request;

/**
 * 提交获取验证码数据回调
 */
final class GainAuthCodeCallback extends OkHttpClientManager.ResultCallback {
	private GainAuthCodeActivity activity;

	GainAuthCodeCallback(GainAuthCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(Object response) {
		BaseResponse baseResponse = (BaseResponse) response;
		// Re-enabled first, before any branch, so the user can retry whatever the outcome,
		// including a null reply.
		activity.sendCodeButton.setEnabled(true);

		if (baseResponse != null) {
			if (baseResponse.result_code == 0) {// 获取验证码成功
				// Unlike the error branches, this branch does not create toastDialog, so no
				// confirmation appears if it is still null.
				if (activity.toastDialog != null) {
					activity.toastDialog.setMessage("验证码已发送至" + activity.phoneEdit.getText().toString().trim());
					activity.toastDialog.show();
				}
				// 跳转到下一步页面（携带手机号）
				if ("register".equals(activity.type)) {// 如果执行注册操作，跳到下一步注册界面
					Intent regIntent = new Intent(activity.activity, RegActivity1.class);
					regIntent.putExtra("phone", activity.phoneEdit.getText().toString().trim());
					activity.startActivity(regIntent);
				} else if ("findPwd".equals(activity.type)) {
					Intent resetIntent = new Intent(activity.activity, ResetActivity.class);
					resetIntent.putExtra("phone", activity.phoneEdit.getText().toString().trim());
					activity.startActivity(resetIntent);
				}
			} else if (baseResponse.result_code == 2001 || 2002 == baseResponse.result_code) {
				// Both codes reload the captcha, but only 2002 shows a message; 2001 reloads
				// silently.
				if (2002 == baseResponse.result_code) {
					if (activity.toastDialog == null) {
						activity.toastDialog = new LoadingDialog3(activity.activity);
					}
					activity.toastDialog.setMessage("验证码错误");
					activity.toastDialog.show();
				}
				activity.loadCaptcha();// 重新加载验证码
			} else {
				if (activity.toastDialog == null) {
					activity.toastDialog = new LoadingDialog3(activity.activity);
				}
				// The message is looked up by a resource name built from the code; for example,
				// code 3005 reads "error_3005".
				String errorText = AppResource.getString(activity.activity, "error_" + baseResponse.result_code);
				activity.toastDialog.setMessage(errorText);
				activity.toastDialog.show();
			}
		}
	}

	@Override
	public final void onError(Request request, Exception e) {
		activity.sendCodeButton.setEnabled(true);
		if (activity.toastDialog == null) {
			activity.toastDialog = new LoadingDialog3(activity.activity);
		}
		activity.toastDialog.setMessage("获取验证码失败，请检查网络后重试");
		activity.toastDialog.show();
		
	}
}
