/*
 * Broadcast callback that reruns the home fragment's loadData each time its receiver fires,
 * ignoring the context and intent it is given.
 */
package com.velsaren.qandroid.ui.fragment.home;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

final class ResumeReceiverCallback implements MyBroadcastReceiver.BroadcastReceiverCallback {

    private NewHomePageFragment fragment;
    ResumeReceiverCallback(NewHomePageFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void receive(Context context, Intent intent) {
		fragment.loadData();
	}
}
