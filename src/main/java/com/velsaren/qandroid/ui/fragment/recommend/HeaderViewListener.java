/*
 * Click listener for the pinned-header list that opens the match recommendation screen for the
 * tapped row of the fragment's currentDayMatches. The header count is handed to the base listener.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.PinnedHeaderListView;

final class HeaderViewListener extends PinnedHeaderListView.HeaderItemClickListener {
	private JiepanJingXuanCurrentExlploitsFragment fragment;

	HeaderViewListener(JiepanJingXuanCurrentExlploitsFragment fragment, int headerCount) {
		super(headerCount);
		this.fragment = fragment;
	}

	@Override
	public final void onSectionItemClick(int section, final int locationP, long id) {
		if (fragment.currentDayMatches == null || fragment.currentDayMatches.size() == 0)return;
		// Positions outside the list return early, so get() cannot throw. A row whose match or
		// m_id is missing is also skipped.
		if (locationP<0||locationP>=fragment.currentDayMatches.size())return;
		if (fragment.currentDayMatches.get(locationP).match!=null &&
				!StringUtil.isEmpty(fragment.currentDayMatches.get(locationP).match.m_id)) {

			fragment.startMatchRecommendActivity(fragment.currentDayMatches.get(locationP).match.m_id);
		}
	}
}
