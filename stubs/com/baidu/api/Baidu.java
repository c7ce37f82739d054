package com.baidu.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the Baidu sign-in SDK, which no registry serves (sign-in is not rebuilt).
 * authorize(activity, force, sso, listener) answers the app's listener: onComplete(Bundle) with
 * {@link #answer} as the access token when a test sets it, else onCancel().
 */
public class Baidu {
    /** Set only by a test. */
    public static String answer;

    private final AccessTokenManager tokens = new AccessTokenManager();

    public Baidu(String appId, Context context) {
    }

    /** Called before each authorization: ends any earlier session. */
    public void a(Activity activity) {
        tokens.token = null;
    }

    /** Authorizes (forced login, single sign-on) and answers the listener. */
    public void authorize(Activity activity, boolean forceLogin, boolean sso, BaiduDialog.BaiduDialogListener listener) {
        // This stub only ever answers onComplete or onCancel, never onError or onBaiduException as
        // the real SDK can.
        if (answer != null) {
            tokens.token = answer;
            Bundle values = new Bundle();
            values.putString("access_token", answer);
            listener.onComplete(values);
        } else {
            listener.onCancel();
        }
    }

    /** The token store. */
    public AccessTokenManager getAccessTokenManager() {
        return tokens;
    }
}
