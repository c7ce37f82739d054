/*
 * Reloads the ongoing and ending pages of NewMatchFragment on broadcast. The not-started page, the
 * shared favourite list and the tab titles stay as they are.
 */
package com.velsaren.qandroid.ui.fragment.newmatch;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

final class RefreshNoFavoriteReceiver implements MyBroadcastReceiver.BroadcastReceiverCallback {
    private NewMatchFragment fragment;

    RefreshNoFavoriteReceiver(NewMatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void receive(Context context, Intent intent) {
        this.fragment.onGoingFragment.reloadAll();
        this.fragment.endingFragment.refreshData();
        this.fragment.endingFragment.reload();
    }
}
