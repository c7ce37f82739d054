package com.velsaren.qandroid.ui.fragment.circle;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.CircleAssortmentResponse;
import com.squareup.okhttp.Request;

/**
 * 圈子分类列表回调.
 */
final class AssortmentCircleCallback extends OkHttpClientManager.ResultCallback {
    private AssortmentActivity1 activity;
    private int circleType;


    AssortmentCircleCallback(AssortmentActivity1 activity, int circleType) {
        this.activity = activity;
        this.circleType = circleType;
    }


    @Override
    public void onResponse(Object response) {
        CircleAssortmentResponse res = (CircleAssortmentResponse) response;

        // 判断窗口是否关闭; a reply for a type tapped before the one last requested is dropped, so
        // the list keeps to the selected type.
        if (activity.mContent != null && !activity.mContent.isFinishing()
                && circleType == activity.circleType) {
            // The circle list is replaced only on full success; otherwise the previous list stays
            // visible.
            if (res != null && res.result_code == 0 && res.qry_circles != null
                    && res.qry_circles.data != null) {

                activity.circleList.clear();
                activity.circleList.addAll(res.qry_circles.data);
                // The adapter copies into its own items, so circleList and the adapter hold
                // separate lists.
                activity.circleAdapter.setData(activity.circleList);
                AssortmentActivity1.showEmptyCircleView(activity);
            } else {
                AssortmentActivity1.showEmptyCircleView(activity);
            }
        }
    }


    @Override
    public void onError(com.squareup.okhttp.Request request, Exception e) {
        if (activity.mContent != null && !activity.mContent.isFinishing()) {
            // On error the empty view shows while no circle is listed.
            AssortmentActivity1.showEmptyCircleView(activity);
        }
    }
}
