/*
 * Builds image views that stay hidden until an image loaded from a URL arrives, then sizes them
 * with LinearLayout parameters converted from dp and makes them visible. A single shared instance
 * is handed out by getInstance. The context used for view creation and dp conversion is a static
 * field replaced on every getInstance call, so getImageview uses whatever context the most recent
 * getInstance call supplied.
 */
package com.velsaren.qandroid.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.Log;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class AddViewUtil {

	static Context context;
	private static AddViewUtil instance = null;

	private AddViewUtil() {
	}

	public static AddViewUtil getInstance(Context con) {
		// Overwritten on every call, even once the instance exists, so the latest caller's context
		// is used by all views made afterwards.
		context = con;
		if (instance == null) {
			synchronized (AddViewUtil.class) {
				if (instance == null) {
					instance = new AddViewUtil();
				}
			}
		}
		return instance;
	}

	/**
	 * Sizes and margins are given in dp.
	 */
	public ImageView getImageview(String url, final float width,
			final float height, final int left, final int top, final int right, final int bottom) {
		final ImageView imageView = new ImageView(context);
		// Hidden until loading completes; on failure or cancel nothing changes, so the view stays
		// GONE.
		imageView.setVisibility(View.GONE);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage(url, imageView,
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						try {
							if (context != null) {
								int width2 = 0;
								// A width or height of 0 means WRAP_CONTENT, while a zero margin
								// stays 0 without conversion.
								if (width == 0) {
									width2 = LinearLayout.LayoutParams.WRAP_CONTENT;
								} else {
									width2 = AndroidUtil.dp2px(context, width);
								}
								
								int height2 = 0;
								if (height == 0) {
									height2 = LinearLayout.LayoutParams.WRAP_CONTENT;
								} else {
									height2 = AndroidUtil.dp2px(context, height);
								}
								int left2 = 0;
								if (left == 0) {
									left2 = 0;
								} else {
									left2 = AndroidUtil.dp2px(context, left);
								}
								int top2 = 0;
								if (top == 0) {
									top2 = 0;
								} else {
									top2 = AndroidUtil.dp2px(context, top);
								}
								int right2 = 0;
								if (right == 0) {
									right2 = 0;
								} else {
									right2 = AndroidUtil.dp2px(context, right);
								}
								int bottom2 = 0;
								if (bottom == 0) {
									bottom2 = 0;
								} else {
									bottom2 = AndroidUtil.dp2px(context,
											bottom);
								}

								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
										width2, height2);
								params.setMargins(left2, top2, right2, bottom2);
								float cwidth = loadedImage.getWidth();
								float cheight = loadedImage.getHeight();
								// keep the aspect ratio when a fixed height is given
								if (height > 0) {
									// Width follows the bitmap's aspect ratio: with height2 of 200
									// px and a 400 by 300 bitmap, 400 * (200 / 300.0) gives 266
									// px, and the division is in floating point because cheight is
									// a float.
									params.width = (int) (cwidth * (height2 / cheight));
								}

								view.setLayoutParams(params);
								imageView.setVisibility(View.VISIBLE);
							}
						} catch (Exception e) {
							// Any error here is only logged, which leaves the view hidden.
							Log.e("AddViewUtil-->addImageView", e.getMessage());
						}
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});
		return imageView;
	}
}
