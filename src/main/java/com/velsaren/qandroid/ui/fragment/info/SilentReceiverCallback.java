/*
 * Broadcast callback with no effect: the fragment passed in is not kept, and received intents are
 * ignored.
 */
package com.velsaren.qandroid.ui.fragment.info;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

final class SilentReceiverCallback implements MyBroadcastReceiver.BroadcastReceiverCallback {

    SilentReceiverCallback(InfoFragment fragment) {
    }

    @Override
    public void receive(Context context, Intent intent) {
    }
}
