package com.velsaren.qandroid.ui.fragment.recommend;

import com.velsaren.widget.SelectPopupWindow;

/**
 * Applies the sort order chosen in the popup to ExpertRecommendFragment3.
 */
final class ExpertRecommendFilterListener implements SelectPopupWindow.SelectListener {

	private ExpertRecommendFragment3 fragment;

	ExpertRecommendFilterListener(ExpertRecommendFragment3 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDismiss() {
		// Both sort tabs are cleared together because they mirror each other.
		fragment.headerTabSort.setChecked(false);
		fragment.stickyTabSort.setChecked(false);
	}

	@Override
	public final void onItemSelected(int index) {
		// index must be valid for both sortValues and sortLabels.
		fragment.orderBy = fragment.sortValues[index];
		// Setting pageIndex to "1" restarts loading from a fresh list.
		fragment.pageIndex = "1";
		fragment.requestExpertList();
		fragment.headerTabSort.setText(fragment.sortLabels[index]);
		fragment.stickyTabSort.setText(fragment.sortLabels[index]);
	}

}
