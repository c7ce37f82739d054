/*
 * Handles the server's reply to a third-party login for LoginIndexActivity. A zero result code
 * logs the user in with the returned token and then loads the profile. Code 2001 opens an
 * account-binding dialog built from the activity's authParams. Other codes, null replies and
 * network errors show nothing.
 */
package com.velsaren.qandroid.ui.activity.login;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.UserResponse;
import com.velsaren.qandroid.ui.fragment.user.AccountBindDialog;
import com.squareup.okhttp.Request;

/**
 * 提交登录数据回调
 */
final class AuthLoginCallback extends OkHttpClientManager.ResultCallback {
    private LoginIndexActivity activity;

    AuthLoginCallback(LoginIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        UserResponse userResponse = (UserResponse) response;

        if (userResponse != null) {
            if (userResponse.result_code == 0) {// 成功
                // 调用登录操作
                activity.userBizHandler.loginHandle(userResponse.access_token);
                // Runs after loginHandle, so the token has already been handed over when the
                // profile is requested.
                activity.loadUserInfo();
            } else if (2001 == userResponse.result_code) {
                activity.bindAccountDialog = new AccountBindDialog(activity.context, activity.authParams, new ThirdPartyDismissListener(this));
                activity.bindAccountDialog.show();
            }
        }
    }

    @Override
    public final void onError(Request request, Exception e) {
    }
}
