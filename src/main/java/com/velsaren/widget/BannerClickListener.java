/*
 * Forwards a click to the adapter's callback, passing the element of adapter.banners at the
 * position fixed when this listener was built.
 */
package com.velsaren.widget;

import android.view.View;

/*** 广告点击监听器 */
final class BannerClickListener implements View.OnClickListener {

	private ImageCycleView.ImageCycleAdapter adapter;
	private int position;

	BannerClickListener(ImageCycleView.ImageCycleAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View imageView) {
		adapter.callback.onBannerClick(adapter.banners.get(position));
	}

}
