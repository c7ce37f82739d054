/*
 * Click handler for one match row. It keeps the row's section and index, and on a tap sends that
 * match's m_id to the adapter's listener, if one is set.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.view.View;

final class RecommendMatchClickListener implements View.OnClickListener {
	private int groupPosition;
	private int childPosition;
       private RecommendMatchAdapter adapter;

	RecommendMatchClickListener(RecommendMatchAdapter adapter, int groupPosition, int childPosition) {
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}

	@Override
	public final void onClick(View v) {
		if (this.adapter.listener != null) {
			RecommendMatchAdapter.OnMatchClickListener listener = this.adapter.listener;
			// The match is read again from the adapter at click time, so an updateData that
			// changes the lists affects which id is sent.
			String matchId = this.adapter.matchesByDate.get(this.adapter.dates.get(this.groupPosition)).get(this.childPosition).m_id;
			listener.onMatchSelected(matchId);
		}
	}
}
