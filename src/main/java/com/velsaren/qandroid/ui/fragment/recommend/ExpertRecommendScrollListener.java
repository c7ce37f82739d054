package com.velsaren.qandroid.ui.fragment.recommend;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

final class ExpertRecommendScrollListener implements
		OnScrollListener {

	private ExpertRecommendFragment3 fragment;
	
	ExpertRecommendScrollListener(ExpertRecommendFragment3 fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Pages only when scrolling stops near the end, with no load in progress and pageIndex
		// not "0" or "1".
		if (scrollState == SCROLL_STATE_IDLE && fragment.hasMore && !"0".equals(fragment.pageIndex) && !"1".equals(fragment.pageIndex) && !fragment.requesting)
		{
			//加载下页
			fragment.requestExpertList();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		fragment.scrollPosition = firstVisibleItem;
		// True when the last visible item is within one of the end, for example items 8 to 9 of
		// 10.
		fragment.hasMore = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
		if (firstVisibleItem == 0)
		{
			// Pull to refresh is allowed only while the first item is at the top, so it does not
			// clash with scrolling.
			fragment.refreshLayout.setEnabled(true);
		}
		else
		{
			fragment.refreshLayout.setEnabled(false);
		}
		// The sticky sort bar appears once the sort header (position 2) has scrolled away.
		if (firstVisibleItem >= 2)
		{
			fragment.stickyBar.setVisibility(View.VISIBLE);
		}
		else
		{
			fragment.stickyBar.setVisibility(View.GONE);
		}
	}

}
