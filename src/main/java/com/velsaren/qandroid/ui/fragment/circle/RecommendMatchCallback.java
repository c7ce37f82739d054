/*
 * Fills RecommendMatchActivity2's grouped match list from a server page. Each reply first calls
 * the activity's helpers access$3400 and access$3500 and hides timeText. On the first load it
 * clears the old groups before adding new ones. Matches are grouped under group_date, and the
 * adapter is given the updated map and key list. An empty page stops load-more, and on the first
 * load it shows timeText again.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.RecommendMatchResponse;
import com.velsaren.qandroid.io.http.response.RecommendMatchResponse.QryRecomMatchs.RecomMatchData;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.res.AppResource;
import com.squareup.okhttp.Request;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

final class RecommendMatchCallback extends OkHttpClientManager.ResultCallback {
	private RecommendMatchActivity2 activity;

	RecommendMatchCallback(RecommendMatchActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(Object responseObject) {
		RecommendMatchResponse response = (RecommendMatchResponse) responseObject;
		RecommendMatchActivity2.access$3400(this.activity);
		RecommendMatchActivity2.access$3500(this.activity);
		this.activity.timeText.setVisibility(8);
		// Clears old data only for the first load, so later pages append to the existing groups.
		if (this.activity.loadingFirst) {
			this.activity.matchesByGroup.clear();
			this.activity.matches.clear();
			this.activity.groupKeys.clear();
			this.activity.adapter.updateData(this.activity.matchesByGroup, this.activity.groupKeys);
			this.activity.adapter.notifyDataSetChanged();
		}
		if (!(response == null || response.qry_recom_matchs == null || response.qry_recom_matchs.data == null || response.qry_recom_matchs.data.size() == 0)) {
			if (!StringUtil.isEmpty(response.qry_recom_matchs.page_index)) {
				// pageIndex is taken from the server, not counted up here, and only when the reply
				// supplies a non-empty value.
				this.activity.pageIndex = response.qry_recom_matchs.page_index;
			}
			List<RecomMatchData> matchList = response.qry_recom_matchs.data;
			if (matchList != null && matchList.size() > 0) {
				// A new list is made only when a group_date is first seen. matches then points to
				// that list, and every following match is added to it. For A, A, B the result is
				// [A, B] with two and one rows. A later A would land in B's list, so input must
				// arrive grouped by date.
				for (RecomMatchData match : matchList) {
					if (!StringUtil.isEmpty(match.group_date) && !this.activity.groupKeys.contains(match.group_date)) {
						this.activity.groupKeys.add(match.group_date);
						this.activity.matches = new ArrayList();
						this.activity.matchesByGroup.put(match.group_date, this.activity.matches);
					}
					if (this.activity.matches != null) {
						this.activity.matches.add(match);
					}
				}
				this.activity.adapter.updateData(this.activity.matchesByGroup, this.activity.groupKeys);
				this.activity.adapter.notifyDataSetChanged();
			}
		} else {
			this.activity.listView.stopLoadMore();
			if (this.activity.loadingFirst) {
				this.activity.timeText.setVisibility(0);
			}
		}
	}

	/**
	 * Stops the same indicators as a reply, ends load-more, and shows the error_1999 text.
	 */
	@Override
	public final void onError(Request request, Exception e) {
		RecommendMatchActivity2.access$3400(this.activity);
		RecommendMatchActivity2.access$3500(this.activity);
		this.activity.listView.stopLoadMore();
		Toast.makeText(this.activity, AppResource.getString(this.activity, "error_1999"), Toast.LENGTH_SHORT).show();
	}
}
