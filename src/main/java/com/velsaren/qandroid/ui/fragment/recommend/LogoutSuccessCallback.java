/*
 * On a logout-success broadcast, calls ExpertDataFragment.onResume directly, so whatever the
 * fragment does on resume is redone for the logged-out state.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

final class LogoutSuccessCallback implements MyBroadcastReceiver.BroadcastReceiverCallback {
    private ExpertDataFragment fragment;

    LogoutSuccessCallback(ExpertDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void receive(Context context, Intent intent) {
        // Called outside the normal lifecycle, so the fragment's onResume code repeats on every
        // broadcast.
        fragment.onResume();
    }
}
