package com.velsaren.qandroid.util.image;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Opens the camera and the crop screen; the picture comes back to the activity's
 * onActivityResult under requestCode.
 */
public class PhotoManager {

	private static PhotoManager instance;

	public static PhotoManager getInstance() {
		if (instance == null) {
			instance = new PhotoManager();
		}
		return instance;
	}

	/** Takes a picture into file. */
	public void takePhoto(Activity activity, File file, int requestCode) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT the camera writes the full picture to file, and the result Intent
		// carries no image data.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		activity.startActivityForResult(intent, requestCode);
	}

	/** Crops source at aspectX:aspectY to outputX x outputY pixels into file, as "jpg" or "png". */
	public void cutting(Activity activity, Uri source, File file, int requestCode, int aspectX, int aspectY,
			int outputX, int outputY, String format) {
		// The extras below are read by the crop screen that answers this action.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(source, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", aspectX);
		intent.putExtra("aspectY", aspectY);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", true);
		// With return-data false, the crop goes to the EXTRA_OUTPUT file instead of coming back
		// inside the Intent.
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		// Any format other than "png", in any case, gives JPEG.
		intent.putExtra("outputFormat", "png".equalsIgnoreCase(format) ? "PNG" : "JPEG");
		activity.startActivityForResult(intent, requestCode);
	}
}
