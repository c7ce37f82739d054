/*
 * Handles one image added to the blogger header's photo container. When a(View, Bitmap) is called,
 * the given view gets a fixed height of dp2px(13), a width scaled to keep the bitmap's aspect
 * ratio and a left margin of dp2px(5). The stored image view is then made visible and appended to
 * the container.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.Log;

final class ImageLoadListener implements com.nostra13.universalimageloader.core.d.a_2 {
	private BloggerPageHeadView headView;
	private ImageView imageView;

	ImageLoadListener(BloggerPageHeadView headView, ImageView imageView) {
		this.headView = headView;
		this.imageView = imageView;
	}

	@Override
	public final void a() {
	}

	@Override
	public final void a(View view, Bitmap bitmap) {
		try {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2,
					AndroidUtil.dp2px(this.headView.activity, 13.0f));
			layoutParams.setMargins(AndroidUtil.dp2px(this.headView.activity,
					5.0f), 0, 0, 0);
			float w = bitmap.getWidth();
			float h = bitmap.getHeight();
			// A zero-height bitmap keeps WRAP_CONTENT (-2) width, which avoids dividing by zero.
			// For example, a 60×30 bitmap with dp2px(13) = 26 gets width 60 × 26 / 30 = 52.
			if (h > 0.0f) {
				layoutParams.width = (int) (w * (AndroidUtil.dp2px(
						this.headView.activity, 13.0f) / h));
			}
			view.setLayoutParams(layoutParams);
			this.imageView.setVisibility(0);
			this.headView.photoContainer.addView(this.imageView);
		} catch (Exception ex) {
			Log.e(this.headView.tag, ex.getMessage());
		}
	}

	@Override
	public final void b() {
	}
}
