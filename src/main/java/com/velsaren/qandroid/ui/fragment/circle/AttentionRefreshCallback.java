/*
 * Broadcast callback that reloads the attention and then the fans fragment of
 * PeopleAttentionActivity on every intent it receives, without reading the intent. If either
 * fragment is still null, neither is reloaded.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

/**
 * 关注刷新回调.
 */
final class AttentionRefreshCallback implements MyBroadcastReceiver.BroadcastReceiverCallback {
    private PeopleAttentionActivity activity;


    AttentionRefreshCallback(PeopleAttentionActivity activity) {
        this.activity = activity;

    }


    @Override
    public void receive(Context context, Intent intent) {
        if (activity.attentionFragment != null && activity.fansFragment != null) {
            activity.attentionFragment.reload();
            activity.fansFragment.reload();
        }
    }

}
