/*
 * Builds ImageViews that load a remote image with center-crop scaling, handed out through one
 * lazily created shared factory instance.
 */
package com.velsaren.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class CenterCropImageFactory {
	private static CenterCropImageFactory instance = null;

	private CenterCropImageFactory() {}

	/**
	 * Double-checked locking: the outer check skips the lock once the instance exists, and the
	 * inner check stops two racing first callers from each creating one.
	 */
	public static CenterCropImageFactory getInstance() {
		if (instance == null) {
			synchronized (CenterCropImageFactory.class) {
				if (instance == null) {
					instance = new CenterCropImageFactory();
				}
			}
		}
		return instance;
	}
	
    public ImageView createImageView(Context context, String url, float scW, float scH, int parentShowAreaWidth, int parentShowAreaHeight, int marginRight, int gravity) {
    	// Returns null for a null context. The view is created GONE and nothing in this method
    	// makes it visible; the load is handed to ImageLoader with an ImageViewLayoutListener
    	// built from the scale and area arguments.
    	ImageView imageView = null;
        if (context != null) {
        	imageView = new ImageView(context);
            imageView.setVisibility(View.GONE);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
   
            ImageLoader.getInstance().displayImage(url, imageView, new ImageViewLayoutListener(this, context, scW, scH, parentShowAreaWidth, parentShowAreaHeight, 0, 0, imageView));
        }
        return imageView;
    }
}
