/*
 * Converts the stored dp sizes and margins to pixels when loading completes and applies them as
 * LinearLayout parameters to the view the loader passes in. A size of 0 dp means wrap content, and
 * a margin of 0 stays 0. A positive height replaces the width so that the view keeps the bitmap's
 * aspect ratio. The start, failure and cancel callbacks take no action.
 */
package com.velsaren.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.Log;

/**
 * Sizes the loaded image view from dp values and shows the image view once the bitmap is loaded.
 */
class ImageViewLayoutListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

	private Context context;
	private float widthDp;
	private float heightDp;
	private int marginLeftDp;
	private int marginTopDp;
	private int marginRightDp;
	private int marginBottomDp;
	private ImageView imageView;

	ImageViewLayoutListener(final CenterCropImageFactory factory, Context context, float widthDp, float heightDp,
			int marginLeftDp, int marginTopDp, int marginRightDp, int marginBottomDp, ImageView imageView) {
		super();
		this.context = context;
		this.widthDp = widthDp;
		this.heightDp = heightDp;
		this.marginLeftDp = marginLeftDp;
		this.marginTopDp = marginTopDp;
		this.marginRightDp = marginRightDp;
		this.marginBottomDp = marginBottomDp;
		this.imageView = imageView;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		
	}

	/**
	 * All six values start at 0. Without a context none of them is filled, and neither the layout
	 * nor the visibility changes.
	 */
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		try {
			int width = 0;
			int height = 0;
			int marginLeft = 0;		
			int marginTop = 0;
			int marginRight = 0;
			int marginBottom = 0;
			if (context != null) {
				// 0 dp is treated as unset and maps to WRAP_CONTENT, not to a size of zero pixels.
				if(0 == widthDp){
					width = LinearLayout.LayoutParams.WRAP_CONTENT;
				}
				else {
					width = AndroidUtil.dp2px(context, this.widthDp);
				}
				if(0 == heightDp){
					height = LinearLayout.LayoutParams.WRAP_CONTENT;
				}
				else {
					height = AndroidUtil.dp2px(context, this.heightDp);
				}
				
				// A margin of 0 skips the conversion and gives 0 px either way.
				if(0 == marginLeftDp){
					marginLeft = 0;
				}
				else {
					marginLeft = AndroidUtil.dp2px(context, this.marginLeftDp);
				}
				if(0 == marginTopDp){
					marginTop = 0;
				}
				else {
					marginTop = AndroidUtil.dp2px(context, this.marginTopDp);
				}
				if(0 == marginRightDp){
					marginRight = 0;
				}
				else{
					marginRight = AndroidUtil.dp2px(context, this.marginRightDp);
				}
				if(0 == marginBottomDp){
					marginBottom = 0;
				}
				else {
					marginBottom = AndroidUtil.dp2px(context, this.marginBottomDp);
				}
				
				LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
					width,height);
				ll.setMargins(marginLeft, marginTop, marginRight, marginBottom);
		         
					float w = bitmap.getWidth();
					float h = bitmap.getHeight();
					float sw = 0;
					float sh = 0;
					
					// keep the bitmap's aspect ratio for a fixed height
					if (heightDp > 0) {
						sh = height;
						// Example: a 200x100 bitmap with a height of 150 px gives a width of (150
						// / 100) * 200 = 300 px, truncated to int below.
						sw = (sh / h) * w;
						ll.width = (int) sw;
					}
				// The layout goes to the view the loader reports, and the visibility goes to the
				// image view stored at construction.
				view.setLayoutParams(ll);
				imageView.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			// Exceptions are logged by message and are not passed on to the image loader.
			Log.e("AddViewUtil-->addImageView", e.getMessage());
		}
	}

}
