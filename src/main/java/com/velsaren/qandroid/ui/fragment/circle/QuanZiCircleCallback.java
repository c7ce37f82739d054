package com.velsaren.qandroid.ui.fragment.circle;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.CircleAssortmentResponse;
import com.squareup.okhttp.Request;

/**
 * 圈子列表回调.
 */
final class QuanZiCircleCallback extends OkHttpClientManager.ResultCallback {
    private QuanZiFragment fragment;


    QuanZiCircleCallback(QuanZiFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onResponse(Object response) {
        CircleAssortmentResponse res = (CircleAssortmentResponse) response;

        // The response is dropped once the host is gone or finishing, so no UI is touched after
        // teardown.
        if (fragment.V != null && !fragment.V.isFinishing()) {
            // Any missing level, including a nonzero code, just ends loading and leaves the list
            // unchanged.
            if (res != null && res.result_code == 0 && res.qry_circles != null
                    && res.qry_circles.data != null) {
                // 显示列表
                fragment.showCircles(res.qry_circles.data);
                fragment.onLoadFinished();
            } else {
                fragment.onLoadFinished();
            }
        }
    }


    @Override
    public void onError(Request request, Exception e) {
        // On error only the loading state ends; the current list is kept.
        if (fragment.V != null && !fragment.V.isFinishing()) {
            fragment.onLoadFinished();
        }
    }
}
