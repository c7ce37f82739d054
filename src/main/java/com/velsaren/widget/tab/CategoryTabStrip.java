/*
 * Keeps a horizontal row of text tabs in step with a ViewPager. The private page listener,
 * registered on the pager, records the current page and scroll fraction, redraws, restyles and
 * scrolls to the tab on selection, and forwards each callback to the delegate listener.
 * notifyDataSetChanged rebuilds the tabs from the adapter and must run again whenever the page
 * count, titles or shouldExpand change. onDraw then slides the indicator between the current tab
 * and the next one by the scroll fraction.
 */
package com.velsaren.widget.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrollable row of tabs, one per page of a ViewPager (titled by the adapter's page titles):
 * tapping a tab shows its page, and the indicator drawable underlines the current tab.
 */
public class CategoryTabStrip extends HorizontalScrollView {

	private final LinearLayout tabsContainer;
	private ViewPager pager;
	private ViewPager.OnPageChangeListener delegatePageListener;
	private Drawable indicator;
	private int currentPosition;
	private float currentPositionOffset;
	/**
	 * True gives every tab an equal share of the width by weight; false lets each tab take its
	 * text width plus padding.
	 */
	private boolean shouldExpand = true;
	private int selectedColor = 0xFF3C8CE6;
	private int normalColor = 0xFF333333;
	/**
	 * Sizes are in sp. Both are equal here, so selection changes only the color.
	 */
	private int normalTextSize = 15;
	private int selectedTextSize = 15;
	private int tabPadding;

	public CategoryTabStrip(Context context) {
		this(context, null);
	}

	public CategoryTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Stretches the tab row to at least the strip's width, so weighted tabs can fill it.
		setFillViewport(true);
		setHorizontalScrollBarEnabled(false);
		// Makes sure onDraw runs, which the indicator needs.
		setWillNotDraw(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		tabPadding = dp(12);
	}

	private int dp(int value) {
		return Math.round(value * getResources().getDisplayMetrics().density);
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// added, not set: several strips may follow one pager (the match detail's three tab rows)
		pager.removeOnPageChangeListener(pageListener);
		pager.addOnPageChangeListener(pageListener);
		notifyDataSetChanged();
	}

	private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Called for each frame of a swipe. position is the left page and positionOffset is
			// its 0 to 1 progress toward the next page, which onDraw uses.
			currentPosition = position;
			currentPositionOffset = positionOffset;
			invalidate();
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position) {
			currentPosition = position;
			// Clears the fraction so the indicator snaps to the whole selected tab.
			currentPositionOffset = 0f;
			updateTabStyles();
			scrollToTab(position);
			if (delegatePageListener != null) {
				delegatePageListener.onPageSelected(position);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrollStateChanged(state);
			}
		}
	};

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		delegatePageListener = listener;
	}

	/** Builds the tabs again from the pager adapter's titles. */
	public void notifyDataSetChanged() {
		tabsContainer.removeAllViews();
		// With no pager, or a pager without an adapter, count is 0 and the row stays empty.
		PagerAdapter adapter = pager == null ? null : pager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			CharSequence title = adapter.getPageTitle(i);
			// A null title shows as an empty tab.
			tab.setText(title == null ? "" : title);
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setPadding(tabPadding, 0, tabPadding, 0);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only changes the pager's page. The page listener then restyles the tabs and
					// scrolls the strip.
					pager.setCurrentItem(position);
				}
			});
			LinearLayout.LayoutParams params = shouldExpand
					? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			tabsContainer.addView(tab, params);
		}
		if (pager != null) {
			// Starts the style and the indicator on the pager's current page.
			currentPosition = pager.getCurrentItem();
		}
		updateTabStyles();
	}

	private void updateTabStyles() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			boolean selected = i == currentPosition;
			tab.setSelected(selected);
			tab.setTextColor(selected ? selectedColor : normalColor);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectedTextSize : normalTextSize);
		}
	}

	private void scrollToTab(int position) {
		View tab = tabsContainer.getChildAt(position);
		if (tab != null) {
			// Centers the tab. The scroll x is its left edge minus half the leftover width: a 100
			// px tab at left 400 in a 300 px strip scrolls to 300. The scroll view keeps values
			// within its range.
			smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
		}
	}

	/** Whether the tabs share the whole width instead of each taking its text's width. */
	public void setShouldExpand(boolean shouldExpand) {
		this.shouldExpand = shouldExpand;
		notifyDataSetChanged();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		View tab = tabsContainer.getChildAt(currentPosition);
		// Without a drawable, or without a tab for the current page, no indicator is drawn.
		if (indicator == null || tab == null) {
			return;
		}
		float left = tab.getLeft();
		float right = tab.getRight();
		View next = tabsContainer.getChildAt(currentPosition + 1);
		// Moves toward the next tab. An offset of 0.25 from a tab at 0 to 100 toward one at 100 to
		// 250 gives 25 to 137.5.
		if (currentPositionOffset > 0f && next != null) {
			left += (next.getLeft() - left) * currentPositionOffset;
			right += (next.getRight() - right) * currentPositionOffset;
		}
		// Uses 2 dp when the drawable has no height of its own. The bar is placed along the
		// strip's bottom edge.
		int height = indicator.getIntrinsicHeight() > 0 ? indicator.getIntrinsicHeight() : dp(2);
		indicator.setBounds((int) left, getHeight() - height, (int) right, getHeight());
		indicator.draw(canvas);
	}
}
