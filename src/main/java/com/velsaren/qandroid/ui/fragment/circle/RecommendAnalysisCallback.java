/*
 * Applies the recommendation-analysis part of a blogger page reply. It sets the total count label
 * and renders the analysis and recommendation rows through BloggerPageActivity2's static helpers.
 * It also replaces recommendList, which RecommendClickListener reads to decide whether to open the
 * full list.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BloggerPageResponse;
import com.squareup.okhttp.Request;

final class RecommendAnalysisCallback extends OkHttpClientManager.ResultCallback {
	private BloggerPageActivity2 activity;

	RecommendAnalysisCallback(BloggerPageActivity2 activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onResponse(Object response) {
		BloggerPageResponse bloggerPage = (BloggerPageResponse) response;
		if (bloggerPage != null && bloggerPage.recom_analysis != null) {
			this.activity.recomCountView.setText("共"
					+ bloggerPage.recom_analysis.recom_total + "场");
			BloggerPageActivity2.showAnalysis(this.activity,
					bloggerPage.recom_analysis.analysis);
			// Clearing before addAll makes the list hold only this reply's recoms, never a mix
			// with an earlier load.
			this.activity.recommendList.clear();
			this.activity.recommendList
					.addAll(bloggerPage.recom_analysis.recoms);
			BloggerPageActivity2.showRecoms(this.activity,
					bloggerPage.recom_analysis.recoms);
		}
	}

	@Override
	public final void onError(Request request, Exception e) {
	}
}
