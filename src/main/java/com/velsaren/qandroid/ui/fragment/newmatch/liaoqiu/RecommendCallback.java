/*
 * Fills a MyCurrentRecommendActivity's adapter from a QryChatRecomsResponse and calls the
 * activity's showEmptyView on every outcome.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.liaoqiu;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.QryChatRecomsResponse;
import com.squareup.okhttp.Request;

final class RecommendCallback extends OkHttpClientManager.ResultCallback {
	private MyCurrentRecommendActivity activity;
	
	RecommendCallback(MyCurrentRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		QryChatRecomsResponse qchr = (QryChatRecomsResponse) response;
		// Rows are replaced only for result_code 0 with a non-null data list. Failures and missing
		// payloads leave the earlier rows in place.
		if (qchr != null && qchr.result_code == 0) {
			if (qchr.qry_chat_recoms != null 
					&& qchr.qry_chat_recoms.data != null) {
				activity.adapter.setRecoms(qchr.qry_chat_recoms.data);
				activity.showEmptyView();
			} else {
				activity.showEmptyView();
			}
		} else {
			activity.showEmptyView();
		}
	}

	@Override
	public void onError(Request request, Exception e) {
		activity.showEmptyView();
	}
	
}
