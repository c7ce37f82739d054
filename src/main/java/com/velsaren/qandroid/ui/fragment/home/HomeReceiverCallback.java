/*
 * Forwards each broadcast delivered through MyBroadcastReceiver to the home fragment's
 * requestMsgCount, ignoring the intent's action and extras.
 */
package com.velsaren.qandroid.ui.fragment.home;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

final class HomeReceiverCallback implements MyBroadcastReceiver.BroadcastReceiverCallback {
    private NewHomePageFragment2 fragment;

    HomeReceiverCallback(NewHomePageFragment2 homePageFragment2) {
        this.fragment = homePageFragment2;
    }

    @Override
    public final void receive(Context context, Intent intent) {
        fragment.requestMsgCount();
    }
}
