/*
 * Opens MyRecommendActivity for the blogger whose userNo the activity holds, but only once
 * recommendList has entries.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.content.Intent;
import android.view.View;

final class RecommendClickListener implements View.OnClickListener {
	private BloggerPageActivity2 activity;

	RecommendClickListener(BloggerPageActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (this.activity.recommendList != null
				&& this.activity.recommendList.size() != 0) {
			Intent intent = new Intent(this.activity.mContent,
					MyRecommendActivity.class);
			intent.putExtra("user_no", this.activity.userNo);
			if (this.activity.recommendList != null
					&& this.activity.recommendList.size() > 0) {
				// The recom_type extra is the first recommendation's recom_type minus one; for
				// example, 2 becomes 1. Only the first entry decides this value.
				intent.putExtra("recom_type",
						this.activity.recommendList.get(0).recom_type - 1);
			}
			this.activity.mContent.startActivity(intent);
		}
	}
}
