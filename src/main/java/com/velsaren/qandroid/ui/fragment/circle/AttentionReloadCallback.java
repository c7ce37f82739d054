/*
 * Reloads both lists of PeopleAttentionActivity, attention first and then fans, whenever its
 * broadcast arrives. The intent's contents are not read, and nothing happens until both fragments
 * have been created.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

/**
 * 关注重载回调.
 */
final class AttentionReloadCallback implements MyBroadcastReceiver.BroadcastReceiverCallback {
    private PeopleAttentionActivity activity;


    AttentionReloadCallback(PeopleAttentionActivity activity) {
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
