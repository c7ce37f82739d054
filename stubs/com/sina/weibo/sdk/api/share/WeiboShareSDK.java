package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.constant.WBConstants;

/**
 * Stand-in for the Sina Weibo SDK, which no registry serves (share is not rebuilt). sendRequest
 * answers through the app's listener: onComplete when a test sets {@link #shared}, else onCancel.
 * handleWeiboResponse hands the app's handler an answer that an intent carries in the extras
 * {@link #ERR_CODE} and {@link #ERR_MSG}.
 */
public class WeiboShareSDK {
    /** Set only by a test. */
    public static boolean shared = false;

    public static final String ERR_CODE = "_weibo_resp_errcode";
    public static final String ERR_MSG = "_weibo_resp_errstr";

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            public boolean registerApp() {
                return true;
            }

            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                if (intent == null || !intent.hasExtra(ERR_CODE)) {
                    return false;
                }
                BaseResponse response = new BaseResponse();
                response.errCode = intent.getIntExtra(ERR_CODE, WBConstants.ErrorCode.ERR_FAIL);
                response.errMsg = intent.getStringExtra(ERR_MSG);
                handler.onResponse(response);
                return true;
            }

            public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request, AuthInfo authInfo, String token, WeiboAuthListener listener) {
                if (shared) {
                    listener.onComplete(new Bundle());
                } else {
                    listener.onCancel();
                }
                return true;
            }
        };
    }
}
