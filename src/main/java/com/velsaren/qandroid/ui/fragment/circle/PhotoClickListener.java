/*
 * Opens PictureShowActivity from the blogger header photo, passing the blogger's photos as the
 * "images" array and starting at index 0. Nothing happens until friendInfo has been set.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.content.Intent;
import android.view.View;

import com.velsaren.qandroid.ui.activity.picture.PictureShowActivity;

final class PhotoClickListener implements View.OnClickListener {
	private BloggerPageHeadView headView;

	PhotoClickListener(BloggerPageHeadView headView) {
		this.headView = headView;
	}

	@Override
	public final void onClick(View v) {
		if (this.headView.friendInfo != null) {
			Intent intent = new Intent(this.headView.activity,
					PictureShowActivity.class);
			// With no photos, the viewer still gets one image, the portrait picture, so the array
			// is never empty.
			if (this.headView.friendInfo.photos == null
					|| this.headView.friendInfo.photos.length == 0) {
				intent.putExtra("images",
						new String[] { this.headView.friendInfo.portrait_pic });
			} else {
				String[] images = new String[this.headView.friendInfo.photos.length];
				int i = 0;
				while (i < this.headView.friendInfo.photos.length) {
					images[i] = this.headView.friendInfo.photos[i];
					i++;
				}
				intent.putExtra("images", images);
			}

			intent.putExtra("currentIndex", 0);
			this.headView.activity.startActivity(intent);
		}
	}
}
