package com.umeng.update;

import android.content.Context;

/**
 * Stand-in for the Umeng update SDK, which no registry serves (its update service is not rebuilt):
 * a check answers the listener "no update" (1). The app's own check_update is the working path.
 */
public class UmengUpdateAgent {
    private static UmengUpdateListener listener;

    public static void setDeltaUpdate(boolean delta) {
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void update(Context context) {
        forceUpdate(context);
    }

    public static void forceUpdate(Context context) {
        if (listener != null) {
            listener.onUpdateReturned(1, null);
        }
    }

    /**
     * This shows nothing; Umeng's version shows the update dialog.
     */
    public static void showUpdateDialog(Context context, UpdateResponse response) {
    }
}
