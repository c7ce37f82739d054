/*
 * Broadcast callback that calls refreshData on its MyRecommentFragment for every intent received,
 * without reading the intent or checking the fragment's state.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

/**
 * 推荐刷新回调.
 */
final class RecommendRefreshCallback implements MyBroadcastReceiver.BroadcastReceiverCallback {
    private MyRecommentFragment fragment;


    RecommendRefreshCallback(MyRecommentFragment fragment) {
        this.fragment = fragment;

    }


    @Override
    public void receive(Context context, Intent intent) {
        fragment.refreshData();
    }
}
