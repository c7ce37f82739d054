/*
 * Shows the divider and bottom bar of MatchRecommendFragment1 while the toggle is checked and
 * hides both with GONE otherwise.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.recommend;

import android.view.View;
import android.widget.CompoundButton;

final class FragmentToggleListener implements CompoundButton.OnCheckedChangeListener {

	private MatchRecommendFragment1 fragment;

	FragmentToggleListener(MatchRecommendFragment1 matchRecommendFragment1) {
		this.fragment = matchRecommendFragment1;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		fragment.divider.setVisibility(isChecked ? View.VISIBLE : View.GONE);
		// The negated condition gives the same result as the line above, so both views always
		// share one visibility.
		fragment.bottomBar.setVisibility(!isChecked ? View.GONE : View.VISIBLE);
	}
}
