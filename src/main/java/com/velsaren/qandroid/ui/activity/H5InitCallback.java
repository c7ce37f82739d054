/*
 * Broadcast callback that calls h5InitSuccess on the held MainActivity each time a broadcast
 * arrives; the context and intent are not read.
 */
package com.velsaren.qandroid.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

final class H5InitCallback implements MyBroadcastReceiver.BroadcastReceiverCallback {

    private MainActivity activity;


    H5InitCallback(MainActivity act){
        this.activity = act;
    }

    @Override
    public final void receive(Context context, Intent intent) {
        activity.h5InitSuccess();
    }
}
