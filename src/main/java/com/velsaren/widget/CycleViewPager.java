/*
 * Makes a ViewPager loop by showing three copies of a wrapped adapter's pages and starting on the
 * middle copy. When scrolling stops, the page listener jumps without animation to the same page in
 * the middle copy, so the user can keep swiping either way. Positions are reduced modulo the page
 * count, so the adapter needs at least one page.
 */
package com.velsaren.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class CycleViewPager extends ViewPager {
	private PagerAdapter adapter;
	private InnerPagerAdapter cycleAdapter;

	public CycleViewPager(Context context) {
		super(context);
		// Installs the looping listener even with no outside listener, so the jump back works
		// without one.
		setOnPageChangeListener((ViewPager.OnPageChangeListener) null);
	}

	public CycleViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnPageChangeListener((ViewPager.OnPageChangeListener) null);
	}

	@Override
	public final void setAdapter(PagerAdapter adapter) {
		this.adapter = adapter;
		this.cycleAdapter = new InnerPagerAdapter(adapter);
		super.setAdapter(cycleAdapter);
		// With 4 pages this is 4, the first page of the middle copy.
		setCurrentItem(adapter.getCount());
	}

	@Override
	public final void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		super.setOnPageChangeListener(new InnerOnPageChangeListener(listener));
	}

	class InnerOnPageChangeListener implements ViewPager.OnPageChangeListener {
		private CycleViewPager pager=CycleViewPager.this;
		private ViewPager.OnPageChangeListener delegate;
		private int position;

		public InnerOnPageChangeListener(ViewPager.OnPageChangeListener delegate) {
			this.delegate = delegate;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (delegate != null) {
				delegate.onPageScrollStateChanged(state);
			}
			// With 4 pages, settling on 3 jumps to 3 % 4 + 4 = 7, and settling on 8 jumps to 4.
			if (state == SCROLL_STATE_IDLE) {
				// 停止滑动后跳回中间一组中对应的位置,实现循环
				 position = position % pager.adapter.getCount()
							+ pager.adapter.getCount();
					 pager.setCurrentItem(position, false);
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			if (delegate != null) {
				delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position) {
			this.position=position;
			if (delegate != null) {
				delegate.onPageSelected(position);
			}
		}

	}

	class InnerPagerAdapter extends PagerAdapter {

		private CycleViewPager pager=CycleViewPager.this;
		private PagerAdapter wrappedAdapter;

		public InnerPagerAdapter(PagerAdapter adapter) {
			this.wrappedAdapter = adapter;
			adapter.registerDataSetObserver(new AdapterDataObserver(this, CycleViewPager.this));
		}

		@Override
		public int getCount() {
			// A single page is not tripled, so there is nothing to swipe to.
			return pager.adapter.getCount()==1?1:pager.adapter.getCount() * 3;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return wrappedAdapter.isViewFromObject(view, object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Every copy asks the wrapped adapter for the middle-copy index: with 4 pages,
			// positions 1, 5 and 9 all request 5.
			position = position % pager.adapter.getCount();
			int middlePosition = position + pager.adapter.getCount();
			 return wrappedAdapter.instantiateItem(container, middlePosition);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			wrappedAdapter.destroyItem(container, position, object);
		}
	}
}
