package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

/**
 * Stand-in for the Sina Weibo SDK, which no registry serves (sign-in and share are not rebuilt).
 * authorize hands the app's listener {@link #answer} through onComplete when a test sets it (keys
 * access_token, uid, expires_in, refresh_token: see Oauth2AccessToken), else onCancel.
 */
public class SsoHandler {
    /** Set only by a test. */
    public static Bundle answer;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(WeiboAuthListener listener) {
        if (answer != null) {
            listener.onComplete(new Bundle(answer));
        } else {
            listener.onCancel();
        }
    }

    /** The answer went straight to the listener, so there is no activity result to read. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
