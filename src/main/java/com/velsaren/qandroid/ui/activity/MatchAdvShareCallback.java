/*
 * Stores the share title image and its link from the first returned advert under
 * "share_title_img_pic" and "share_title_image_url", then flushes the cache. It acts only when
 * result_code is 0 and the advert list is non-empty; errors and other responses leave the cache as
 * it is.
 */
package com.velsaren.qandroid.ui.activity;

import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MatchLiaoqiuAdvResponse;
import com.velsaren.qandroid.util.StringUtil;
import com.squareup.okhttp.Request;

/**
 * 分享标题图片配置
 *
 */
final class MatchAdvShareCallback extends OkHttpClientManager.ResultCallback {
    MatchAdvShareCallback(GuideActivity2 activity) {
    }

    @Override
    public final void onResponse(Object response_obj) {
        MatchLiaoqiuAdvResponse response = (MatchLiaoqiuAdvResponse) response_obj;
        if (response != null && response.result_code == 0 && response.qry_adverts != null && response.qry_adverts.data != null && response.qry_adverts.data.size() != 0) {
            // A null or empty picture is written as an explicit empty string, which overwrites any
            // earlier value instead of removing the key.
            if (StringUtil.isEmpty(response.qry_adverts.data.get(0).adv_pic)) {
                Config.putConfigCache(false, "share_title_img_pic", "");
            } else {
                Config.putConfigCache(false, "share_title_img_pic", response.qry_adverts.data.get(0).adv_pic);
            }
            // The URL follows the same rule, and only the first entry is read.
            if (StringUtil.isEmpty(response.qry_adverts.data.get(0).adv_url)) {
                Config.putConfigCache(false, "share_title_image_url", "");
            } else {
                Config.putConfigCache(false, "share_title_image_url", response.qry_adverts.data.get(0).adv_url);
            }
            Config.updateConfigCache(false);
        }
    }

    @Override
    public final void onError(Request request, Exception e) {
    }
}
