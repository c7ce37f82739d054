package com.velsaren.qandroid.ui.fragment.recommend;

import com.velsaren.widget.SelectPopupWindow;

/**
 * Applies a filter chosen in the popup to ExpertRecommendFragment3.
 */
final class ExpertRecommendFilterListener implements SelectPopupWindow.OnSelectListener {

	private ExpertRecommendFragment3 fragment;

	ExpertRecommendFilterListener(ExpertRecommendFragment3 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDismiss() {
		// Both filter checkboxes are cleared together because they mirror each other.
		fragment.filterCheck1.setChecked(false);
		fragment.filterCheck2.setChecked(false);
	}

	@Override
	public final void onSelect(int index) {
		// index must be valid for both filterValues and filterLabels.
		fragment.filterValue = fragment.filterValues[index];
		// Setting requestType to "1" restarts loading from a fresh list.
		fragment.requestType = "1";
		fragment.loadData();
		fragment.filterCheck1.setText(fragment.filterLabels[index]);
		fragment.filterCheck2.setText(fragment.filterLabels[index]);
	}

}
