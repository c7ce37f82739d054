/*
 * Registers an existing image file in the MediaStore images table by its path, name and JPEG type,
 * and returns the content URI of the new row.
 */
package com.velsaren.qandroid.util.image;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Adds a picture taken by the app to the phone's gallery.
 */
public class MediaManager {

	private static MediaManager instance;

	/**
	 * Creates the shared instance on the first call.
	 */
	public static MediaManager getInstance() {
		if (instance == null) {
			instance = new MediaManager();
		}
		return instance;
	}

	public Uri insert(Context context, File file) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
		values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
		// The type is always image/jpeg, whatever format the file has.
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		// The resolver returns the new row's URI, or null if the insert fails.
		return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}
}
