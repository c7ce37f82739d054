/*
 * Broadcast callback that ignores its fragment argument and whose receive method has an empty
 * body, so a delivered broadcast changes nothing.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;

final class EmptyHotNoteReceiver implements MyBroadcastReceiver.BroadcastReceiverCallback {
	EmptyHotNoteReceiver(HotNoteFragment fragment) {
	}

	@Override
	public final void receive(Context context, Intent intent) {
	}
}
