package com.baidu.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the Baidu sign-in SDK, which no registry serves (sign-in is not rebuilt), under the
 * obfuscated names the app calls. a(activity, force, sso, listener) authorizes: the app's listener
 * gets a(Bundle) with {@link #answer} as the access token when a test sets it, else a() (cancel).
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
    public void a(Activity activity, boolean forceLogin, boolean sso, e.a_2 listener) {
        if (answer != null) {
            tokens.token = answer;
            Bundle values = new Bundle();
            values.putString("access_token", answer);
            listener.a(values);
        } else {
            listener.a();
        }
    }

    /** The token store. */
    public AccessTokenManager a() {
        return tokens;
    }
}
