/*
 * Handles the response of a recommendation buy-list request for BloggerRecommendInfoActivity2,
 * storing the returned page index on the activity and handing the data list to showBuyList.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.RecommendBuyListResponse;
import com.squareup.okhttp.Request;

final class BuyListCallback extends OkHttpClientManager.ResultCallback {
	private BloggerRecommendInfoActivity2 activity;

	BuyListCallback(BloggerRecommendInfoActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(Object response) {
		RecommendBuyListResponse buyListResponse = (RecommendBuyListResponse) response;
		// A null response, section or data list returns early and leaves pageIndex unchanged; a
		// failed request reaching onError changes nothing either.
		if (buyListResponse == null || buyListResponse.qry_recom_buylist == null || buyListResponse.qry_recom_buylist.data == null) {
			return;
		}
		activity.pageIndex = buyListResponse.qry_recom_buylist.page_index;
		activity.showBuyList(buyListResponse.qry_recom_buylist.data);
	}

	@Override
	public final void onError(Request request, Exception e) {
	}
}
