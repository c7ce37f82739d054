/*
 * Broadcast callback that makes MatchEndingFragment3 request its matches again, but only while its
 * dayOffset is 1; a broadcast that arrives at any other offset is ignored.
 */
package com.velsaren.qandroid.ui.fragment.match;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

final class MatchEnding3Receiver implements MyBroadcastReceiver.BroadcastReceiverCallback {
    private MatchEndingFragment3 fragment;

    MatchEnding3Receiver(MatchEndingFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override // com.velsaren.qandroid.broadcast.MyBroadcastReceiver.BroadcastReceiverCallback
    public final void receive(Context context, Intent intent) {
        if (this.fragment.dayOffset == 1) {
            this.fragment.requestMatches();
        }
    }
}
