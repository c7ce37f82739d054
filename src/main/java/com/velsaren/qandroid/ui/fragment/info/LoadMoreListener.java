/*
 * Loads older news when the list is pulled up from its end. It bumps pageIndex, requests ten items
 * older than endId and hands the result to a new InfoResponseCallback, which appends them.
 */
package com.velsaren.qandroid.ui.fragment.info;

import android.widget.ListView;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.InfoIndexResponse;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.widget.pulltorefresh.PullToRefreshBase;

import java.util.HashMap;
import java.util.Map;

final class LoadMoreListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private InfoIndexFragment2 fragment;

    LoadMoreListener(InfoIndexFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh() {
    }

    @Override
    public void onPullUpToRefresh() {
        fragment.pageIndex ++;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("info_type", fragment.infoType);
        params.put("page_size", 10);
        params.put("page_index", 1);
        // end_id holds the oldest crt_time shown, while page_index stays 1.
        params.put("end_id", fragment.endId);
        params.put("channel_no", AndroidUtil.getMetaData(fragment.activity));
        params.put("app_version", AndroidUtil.getVerName(fragment.activity));
        OkHttpClientManager
                .getAsyn("/app-web/api/info/qry_infos", params, new InfoResponseCallback(fragment), InfoIndexResponse.class);
    }

}
