/*
 * Keeps NewHomePageFragment's swipeRefresh enabled only at the top of the scroll view. Each scroll
 * disables it, then y<=0 turns it back on; for example, y=0 ends enabled and y=120 disabled.
 */
package com.velsaren.qandroid.ui.fragment.home;

import com.velsaren.widget.MyScrollView;

final class ScrollEnabledListener implements MyScrollView.ScrollListener{
	private NewHomePageFragment fragment;
	ScrollEnabledListener(NewHomePageFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public final void onScroll(MyScrollView view, int y, int oldY) {
		fragment.swipeRefresh.setEnabled(false);
		if(y<=0)fragment.swipeRefresh.setEnabled(true);
	}
}
