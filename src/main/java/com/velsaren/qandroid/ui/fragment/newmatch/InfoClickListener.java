/*
 * Opens CommonWebViewActivity for one info item when its view is clicked, passing the item's id as
 * "data_id" and its URL as "detailurl".
 */
package com.velsaren.qandroid.ui.fragment.newmatch;

import android.content.Intent;
import android.view.View;

import com.velsaren.qandroid.io.http.response.InfoData;
import com.velsaren.qandroid.ui.activity.usercenter.CommonWebViewActivity;

final class InfoClickListener implements View.OnClickListener {
	private MatchRecommendDetailActivity activity;
	private InfoData info;

	/**
	 * The info item is fixed at construction, so each clickable view needs its own listener
	 * instance.
	 */
	InfoClickListener(MatchRecommendDetailActivity activity, InfoData info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(this.activity, CommonWebViewActivity.class);
		intent.putExtra("data_id", this.info.info_id);
		intent.putExtra("detailurl", this.info.info_url);
		this.activity.startActivity(intent);
	}
}
