/*
 * Broadcast callback that sets the fragment's refresh flag and requests page 1 of the hot-note
 * list again.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

final class HotNoteRefreshReceiver implements MyBroadcastReceiver.BroadcastReceiverCallback {
	private HotNoteFragment fragment;

       HotNoteRefreshReceiver(HotNoteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void receive(Context context, Intent intent) {
		this.fragment.refresh = true;
              HotNoteFragment.requestPage(this.fragment, 1);
	}
}
