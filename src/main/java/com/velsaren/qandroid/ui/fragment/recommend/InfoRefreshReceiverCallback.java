/*
 * Re-requests RecommendInfoActivity's service data through loadServiceInfo each time the
 * registered broadcast arrives, whatever the intent holds.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

/**
 * Reloads RecommendInfoActivity's service after a login or a logout.
 */
final class InfoRefreshReceiverCallback implements MyBroadcastReceiver.BroadcastReceiverCallback {
    private RecommendInfoActivity activity;

    InfoRefreshReceiverCallback(RecommendInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void receive(Context context, Intent intent) {
        activity.loadServiceInfo();
    }
}
