/*
 * Stores a share-info reply in the activity's shareInfo field. This happens only when the activity
 * has a shareInfoView, the reply succeeded with result_code 0, and its share_id is non-empty.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.ShareInfoResponse;
import com.velsaren.qandroid.util.StringUtil;
import com.squareup.okhttp.Request;

final class ShareInfoCallback2 extends OkHttpClientManager.ResultCallback {
	private BloggerPageActivity2 activity;

	ShareInfoCallback2(BloggerPageActivity2 activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onResponse(Object response) {
		ShareInfoResponse shareInfoResponse = (ShareInfoResponse) response;
		if (this.activity.shareInfoView != null
				&& shareInfoResponse != null
				&& shareInfoResponse.result_code == 0
				&& shareInfoResponse.get_share_info != null
				&& !StringUtil
						.isEmpty(shareInfoResponse.get_share_info.share_id)) {
			// Any other reply, or a failed request, leaves the previously stored shareInfo in
			// place, so an earlier valid value is not replaced.
			this.activity.shareInfo = shareInfoResponse.get_share_info;
		}
	}

	@Override
	public final void onError(Request request, Exception e) {
	}
}
