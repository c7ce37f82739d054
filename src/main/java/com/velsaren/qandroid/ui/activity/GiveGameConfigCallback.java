/*
 * Reads the first config entry from the response and sets the "isGiveGame" cache flag to "true"
 * only when its conf_enable is exactly "0". Any other value, including empty, removes the flag.
 * The constructor ignores its activity argument, and errors leave the cache untouched.
 */
package com.velsaren.qandroid.ui.activity;

import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.ConfigResponse;
import com.velsaren.qandroid.util.StringUtil;
import com.squareup.okhttp.Request;

/**
 * 赠送游戏配置
 *
 */
final class GiveGameConfigCallback extends OkHttpClientManager.ResultCallback {
    GiveGameConfigCallback(GuideActivity2 activity) {
    }

    @Override
    public final void onResponse(Object response_obj) {
        ConfigResponse response = (ConfigResponse) response_obj;
        // An empty or missing list skips both the write and the flush.
        if (response != null && response.qry_conf != null && response.qry_conf.data != null && response.qry_conf.data.size() != 0) {
            String conf_enable = response.qry_conf.data.get(0).conf_enable;
            // Only the first entry is read; any later entries have no effect.
            if (!StringUtil.isEmpty(conf_enable) && "0".equals(conf_enable)) {
                Config.putConfigCache(false, "isGiveGame", "true");
            } else {
                Config.removeConfigCache(false, "isGiveGame");
            }
            Config.updateConfigCache(false);
        }
    }

    @Override
    public final void onError(Request request, Exception e) {
    }
}
