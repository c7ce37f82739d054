/*
 * Makes a pager appear to loop without end by presenting three copies of the caller's pages and
 * jumping back to the middle copy whenever scrolling stops. setAdapter wraps the given adapter in
 * InnerPagerAdapter, which triples the count and maps each position onto the middle copy. The
 * constructors install InnerOnPageChangeListener, which records the selected position. Once the
 * pager is idle, the listener moves to the same page in the middle copy without animation, and it
 * forwards every event to the caller's listener.
 */
package com.velsaren.qandroid.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.ViewPager;
import android.support.v4.view.f;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class CycleViewPager extends ViewPager {

	private InnerPagerAdapter mAdapter;
	private f pagerAdapter;

	public CycleViewPager(Context context) {
		super(context);
		// Passing null still installs the inner listener, so recentering works even if the caller
		// never sets a listener.
		setOnPageChangeListener(null);
	}

	public CycleViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnPageChangeListener(null);
	}

	@Override
	public void setAdapter(f adapter) {
		pagerAdapter = adapter;
		mAdapter = new InnerPagerAdapter(adapter);
		super.setAdapter(mAdapter);
		// With n pages the middle copy starts at index n; for 4 pages, the pager opens on index 4
		// of 12.
		setCurrentItem(adapter.getCount());
	}

	class InnerPagerAdapter extends f {

		private f adapter;

		public InnerPagerAdapter(f adapter) {
			super();
			this.adapter = adapter;
			adapter.registerDataSetObserver(new DataSetObserver() {

				@Override
				public void onChanged() {
					InnerPagerAdapter.this.notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					InnerPagerAdapter.this.notifyDataSetChanged();
				}
				
			});
		}

		@Override
		public int getCount() {
			return pagerAdapter.getCount()==1?1:pagerAdapter.getCount() * 3;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return adapter.isViewFromObject(view, object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// For 4 pages, position 9 maps to 9 % 4 + 4 = 5, the second page.
			int new_position = position % pagerAdapter.getCount() + pagerAdapter.getCount();
			return adapter.instantiateItem(container, new_position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			adapter.destroyItem(container, position, object);
		}
	}

	@Override
	public void setOnPageChangeListener(ViewPager.d listener) {
		// Every listener, null included, is wrapped, so the caller's callbacks are forwarded and
		// the recentering is kept.
		super.setOnPageChangeListener(new InnerOnPageChangeListener(listener));
	}

	class InnerOnPageChangeListener implements ViewPager.d {
		
		private d listener;
		private int position ;

		public InnerOnPageChangeListener(d listener) {
			this.listener = listener;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (listener != null) {
				listener.onPageScrollStateChanged(state);
			}
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				// For 4 pages, stopping on index 8 jumps to 8 % 4 + 4 = 4, the same first page in
				// the middle copy, so the pager stays away from both ends.
				position = position % pagerAdapter.getCount()
						+ pagerAdapter.getCount();
				setCurrentItem(position, false);
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (listener != null) {
				listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position) {
			NBSEventTraceEngine.onPageSelectedEnter(position,this);
			this.position = position;
			if (listener != null) {
				listener.onPageSelected(position);
			}
			NBSEventTraceEngine.onPageSelectedExit();
		}
	}

}
