/*
 * Holds two inner classes for a banner pager. The adapter's pages are ImageViews that are added to
 * and removed from the ViewPager container. On selection, the page listener puts the banner's
 * info_title into a TextView. It then gives the indicator dot at the selected index the
 * page_focused drawable and every other dot page_unfocused.
 */
package com.velsaren.widget;

import com.velsaren.qandroid.R;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsaren.qandroid.io.http.response.BannersEntity;

import java.util.List;

public final class BannerView {

	// ViewPager适配器
	public class MyAdapter extends PagerAdapter {
		private BannerView bannerView;

		@Override
		public final int getCount() {
			return ((List) null).size();
		}

		@Override
		public final boolean isViewFromObject(View v, Object o) {
			// Pages are the ImageViews themselves, so instantiateItem returns the view as its key
			// and this identity check matches it.
			return v == o;
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			ImageView iv = (ImageView) ((List) null).get(position);
			((ViewPager) container).addView(iv);
			return iv;
		}

		/**
		 * Removes the page the pager is discarding; the object is the same ImageView that
		 * instantiateItem returned.
		 */
		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}
	}

	// viewpager改变监听
	public class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		private BannerView bannerView;

		@Override
		public final void onPageSelected(int arg0) {
			// 滚动下面点
			BannersEntity banner = (BannersEntity) ((List) null).get(arg0);
			((TextView) null).setText(banner.info_title);

			for (int i = 0; i < ((ImageView[]) null).length; i++) {
				if (arg0 == i) {
					((ImageView[]) null)[i].setImageDrawable(((Context) null).getResources().getDrawable(
							R.drawable.page_focused));
				} else {
					((ImageView[]) null)[i].setImageDrawable(((Context) null).getResources().getDrawable(
							R.drawable.page_unfocused));
				}
			}
		}

		@Override
		public final void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public final void onPageScrollStateChanged(int arg0) {

		}

	}

}
