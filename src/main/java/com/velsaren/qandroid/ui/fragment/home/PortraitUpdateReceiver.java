/*
 * On each broadcast it refreshes the avatar through the main activity, but only when both the
 * activity and the avatar view exist. It then reloads the message count in every case.
 */
package com.velsaren.qandroid.ui.fragment.home;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

final class PortraitUpdateReceiver implements MyBroadcastReceiver.BroadcastReceiverCallback {
    private HomePageFragment fragment;

    PortraitUpdateReceiver(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    public final void receive(Context context, Intent intent) {
        if (this.fragment.mainActivity != null && this.fragment.avatarView != null) {
            this.fragment.mainActivity.upDataUserportrait(this.fragment.avatarView);
        }

        this.fragment.loadMsgCount();
    }
}
