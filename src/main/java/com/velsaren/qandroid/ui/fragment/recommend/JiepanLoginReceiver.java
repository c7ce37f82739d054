/*
 * Reloads JiepanFragment's data whenever a broadcast this callback is registered for arrives. The
 * context and intent are ignored, so every such broadcast triggers a full loadData.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver.BroadcastReceiverCallback;

final class JiepanLoginReceiver implements BroadcastReceiverCallback {

    private JiepanFragment fragment;

    JiepanLoginReceiver(JiepanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void receive(final Context context, final Intent intent) {
        fragment.loadData();
    }

}
