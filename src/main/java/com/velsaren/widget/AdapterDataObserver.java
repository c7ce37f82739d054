/*
 * Forwards both change and invalidation notices from the watched data set to the wrapped inner
 * pager adapter, as one notifyDataSetChanged call in each case.
 */
package com.velsaren.widget;

import android.database.DataSetObserver;

final class AdapterDataObserver extends DataSetObserver {
	private CycleViewPager.InnerPagerAdapter adapter;

	AdapterDataObserver(CycleViewPager.InnerPagerAdapter adapter, CycleViewPager viewPager) {
		this.adapter = adapter;
	}

	@Override
	public final void onChanged() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void onInvalidated() {
		adapter.notifyDataSetChanged();
	}

}
