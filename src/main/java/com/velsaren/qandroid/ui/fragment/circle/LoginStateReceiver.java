/*
 * Broadcast callback that reruns initData on its BloggerRecommendInfoActivity2 for every broadcast
 * it receives, ignoring the intent's contents.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

final class LoginStateReceiver implements MyBroadcastReceiver.BroadcastReceiverCallback {
    private BloggerRecommendInfoActivity2 activity;

    LoginStateReceiver(BloggerRecommendInfoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void receive(Context context, Intent intent) {
        this.activity.initData();
    }
}
