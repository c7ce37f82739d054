/*
 * Opens MatchDetailFragmentActivity for a tapped search result and passes the item's m_id as the
 * match_id extra. The item is read from matchAdapter at the clicked position and cast to
 * MatchsEntity, so the adapter must hold MatchsEntity items. When no adapter is set, the click
 * does nothing.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velsaren.qandroid.io.http.response.MatchsEntity;
import com.velsaren.qandroid.ui.fragment.match.MatchDetailFragmentActivity;

final class SearchResultClickListener implements
		AdapterView.OnItemClickListener {
	private SpecialistSearchActivity activity;

	SearchResultClickListener(SpecialistSearchActivity paramSpecialistSearchActivity) {
		this.activity = paramSpecialistSearchActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		if (this.activity.matchAdapter != null) {
			Object localObject = this.activity.matchAdapter
					.getItem(paramInt);
			localObject = new Intent(this.activity.mContent, MatchDetailFragmentActivity.class).putExtra(
					"match_id", ((MatchsEntity) localObject).m_id);
			this.activity.startActivity((Intent) localObject);
		}
	}
}
