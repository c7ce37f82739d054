/*
 * Static helpers that fetch the connectivity and telephony services from a Context, and test the
 * calling thread and the active network.
 */
package com.albetor.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

/**
 * Network services and checks.
 */
public final class NetworkUtils {

    public static ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static boolean isMainThread() {
        // A thread with no Looper gets null here, so false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getConnectivityManager(context).getActiveNetworkInfo();
        // No active network, or one only connecting, gives false.
        return info != null && info.isConnected();
    }
}
