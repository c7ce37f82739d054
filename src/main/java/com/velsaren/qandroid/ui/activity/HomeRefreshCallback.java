/*
 * Broadcast callback that calls getHomeAct2 with "1" on the held MainActivity for each broadcast
 * received; the context and intent are ignored.
 */
package com.velsaren.qandroid.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

final class HomeRefreshCallback implements MyBroadcastReceiver.BroadcastReceiverCallback {

    private MainActivity activity;

    HomeRefreshCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void receive(Context context, Intent intent) {
        activity.getHomeAct2("1");
    }
}
