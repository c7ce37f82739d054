/*
 * PagerAdapter over a fixed list of pre-built views. Each page key is the View itself, so
 * isViewFromObject is an identity check, and instantiateItem and destroyItem just add and remove
 * that view.
 */
package com.velsaren.qandroid.ui.fragment.home;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 轮播用户适配器
 */
public class UserViewPagerAdapter extends PagerAdapter {

	/**
	 * The list reference is held as given, and getCount reads its size, so changes to it need
	 * notifyDataSetChanged.
	 */
	private List<View> views;

	public UserViewPagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		// Adding at index 0 places the view first among the container's children; the same
		// instance is returned as the page key.
		container.addView(views.get(position), 0);
		return views.get(position);
	}

	@Override
	public final int getCount() {
		return views.size();
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
