/*
 * Handles the send_sms response for GainBindCodeActivity. Any response re-enables the send button
 * and clears bindSucceeded before branching on result_code. Code 0 confirms the send and starts
 * BindPhoneActivity for result, whose outcome returns to the activity's onActivityResult. 1104
 * clears the token, logs out and broadcasts logout success. 2001 reveals the captcha row and loads
 * its image. Each other code shows a dialog or only logs.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BaseResponse;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.res.AppResource;
import com.velsaren.widget.LoadingDialog3;
import com.velsaren.widget.MessageDialog;
import com.squareup.okhttp.Request;

/**
 * 验证码回调
 */
final class SendSmsCallback extends OkHttpClientManager.ResultCallback {

    private GainBindCodeActivity activity;

    SendSmsCallback(GainBindCodeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object t) {
        BaseResponse response = (BaseResponse) t;

        // Reversing the disable done in onClick on every response, null included, keeps the button
        // usable after any reply.
        this.activity.sendButton.setEnabled(true);
        this.activity.bindSucceeded = false;

        // A null response ends here with no message.
        if (response != null) {
            if (response.result_code == 0) {
                // 请求成功
                // 进行界面跳转
                if (this.activity.toastDialog != null) {
                    this.activity.toastDialog.setMessage("验证码已发送至" + this.activity.phoneInput.getText().toString().trim());
                    this.activity.toastDialog.show();
                }

                Intent intent = new Intent(this.activity.mContent, BindPhoneActivity.class);
                intent.putExtra("phone", this.activity.phoneInput.getText().toString().trim());
                // The result comes back to GainBindCodeActivity.onActivityResult, which reads
                // bindResult and finishes.
                this.activity.startActivityForResult(intent, this.activity.bindRequestCode);

            } else if (response.result_code == 1102) {

                // 该手机号已被注册,或已被其他账户绑定
                if (this.activity.toastDialog == null) {
                    // Created on first need and then reused by later responses.
                    this.activity.toastDialog = new LoadingDialog3(this.activity.mContent);
                }
                this.activity.toastDialog.setMessage("该手机号已被注册,或已被其他账户绑定");
                this.activity.toastDialog.show();

            } else if (response.result_code == 1101 ||

                    response.result_code == 1105) {

                // These codes are only logged; the user sees nothing.
                Log.i("GainBindCode", "onFail-->" + response.result_code);

            }// result_code==1101||1105结束

            else if (response.result_code == 1108) {

                if (this.activity.messageDialog == null) {
                    // Built once with the user_not_exist_error string and shown again on later
                    // 1108 responses.
                    this.activity.messageDialog = new MessageDialog(this.activity.mContent, this.activity.mContent.getString(R.string.user_not_exist_error));
                }
                this.activity.messageDialog.show();

            } else if (response.result_code == 1104) {
                // 发送广播，接收广播的activity进行自己的操作。

                Config.setAccessToken(null);
                // The token is set to null before loginOut, and the broadcast follows, so
                // receivers see the logged-out state.
                Config.loginOut();
                // 发出登出成功的广播
                AndroidUtil.sendReceiver(this.activity.mContent, "com.velsaren.qandroid.loginout.success");

            } else if (response.result_code == 2001) {
                // 需要验证码
                this.activity.captchaLayout.setVisibility(View.VISIBLE);

                // The captcha key is the untrimmed phone text, while the send request used the
                // trimmed number.
                String url = Config.getRemoteWebHost() + "/auth-web/captcha" + "?key=" + this.activity.phoneInput.getText().toString();

                // Both caches are skipped, so each load fetches a fresh captcha image for the same
                // url.
                Glide.with(this.activity.mContent).load(url).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(this.activity.captchaImage);
                Toast.makeText(this.activity.mContent, "获取验证码过于频繁", Toast.LENGTH_SHORT).show();

            } else {
                // 失败
                if (this.activity.toastDialog == null) {
                    this.activity.toastDialog = new LoadingDialog3(this.activity.mContent);
                }
                // The message is looked up by name, e.g. result_code 1200 reads the string
                // "error_1200".
                this.activity.toastDialog.setMessage(AppResource.getString(this.activity.mContent, "error_" + response.result_code));
                this.activity.toastDialog.show();

            }

        }// end of response != null

    }

    @Override
    public final void onError(Request request, Exception e) {
        // A network failure also re-enables the button so the user can retry; bindSucceeded is
        // left unchanged here.
        this.activity.sendButton.setEnabled(true);
        Log.i("GainBindCode", "onError-->" + e);
        Toast.makeText(this.activity.mContent, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
    }

}
