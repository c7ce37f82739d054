package com.velsaren.qandroid;

import android.content.Context;

import com.velsaren.qandroid.util.AndroidUtil;

/**
 * The installed version of the app.
 */
public class AppVersionUtil {

    public static String getVersionName(Context context) {
        // Returns the same value as getAppVersion; both read AndroidUtil.getVerName.
        return AndroidUtil.getVerName(context);
    }

    /** The version name sent as app_version. */
    public static String getAppVersion(Context context) {
        return AndroidUtil.getVerName(context);
    }
}
