/*
 * HTTP result callback that casts the reply to MatchLiaoqiuAdvResponse and passes its advert list
 * to the fragment's showAdverts only when the list is usable. Errors are ignored, and the current
 * advert view is left unchanged.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.liaoqiu;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MatchLiaoqiuAdvResponse;
import com.velsaren.qandroid.util.StringUtil;
import com.squareup.okhttp.Request;

/**
 * 广告显示回调
 *
 */
final class AdvertCallback2 extends OkHttpClientManager.ResultCallback {
    /**
     * the fragment
     */
    private MatchLiaoQiuFragment1 fragment;

    AdvertCallback2(MatchLiaoQiuFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        MatchLiaoqiuAdvResponse result = (MatchLiaoqiuAdvResponse) response;
        // Each link is null-checked, result_code must be 0, the list must be non-empty and its
        // first entry needs a non-empty adv_title; a reply failing any of these shows nothing.
        if (null != result && 0 == result.result_code && null != result.qry_adverts
                && null != result.qry_adverts.data && 0 != result.qry_adverts.data.size()
                && !StringUtil.isEmpty(result.qry_adverts.data.get(0).adv_title)) {
            fragment.showAdverts(result.qry_adverts.data);
        }
    }

    @Override
    public void onError(Request request, Exception e) {

    }
}
