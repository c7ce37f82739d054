/*
 * Reacts to any broadcast it is handed by resetting the message activity to its first page and
 * reloading page 1; the context and intent are never read.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

/**
 * 刷新Activity监听者
 */
final class RefreshReceiver implements MyBroadcastReceiver.BroadcastReceiverCallback {
    private MessageClassifyActivity activity;

    RefreshReceiver(MessageClassifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void receive(Context context, Intent intent) {
        MessageClassifyActivity.resetFirstPage(activity, true);
        MessageClassifyActivity.reload(activity, 1);
    }
}
