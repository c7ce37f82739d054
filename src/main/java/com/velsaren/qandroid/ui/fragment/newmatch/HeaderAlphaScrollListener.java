/*
 * Fades the detail screen's contentLayout background from transparent to the fixed color (255,
 * 175, 49) as the scroll view moves down, and reaches full opacity at the threshold.
 */
package com.velsaren.qandroid.ui.fragment.newmatch;

import android.graphics.Color;

import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.widget.MyScrollView;

final class HeaderAlphaScrollListener implements MyScrollView.ScrollListener {
	private double threshold;
	private MatchRecommendDetailActivity activity;

	HeaderAlphaScrollListener(MatchRecommendDetailActivity activity, double threshold) {
		this.activity = activity;
		this.threshold = threshold;
	}

	@Override
	public final void onScroll(MyScrollView scrollView, int y, int oldY) {
		// 随滚动距离逐渐改变标题栏背景的透明度
		if (y < 0) {
			this.activity.contentLayout.setBackgroundColor(Color.argb(0, 255, 175, 49));
		} else if (y >= 0 && (double) y < this.threshold) {
			// The divisor adds 7 dp to the threshold, so alpha stays below 255 in this band. For
			// example, with a threshold of 200 px and 7 dp = 21 px, y = 100 gives 100/221 ≈ 0.45
			// and an alpha of 115.
			double ratio = (double) y / (this.threshold + (double) AndroidUtil.dp2px(this.activity.mContent, 7.0F));
			this.activity.contentLayout.setBackgroundColor(Color.argb((int) (ratio * 255.0D), 255, 175, 49));
		} else if (y >= this.threshold || (double) (oldY - y) > this.threshold) {
			this.activity.contentLayout.setBackgroundColor(Color.argb(255, 255, 175, 49));
		}

	}
}
