/*
 * Message 4 schedules a DelayedRefreshTask on the fragment's handler one second later. Every other
 * message only reaches the base Handler.
 */
package com.velsaren.qandroid.ui.fragment.home;

import android.os.Handler;
import android.os.Message;

final class UnreadCountHandler extends Handler {
    final HomePageFragment fragment;

    UnreadCountHandler(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 4) {
            this.fragment.handler.postDelayed(new DelayedRefreshTask(this), 1000L);
        }

    }
}
