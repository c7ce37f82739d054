/*
 * On a user-info broadcast, rebinds UserCenterFragment's user info views through bindUserInfo.
 */
package com.velsaren.qandroid.ui.fragment.user;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

final class UserInfoReceiver implements MyBroadcastReceiver.BroadcastReceiverCallback {
    private UserCenterFragment fragment;

    UserInfoReceiver(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void receive(Context context, Intent intent) {
        fragment.bindUserInfo();
    }
}
