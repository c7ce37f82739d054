/*
 * Broadcast callback that reloads the not-started match list, but only while the fragment shows
 * dayOffset 1. On other days the broadcast is ignored.
 */
package com.velsaren.qandroid.ui.fragment.match;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

final class MatchNotStartReceiver implements MyBroadcastReceiver.BroadcastReceiverCallback {
    private MatchNotStartFragment2 fragment;

    MatchNotStartReceiver(MatchNotStartFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void receive(Context context, Intent intent) {
        if (this.fragment.dayOffset == 1) {
            this.fragment.reloadMatches();
        }
    }
}
