/*
 * Handles the login reply to AccountBindDialog's captcha submit and re-enables submit on every
 * reply and error. Code 0 stores the access token and asks the host activity to load user info.
 * Codes 2001 and 2002 reload the captcha, and 2002 also shows a wrong-captcha message. Any other
 * code shows a toast with the string resource named error_ plus the code.
 */
package com.velsaren.qandroid.ui.fragment.user;

import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.UserResponse;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.util.res.AppResource;
import com.velsaren.qandroid.wxapi.WXEntryActivity;
import com.velsaren.widget.LoadingDialog3;
import com.squareup.okhttp.Request;

final class LoginCallback extends OkHttpClientManager.ResultCallback {
    private AccountBindDialog dialog;

    LoginCallback(AccountBindDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onResponse(Object result) {
        UserResponse response = (UserResponse) result;
        // Re-enabled before the reply is checked, so even a null response leaves the button
        // usable.
        dialog.submitButton.setEnabled(true);
        if (response != null) {
            if (response.result_code == 0) {
                // The token is stored before the host activity loads user info.
                Config.setAccessToken(response.access_token);
                // Only LoginIndexActivity and WXEntryActivity are told to load user info; other
                // hosts just get the stored token.
                if (dialog.activity instanceof LoginIndexActivity) {
                    ((LoginIndexActivity) dialog.activity).loadUserInfo();
                } else if (dialog.activity instanceof WXEntryActivity) {
                    ((WXEntryActivity) dialog.activity).getUserInfo();
                }
            } else if (response.result_code == 2001 || 2002 == response.result_code) {
                if (2002 == response.result_code) {
                    LoadingDialog3 loadingDialog = new LoadingDialog3(dialog.activity);
                    loadingDialog.setMessage("验证码错误");
                    loadingDialog.show();
                }
                // Reloads the image for the dialog's unchanged captchaKey, with caching off so a
                // new image replaces the one already entered.
                String captchaHost = Config.getRemoteWebHost() + "/auth-web/captcha?key=" + dialog.captchaKey;
                Glide.with(dialog.activity).load(captchaHost)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(dialog.captchaImage);
            } else {
                // For example, result_code 1003 looks up the string named "error_1003" through
                // AppResource.
                Toast.makeText(dialog.activity, AppResource.getString(dialog.activity, "error_" + response.result_code), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onError(Request request, Exception e) {
        dialog.submitButton.setEnabled(true);
    }
}
