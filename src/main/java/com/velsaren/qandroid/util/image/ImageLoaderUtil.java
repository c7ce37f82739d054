package com.velsaren.qandroid.util.image;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows images through Universal Image Loader.
 */
public class ImageLoaderUtil {

	public static void displayImage(String url, ImageView imageView) {
		// Uses the shared Universal Image Loader instance, which must be initialised with a
		// configuration before use.
		ImageLoader.getInstance().displayImage(url, imageView);
	}

	/** defaultResId shows while loading and when the image can't be had. */
	public static void displayImage(String url, ImageView imageView, int defaultResId) {
		// One resource covers loading, an empty URL and failure. Images are cached in memory and
		// on disk.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(defaultResId)
				.showImageForEmptyUri(defaultResId).showImageOnFail(defaultResId).cacheInMemory(true)
				.cacheOnDisk(true).build();
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}
}
