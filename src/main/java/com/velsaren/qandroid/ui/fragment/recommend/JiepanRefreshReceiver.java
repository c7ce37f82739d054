/*
 * Reloads JiepanFragment's data on each broadcast this callback receives. The context and intent
 * are not read, so every delivery calls loadData.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver.BroadcastReceiverCallback;

final class JiepanRefreshReceiver implements BroadcastReceiverCallback {

    private JiepanFragment fragment;

    JiepanRefreshReceiver(JiepanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void receive(Context context, Intent intent) {
        fragment.loadData();
    }
}
