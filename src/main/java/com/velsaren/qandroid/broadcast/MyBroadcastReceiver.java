package com.velsaren.qandroid.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A receiver registered at run time (AndroidUtil.registerReceiver) that hands each broadcast to
 * its callback.
 */
public class MyBroadcastReceiver extends BroadcastReceiver {

	private BroadcastReceiverCallback callback;

	public MyBroadcastReceiver(BroadcastReceiverCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A null callback is allowed: broadcasts are then received and dropped.
		if (callback != null) {
			callback.receive(context, intent);
		}
	}

	/**
	 * Called on the same thread as onReceive.
	 */
	public interface BroadcastReceiverCallback {
		void receive(Context context, Intent intent);
	}
}
