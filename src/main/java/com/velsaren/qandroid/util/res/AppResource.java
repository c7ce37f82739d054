package com.velsaren.qandroid.util.res;

import android.content.Context;

/**
 * Looks resources up by name, e.g. the message "error_" + result code.
 */
public class AppResource {

	public static int getResouceId(Context context, String name, String type) {
		// getIdentifier returns 0 when no resource has that name and type.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getId(Context context, String name) {
		return getResouceId(context, name, "id");
	}

	public static int getStringId(Context context, String name) {
		return getResouceId(context, name, "string");
	}

	/** The string named name, or "" when there is none. */
	public static String getString(Context context, String name) {
		int id = getStringId(context, name);
		// Checks for 0 because getString(0) would throw Resources.NotFoundException.
		return id == 0 ? "" : context.getString(id);
	}
}
