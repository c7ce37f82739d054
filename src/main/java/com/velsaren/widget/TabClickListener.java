/*
 * Forwards a tab click to the tab strip's pager by calling a with the index stored at
 * construction.
 */
package com.velsaren.widget;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
	private PagerSlidingTabStrip tabStrip;
	private int index;

	TabClickListener(PagerSlidingTabStrip tabStrip, int index) {
		this.tabStrip = tabStrip;
		this.index = index;
	}

	@Override
	public final void onClick(View view) {
		PagerSlidingTabStrip.getPager(tabStrip)
				.a(index);
	}
}
