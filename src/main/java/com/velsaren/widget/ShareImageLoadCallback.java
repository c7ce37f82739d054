/*
 * Resizes the banner after its image loads, setting shareTitleImage's height so the image keeps
 * its aspect ratio at 80% of the screen width recorded by ShareDialog; the other loading events
 * are ignored.
 */
package com.velsaren.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

final class ShareImageLoadCallback implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

	private ShareDialog shareDialog;

	ShareImageLoadCallback(ShareDialog shareDialog) {
		this.shareDialog = shareDialog;
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
	}
	
	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		if (null != bitmap) {
			int width = bitmap.getWidth();
			float height = bitmap.getHeight();
			if (width == 0 || 0 == height) {
				return;
			}
			// height is a float so the division keeps fractions: an 800x200 image gives scale 4,
			// and with screenWidth 1080 the height becomes 1080*0.8/4 = 216; zero sizes returned
			// earlier, avoiding division by zero.
			float scale = width / height;
			if (shareDialog.screenWidth != 0) {
				// The cast requires the banner's parent to be a RelativeLayout.
				RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) shareDialog.shareTitleImage
						.getLayoutParams();
				para.height = (int) (shareDialog.screenWidth * 0.8 / scale);
				shareDialog.shareTitleImage.setLayoutParams(para);
			}
		}
	}

}
