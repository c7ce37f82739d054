package com.velsaren.qandroid.util.image;

import android.content.Context;
import android.widget.ImageView;

import com.velsaren.qandroid.util.StringUtil;

/**
 * A screen's image loader with its own placeholder; images load through Universal Image Loader.
 * Paths of local files are shown as file URIs.
 */
public class ImageLoader {

	private Context context;
	private int defaultImageResId;

	public ImageLoader(Context context) {
		this.context = context;
	}

	public void setDefaultImageResId(int resId) {
		defaultImageResId = resId;
	}

	public void displayImage(String url, ImageView imageView) {
		if (!StringUtil.isEmpty(url) && url.startsWith("/")) {
			url = "file://" + url;
		}
		// 0 means no placeholder was set, so the loader's default options apply.
		if (defaultImageResId != 0) {
			ImageLoaderUtil.displayImage(url, imageView, defaultImageResId);
		} else {
			ImageLoaderUtil.displayImage(url, imageView);
		}
	}
}
