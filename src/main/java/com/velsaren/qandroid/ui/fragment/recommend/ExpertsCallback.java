/*
 * Applies one page of expert data to ExpertDataFragment. When the host activity is alive, it hides
 * loading and either replaces or extends matchRecoms with the returned experts. It also saves the
 * server's page_index for the next load-more request, pushes the list to the adapter and refreshes
 * the empty view. Every path, including a failed or incomplete response and a network error, turns
 * load-more off.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.ExperDataResponse;
import com.squareup.okhttp.Request;

final class ExpertsCallback extends OkHttpClientManager.ResultCallback {
    private ExpertDataFragment fragment;

    ExpertsCallback(ExpertDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object result) {
        ExperDataResponse response = (ExperDataResponse) result;
        // The fragment's views are touched only while its activity exists and is not finishing;
        // otherwise only load-more is switched off.
        if (null != fragment.activity && !fragment.activity.isFinishing()) {
            fragment.hideLoading();
            // Each level is checked for null, so a response missing qry_experts or its data list
            // takes the failure branch instead of throwing.
            if (null != response && 0 == response.result_code
                    && null != response.qry_experts
                    && null != response.qry_experts.data) {
                // The load-more listener sends this value as the next page to request; a value of
                // 0 makes it hide the load-more footer and request nothing.
                fragment.pageIndex = response.qry_experts.page_index;
                // isFirstPage is cleared only by load-more requests, so a refresh replaces the
                // list. A later page appends instead: for example, 20 items plus a page of 10
                // gives 30.
                if (fragment.isFirstPage) {
                    fragment.matchRecoms.clear();
                    fragment.matchRecoms.addAll(response.qry_experts.data);
                } else {
                    fragment.matchRecoms.addAll(response.qry_experts.data);
                }
                fragment.adapter.setData(fragment.matchRecoms);
                fragment.showEmptyView();
                fragment.enableLoadMore(false);
            }else{
                fragment.enableLoadMore(false);
                fragment.showEmptyView();
            }
        } else {
            fragment.enableLoadMore(false);
        }
    }

    @Override
    public final void onError(Request request, Exception e) {
        fragment.enableLoadMore(false);
        // Load-more is disabled even when the activity is gone; the loading and empty views are
        // touched only while it is alive.
        if (null != fragment.activity && !fragment.activity.isFinishing()) {
            fragment.hideLoading();
            fragment.showEmptyView();
        }
    }
}
