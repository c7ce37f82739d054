/*
 * Receives hot-recommendation pages for SpecialistSearchActivity. A response that carries
 * qry_hot_recoms.data passes that data to showMatches and stores the returned page_index in
 * hotPageIndex. Every branch of onResponse, and onError too, clears hotRequesting.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.HotRecomsResponse;
import com.squareup.okhttp.Request;

final class HotRecomsCallback extends OkHttpClientManager.ResultCallback {
	private SpecialistSearchActivity activity;

	HotRecomsCallback(SpecialistSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(Object paramObject) {
		HotRecomsResponse localHotRecomsResponse = (HotRecomsResponse) paramObject;
		if ((localHotRecomsResponse != null)
				&& (localHotRecomsResponse.qry_hot_recoms != null)
				&& (localHotRecomsResponse.qry_hot_recoms.data != null)) {
			this.activity.showMatches(localHotRecomsResponse.qry_hot_recoms.data);
			// page_index is copied from the response; the last page ("0") or an incomplete response
			// resets it to "1".
			this.activity.hotPageIndex = localHotRecomsResponse.qry_hot_recoms.page_index;
			if ("0".equals(this.activity.hotPageIndex))
				this.activity.hotPageIndex = "1";
			this.activity.hotRequesting = false;
		} else {
			this.activity.hotPageIndex = "1";
			this.activity.hotRequesting = false;
		}
	}

	@Override
	public final void onError(Request paramRequest, Exception paramException) {
		// A transport error leaves hotPageIndex as it was and only clears hotRequesting.
		this.activity.hotRequesting = false;
	}
}
