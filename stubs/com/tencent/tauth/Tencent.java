package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the QQ SDK, which no registry serves (sign-in and share are not rebuilt). Sign-in and
 * share hand the app's listener {@link #answer} through onComplete when a test sets it (for sign-in
 * a JSONObject such as {"ret":0,"openid":..,"access_token":..}), else onCancel.
 */
public class Tencent {
    /** Set only by a test. */
    public static Object answer;

    private boolean session;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isSessionValid() {
        return session;
    }

    /**
     * The listener runs before this returns; the QQ SDK answers later, through
     * onActivityResultData.
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        session = answer != null;
        return reply(listener);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        reply(listener);
    }

    private static int reply(IUiListener listener) {
        if (answer != null) {
            listener.onComplete(answer);
        } else {
            listener.onCancel();
        }
        return 0;
    }

    /** The answer went straight to the listener, so there is no activity result to read. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void releaseResource() {
    }
}
