/*
 * Reloads every page of NewMatchFragment on broadcast: the ongoing list, then the ending and
 * not-started data, and finally the ending list. Favourites and tab titles stay untouched.
 */
package com.velsaren.qandroid.ui.fragment.newmatch;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

/**
 * 接收广播，刷新列表数据
* */
final class RefreshAllReceiver implements MyBroadcastReceiver.BroadcastReceiverCallback {
    private NewMatchFragment fragment;

    RefreshAllReceiver(NewMatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void receive(Context context, Intent intent) {
        this.fragment.onGoingFragment.reloadAll();
        this.fragment.endingFragment.refreshData();
        this.fragment.notStartFragment.refreshData();
        this.fragment.endingFragment.reload();
    }
}
