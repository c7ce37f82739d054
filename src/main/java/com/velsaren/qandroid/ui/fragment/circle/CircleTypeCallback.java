/*
 * Handles the circle type reply for AssortmentActivity1. A successful, non-empty reply replaces
 * typeList and pushes it to the type adapter. On the first load only, it then clears the
 * first-load flag and requests circles for the first type. Any other reply, or an error, hides an
 * empty type list and shows the empty circle view, and nothing happens at all once the activity is
 * gone or finishing.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.CircleAssortmentTypeResponse;
import com.squareup.okhttp.Request;

/**
 * 圈子类别回调.
 */
final class CircleTypeCallback extends OkHttpClientManager.ResultCallback {
    private AssortmentActivity1 activity;


    CircleTypeCallback(AssortmentActivity1 activity) {
        this.activity = activity;
    }


    @Override
    public void onResponse(Object response) {
        CircleAssortmentTypeResponse res = (CircleAssortmentTypeResponse) response;

        if (activity.mContent != null && !activity.mContent.isFinishing()) {
            if (res != null && res.result_code == 0
                    && res.qry_circle_types != null && res.qry_circle_types.data != null
                    && res.qry_circle_types.data.size() != 0) {
                activity.typeList.clear();
                activity.typeList.addAll(res.qry_circle_types.data);
                activity.typeAdapter.setData(activity.typeList);
                activity.typeAdapter.notifyDataSetChanged();

                // 自动获取第一个类别的列表
                if (activity.isFirstLoad && activity.typeList.size() > 0) {
                    // The flag is cleared before the request, so later type replies no longer
                    // start an automatic load of the first type.
                    AssortmentActivity1.clearFirstLoad(activity, false);
                    AssortmentActivity1.loadCircles(activity, activity.typeList.get(0).type_id);
                }
            } else {
                // Hides an empty type list and shows the empty view on any failed or empty response.
                AssortmentActivity1.hideTypeListIfEmpty(activity);
                AssortmentActivity1.showEmptyCircleView(activity);
            }
        }
    }


    @Override
    public void onError(Request request, Exception e) {
        if (activity.mContent != null && !activity.mContent.isFinishing()) {
            AssortmentActivity1.hideTypeListIfEmpty(activity);
            AssortmentActivity1.showEmptyCircleView(activity);
        }
    }
}
