/*
 * Click handler tied to one banner slot: a click looks up the banner at the stored position in the
 * adapter's list and passes it to the adapter's callback.
 */
package com.velsaren.widget;

import android.view.View;

import com.velsaren.qandroid.io.http.response.BannersEntity;

final class BannerClickListener2 implements View.OnClickListener{
	
	private ImageCycleView1.ImageCycleAdapter adapter;
	private int position;
	BannerClickListener2(ImageCycleView1.ImageCycleAdapter adapter,int position) {
		this.adapter=adapter;
		this.position=position;
	}
	
	@Override
	public final void onClick(View view) {
		adapter.callback.onBannerClick(adapter.banners.get(position));
	}

}
