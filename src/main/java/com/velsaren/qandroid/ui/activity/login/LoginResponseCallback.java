/*
 * Handles the reply to an account-and-password login from LoginIndexActivity. Code 0 logs the user
 * in and loads the profile. Codes 2001, 2002 and 1106 refresh the captcha, each with different
 * feedback, and any other code shows its error string. The login button is re-enabled on every
 * reply and on network errors.
 */
package com.velsaren.qandroid.ui.activity.login;

import android.view.View;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.UserResponse;
import com.velsaren.qandroid.util.res.AppResource;
import com.velsaren.widget.LoadingDialog3;
import com.squareup.okhttp.Request;

/**
 * 提交登录数据回调
 */
final class LoginResponseCallback extends OkHttpClientManager.ResultCallback {
    private LoginIndexActivity activity;

    LoginResponseCallback(LoginIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        UserResponse userResponse = (UserResponse) response;
        // Re-enabled before any branch, so a failed or null reply still leaves the user able to
        // retry.
        activity.loginButton.setEnabled(true);

        if (userResponse != null) {
            if (userResponse.result_code == 0) {// 成功
                // 调用登录操作
                activity.userBizHandler.loginHandle(userResponse.access_token);
                activity.loadUserInfo();
            } else // 失败，显示错误信息
            if (userResponse.result_code == 2001 || 2002 == userResponse.result_code || 1106 == userResponse.result_code) {
                // By code: 2001 shows the captcha row with no message; 2002 shows the message and
                // the captcha row; 1106 shows the message and leaves the row's visibility
                // unchanged. All three load a fresh captcha.
                if (2001 != userResponse.result_code) {
                    if (activity.toastDialog == null) {
                        activity.toastDialog = new LoadingDialog3(activity.context);
                    }
                    String errorText = AppResource.getString(activity.context, "error_" + userResponse.result_code);
                    activity.toastDialog.setMessage(errorText);
                    activity.toastDialog.show();
                }
                if (1106 != userResponse.result_code) {
                    activity.captchaLayout.setVisibility(View.VISIBLE);
                }
                activity.loadCaptcha();
            } else {
                if (activity.toastDialog == null) {
                    activity.toastDialog = new LoadingDialog3(activity.context);
                }
                String errorText = AppResource.getString(activity.context, "error_" + userResponse.result_code);
                activity.toastDialog.setMessage(errorText);
                activity.toastDialog.show();
            }
        }
    }

    @Override
    public final void onError(Request request, Exception e) {
        // A network error only re-enables the button; no message is shown.
        activity.loginButton.setEnabled(true);
    }
}
