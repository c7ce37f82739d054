/*
 * Caches the first returned advert's picture and link as share-title settings through Config, then
 * persists the cache; a failed request changes nothing. The constructor takes an activity but
 * keeps no reference to it.
 */
package com.velsaren.qandroid.ui.activity;

import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MatchLiaoqiuAdvResponse;
import com.velsaren.qandroid.util.StringUtil;
import com.squareup.okhttp.Request;

final class AdvResponseCallback extends OkHttpClientManager.ResultCallback {

    AdvResponseCallback(GuideActivity activity) {
    }

    @Override
    public final void onResponse(Object response) {
        MatchLiaoqiuAdvResponse advResponse = (MatchLiaoqiuAdvResponse) response;
        // Only a reply with result_code 0 and at least one advert is used; otherwise nothing is
        // written, so earlier cached values stay.
        if (advResponse != null && advResponse.result_code == 0
                && advResponse.qry_adverts != null
                && advResponse.qry_adverts.data != null
                && advResponse.qry_adverts.data.size() != 0) {
            // An empty picture or link is stored as an empty string rather than removed, so both
            // keys exist after any accepted reply.
            if (StringUtil
                    .isEmpty(advResponse.qry_adverts.data.get(0).adv_pic)) {
                Config.putConfigCache(false, "share_title_img_pic", "");
            } else {
                Config.putConfigCache(false, "share_title_img_pic",
                        advResponse.qry_adverts.data.get(0).adv_pic);
            }
            if (StringUtil
                    .isEmpty(advResponse.qry_adverts.data.get(0).adv_url)) {
                Config.putConfigCache(false, "share_title_image_url", "");
            } else {
                Config.putConfigCache(false, "share_title_image_url",
                        advResponse.qry_adverts.data.get(0).adv_url);
            }
            Config.updateConfigCache(false);
        }
    }

    @Override
    public final void onError(Request request, Exception e) {

    }

}
