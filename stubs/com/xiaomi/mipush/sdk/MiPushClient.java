package com.xiaomi.mipush.sdk;

import android.content.Context;

/**
 * Stand-in for the Xiaomi push client, which no registry serves (the push cloud is not rebuilt): it
 * registers nowhere. A test drives the app's PushMessageReceiver with messages it builds.
 */
public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void setAlias(Context context, String alias, String category) {
    }
}
