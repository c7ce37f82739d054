/*
 * Receives the share-info reply and stores it in the activity's shareInfo, which the share button
 * needs before it can open the dialog.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.ShareInfoResponse;
import com.velsaren.qandroid.util.StringUtil;
import com.squareup.okhttp.Request;

final class ShareInfoCallback extends
		OkHttpClientManager.ResultCallback {
	private BloggerRecommendInfoActivity2 activity;

	ShareInfoCallback(BloggerRecommendInfoActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(Object result) {
		// Earlier data stays when the dialog is null, result_code isn't 0 or share_id is empty;
		// errors are ignored.
		ShareInfoResponse response = (ShareInfoResponse) result;
		if (activity.shareDialog == null || response == null
				|| response.result_code != 0
				|| response.get_share_info == null
				|| StringUtil.isEmpty(response.get_share_info.share_id)) {
			return;
		}
		activity.shareInfo = response.get_share_info;
	}

	@Override
	public final void onError(
			Request request,
			Exception error) {
	}
}
