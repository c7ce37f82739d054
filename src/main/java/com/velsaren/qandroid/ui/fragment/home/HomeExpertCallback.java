/*
 * Receives the home expert list for a HomeExpertPanel and rebuilds its grid. If the response, or
 * any level down to the experts list, is null, nothing changes. Otherwise ana_type is stored
 * first. Only when the panel still has a context is the shared list refilled and a new adapter
 * attached.
 */
package com.velsaren.qandroid.ui.fragment.home;

import android.util.Log;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.HomeExpertResponse;
import com.squareup.okhttp.Request;

final class HomeExpertCallback extends OkHttpClientManager.ResultCallback {


    private HomeExpertPanel panel;

    HomeExpertCallback(HomeExpertPanel homeExpertPanel) {
        this.panel = homeExpertPanel;
    }

    @Override
    public final void onResponse(Object response) {
        HomeExpertResponse homeExpertResoinse = (HomeExpertResponse) response;
        if ((homeExpertResoinse != null) && (homeExpertResoinse.get_home_expert != null) && (homeExpertResoinse.get_home_expert.experts != null)) {
            panel.analysisType = homeExpertResoinse.get_home_expert.ana_type;
            if (panel.context != null) {
                panel.experts.clear();
                panel.experts.addAll(homeExpertResoinse.get_home_expert.experts);
                // A fresh adapter replaces the one made in initView, and the item listener reads
                // panel.adapter, so it then works on this one.
                panel.adapter = new ExpertGridAdapter(panel.context, panel.experts, panel.expertType == 7, panel);
                panel.gridView.setAdapter(panel.adapter);
            }
        }
    }

    @Override
    public final void onError(Request request, Exception e) {
        Log.e("devuser", "错误 == " + e.getMessage(), e);
    }

}
