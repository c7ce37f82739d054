/*
 * Receives expert search results for SpecialistSearchActivity. A non-empty page of experts is
 * handed to the activity; anything else switches the activity to its empty state. It writes the
 * activity's fields directly: the page index from the reply and the visibility of the hint, tag,
 * result, match, recommend and filter layouts. onError does nothing, leaving the screen as it was.
 */
package com.velsaren.qandroid.ui.fragment.recommend;


import android.view.View;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.SpecialistSearchResponse;
import com.squareup.okhttp.Request;

/**
 * 用途: 专家搜索获取数据之后调用的回调
 */
final class SpecialistSearchCallback
     extends OkHttpClientManager.ResultCallback {
    private SpecialistSearchActivity activity;

    SpecialistSearchCallback(SpecialistSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object obj) {
        SpecialistSearchResponse response = (SpecialistSearchResponse) obj;
        if (response != null
                && response.qry_experts != null
                && response.qry_experts.data != null
                && response.qry_experts.data.size() != 0) {
            // The reply's page index is stored before the experts are shown. When it is 0, the
            // footer view is removed from the list first.
            activity.pageIndex = response.qry_experts.page_index;
            if (activity.pageIndex == 0) {
                activity.resultList.getRefreshableView().removeFooterView(activity.footerView);
            }
            activity.showExperts(response.qry_experts.data);
            return;
        }
        // Null, missing or empty data shows the empty state.
        activity.hintLayout.setVisibility(View.VISIBLE);
        activity.tagScrollView.setVisibility(View.VISIBLE);
        activity.resultLayout.setVisibility(View.GONE);
        activity.matchLayout.setVisibility(View.GONE);
        activity.recommendLayout.setVisibility(View.GONE);
        activity.filterLayout.setVisibility(View.GONE);

    }

    @Override
    public void onError(Request request, Exception e) {
    }

}
