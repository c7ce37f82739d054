package com.velsaren.qandroid.ui.fragment.newmatch;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

final class NotStartReceiver implements MyBroadcastReceiver.BroadcastReceiverCallback {
    private NewMatchNotStartFragment fragment;

    NotStartReceiver(NewMatchNotStartFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.velsaren.qandroid.broadcast.MyBroadcastReceiver.BroadcastReceiverCallback
    public final void receive(Context context, Intent intent) {
        // Clears loadingMore and sets pageIndex back to "1" before requesting, so
        // the reload starts from the first page.
        NewMatchNotStartFragment.clearLoadingMore(this.fragment, false);
        this.fragment.pageIndex = "1";
        this.fragment.requestMatches();
    }
}
