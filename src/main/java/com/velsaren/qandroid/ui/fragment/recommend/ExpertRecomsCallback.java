/*
 * Passes the paged recommendation reply from loadExpertRecoms to handleExpertRecoms, which also
 * covers a missing or empty list; on error nothing changes and the current list stays shown.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.NewRecommendResponse;
import com.squareup.okhttp.Request;

final class ExpertRecomsCallback extends OkHttpClientManager.ResultCallback<NewRecommendResponse> {
	private RecommendSection owner;

	ExpertRecomsCallback(RecommendSection recommendSection) {
		owner = recommendSection;
	}

	@Override
	public final void onResponse(NewRecommendResponse response) {
		owner.handleExpertRecoms(response.qry_expert_recoms);
	}

	@Override
	public final void onError(Request request, Exception e) {
	}
}
