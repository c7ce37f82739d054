/*
 * Fills the match-detail ad bar from an advert reply. A usable reply makes the fragment's ad
 * layout visible and loads every advert's content string into its scrolling text view, showing the
 * first at once. Failed requests are ignored, so the bar keeps the visibility it already had.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.liaoqiu;

import java.util.Iterator;

import android.view.View;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MatchLiaoqiuAdvResponse;
import com.velsaren.qandroid.util.StringUtil;
import com.squareup.okhttp.Request;

final class AdvertCallback extends OkHttpClientManager.ResultCallback {
	private MatchLiaoQiuFragment fragment;

	AdvertCallback(MatchLiaoQiuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onError(Request paramRequest, Exception paramException) {

	}

	@Override
	public final void onResponse(Object obj) {
		MatchLiaoqiuAdvResponse response = (MatchLiaoqiuAdvResponse) obj;
		// The bar is shown only for a zero result code and a non-empty list whose first entry has
		// a non-empty adv_title. The titles are checked, but the content strings are what gets
		// displayed.
		if ((response != null) && (response.result_code == 0)
				&& (response.qry_adverts != null)
				&& (response.qry_adverts.data != null)
				&& (response.qry_adverts.data.size() != 0)
				&& (!StringUtil.isEmpty(response.qry_adverts.data.get(0).adv_title))) {
			this.fragment.adLayout.setVisibility(View.VISIBLE);
			String[] advTexts = new String[response.qry_adverts.data.size()];
			int index = 0;
			Iterator iterator = response.qry_adverts.data.iterator();
			while (iterator.hasNext()) {
				MatchLiaoqiuAdvResponse.QryAdverts.QryAdvertsData data = (MatchLiaoqiuAdvResponse.QryAdverts.QryAdvertsData) iterator
						.next();
				advTexts[index] = data.adv_content;
				index++;
			}
			this.fragment.adTextView.setTexts(advTexts);
			this.fragment.adTextView.setText(advTexts[0]);
		}
	}
}
