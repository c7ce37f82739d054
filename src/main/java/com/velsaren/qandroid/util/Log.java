/*
 * Forwards each call to android.util.Log only while SHOW_LOG is true, so a disabled log costs one
 * flag check; String.valueOf passes a null message on as the text "null" instead of null.
 */
package com.velsaren.qandroid.util;

/**
 * android.util.Log behind the SHOW_LOG switch (MainApplication sets it from Config.isDevMode()).
 */
public class Log {

	/**
	 * False by default, so calls made before it is set log nothing.
	 */
	public static boolean SHOW_LOG = false;

	public static void v(String tag, String msg) {
		if (SHOW_LOG) android.util.Log.v(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		if (SHOW_LOG) android.util.Log.d(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		if (SHOW_LOG) android.util.Log.i(tag, String.valueOf(msg));
	}

	public static void w(String tag, String msg) {
		if (SHOW_LOG) android.util.Log.w(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		if (SHOW_LOG) android.util.Log.e(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg, Throwable tr) {
		if (SHOW_LOG) android.util.Log.e(tag, String.valueOf(msg), tr);
	}
}
