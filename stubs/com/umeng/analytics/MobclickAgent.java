package com.umeng.analytics;

import android.content.Context;

/** Stand-in for the Umeng analytics SDK, which no registry serves: analytics are not rebuilt, it records nothing. */
public class MobclickAgent {
    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
