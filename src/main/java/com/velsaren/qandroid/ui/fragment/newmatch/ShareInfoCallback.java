/*
 * Stores share info on MatchRecommendDetailActivity when a response arrives, but only while the
 * activity is alive and its shareDialog exists. A response without a non-empty share_id keeps the
 * previous shareInfo, and errors are ignored.
 */
package com.velsaren.qandroid.ui.fragment.newmatch;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.ShareInfoResponse;
import com.velsaren.qandroid.util.StringUtil;
import com.squareup.okhttp.Request;

final class ShareInfoCallback extends OkHttpClientManager.ResultCallback {
    private MatchRecommendDetailActivity activity;

    ShareInfoCallback(MatchRecommendDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(Request request, Exception e) {
    }

    @Override
    public final void onResponse(Object result) {
        ShareInfoResponse response = (ShareInfoResponse) result;
        if (this.activity.mContent != null && !this.activity.mContent.isFinishing()) {
            if (this.activity.shareDialog != null) {
                if (response != null && response.get_share_info != null) {
                    // An empty share_id is treated as if no share info had arrived at all.
                    if (!StringUtil.isEmpty(response.get_share_info.share_id)) {
                        this.activity.shareInfo = response.get_share_info;
                    }
                }

            }
        }
    }
}
