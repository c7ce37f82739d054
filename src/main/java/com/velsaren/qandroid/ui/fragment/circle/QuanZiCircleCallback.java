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
        if (fragment.activity != null && !fragment.activity.isFinishing()) {
            // Any missing level, including a nonzero code, leaves the list unchanged; either way the
            // empty view shows while the list holds no circle.
            if (res != null && res.result_code == 0 && res.qry_circles != null
                    && res.qry_circles.data != null) {
                // 显示列表
                QuanZiFragment.groupCirclesByType(fragment, res.qry_circles.data);
                QuanZiFragment.showEmptyView(fragment);
            } else {
                QuanZiFragment.showEmptyView(fragment);
            }
        }
    }


    @Override
    public void onError(Request request, Exception e) {
        // On error the current list is kept; the empty view shows while it holds no circle.
        if (fragment.activity != null && !fragment.activity.isFinishing()) {
            QuanZiFragment.showEmptyView(fragment);
        }
    }
}
