/*
 * Broadcast callback for MatchEndingFragment that calls refreshMatches only while the fragment's
 * dayOffset is 1; at any other offset the broadcast leaves the list as it is.
 */
package com.velsaren.qandroid.ui.fragment.match;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

final class MatchEndingRefreshCallback implements MyBroadcastReceiver.BroadcastReceiverCallback {
    private MatchEndingFragment fragment;

    MatchEndingRefreshCallback(MatchEndingFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.velsaren.qandroid.broadcast.MyBroadcastReceiver.BroadcastReceiverCallback
    public final void receive(Context context, Intent intent) {
        if (this.fragment.dayOffset == 1) {
            this.fragment.refreshMatches();
        }
    }
}
