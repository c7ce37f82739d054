package com.velsaren.qandroid.util;

import android.content.Context;

/**
 * Push helpers.
 */
public class PushUtil {

	/** Whether the phone is online, so the push alias can be set. */
	public static boolean isConnected(Context context) {
		// Gives the same answer as AndroidUtil.checkNetwork, which it calls directly.
		return AndroidUtil.checkNetwork(context);
	}
}
