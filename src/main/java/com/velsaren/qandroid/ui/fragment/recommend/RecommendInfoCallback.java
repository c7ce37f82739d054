/*
 * Handles the service-info response for JiepanFragment. With result_code 0 and a get_service body,
 * it hands that service to bindServiceInfo. A request error is logged with the exception text
 * under the tag "RecommendInfoActivity".
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import com.velsaren.qandroid.io.http.OkHttpClientManager.ResultCallback;
import com.velsaren.qandroid.io.http.response.RecommendInfoResponse;
import com.velsaren.qandroid.util.Log;
import com.squareup.okhttp.Request;

final class RecommendInfoCallback extends ResultCallback {

    private JiepanFragment fragment;

    RecommendInfoCallback(JiepanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object obj) {
        RecommendInfoResponse response = (RecommendInfoResponse) obj;
        // A non-zero result_code, a null response or a missing get_service skips bindServiceInfo,
        // so the fragment is left as it was.
        if (response != null && response.result_code == 0) {
            if (response.get_service != null) {
                fragment.bindServiceInfo(response.get_service);
            }
        }
    }

    @Override
    public final void onError(Request request, Exception e) {
        Log.i("RecommendInfoActivity", e.toString());
    }

}
