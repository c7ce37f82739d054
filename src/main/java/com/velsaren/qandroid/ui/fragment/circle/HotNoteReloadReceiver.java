/*
 * Broadcast callback that does the same as the refresh receiver: it sets refresh to true and
 * requests page 1.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

final class HotNoteReloadReceiver implements MyBroadcastReceiver.BroadcastReceiverCallback {
	private HotNoteFragment fragment;

	HotNoteReloadReceiver(HotNoteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void receive(Context context, Intent intent) {
		this.fragment.refresh = true;
		HotNoteFragment.requestPage(this.fragment, 1);
	}
}
