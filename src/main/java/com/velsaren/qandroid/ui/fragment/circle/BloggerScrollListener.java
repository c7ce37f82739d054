/*
 * Fades the blogger page title bar and title text in as the page scrolls, using the activity's
 * headHeight as the fade distance. The bar and the text always share one alpha, which is computed
 * from the scroll offset.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.graphics.Color;

import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.widget.MyScrollView;

final class BloggerScrollListener implements MyScrollView.OnScrollListener {
	private BloggerPageActivity2 activity;

	BloggerScrollListener(BloggerPageActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(MyScrollView scrollView, int y, int oldY) {
		// Overscroll above the top (negative y) keeps both the bar and the text fully transparent.
		if (y < 0) {
			this.activity.titleBar.setBackgroundColor(Color
					.argb(0, 36, 121, 226));
			this.activity.titleView.setTextColor(Color.argb(0, 255, 255, 255));
			return;
		} else if (y >= 0 && y < this.activity.headHeight) {
			// Alpha grows linearly with y over headHeight plus dp2px(7). For example, headHeight
			// 200 with an extra 14 gives y 107 → 107/214 = 0.5 → alpha 127. With a positive extra,
			// alpha stays below 255 inside this band.
			double rate = y
					/ (double) (this.activity.headHeight + AndroidUtil.dp2px(
							this.activity.mContent, 7.0f));
			this.activity.titleBar.setBackgroundColor(Color.argb(
					(int) (255.0 * rate), 36, 121, 226));
			this.activity.titleView.setTextColor(Color.argb(
					(int) (255.0 * rate), 255, 255, 255));
		} else if (y >= this.activity.headHeight
				|| oldY - y > this.activity.headHeight) {
			// Once y is past the header, the bar and the text are fully opaque.
			this.activity.titleBar.setBackgroundColor(Color.argb(255, 36, 121,
					226));
			this.activity.titleView.setTextColor(Color.argb(255, 255, 255, 255));
		}
	}
}
