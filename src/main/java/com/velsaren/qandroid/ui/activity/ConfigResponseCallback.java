/*
 * Reads the conf_enable flag from a config query reply, turns it into the isGiveGame cache key and
 * persists the cache; errors are ignored and the activity argument is not kept.
 */
package com.velsaren.qandroid.ui.activity;

import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.ConfigResponse;
import com.velsaren.qandroid.util.StringUtil;
import com.squareup.okhttp.Request;

final class ConfigResponseCallback extends OkHttpClientManager.ResultCallback {

    ConfigResponseCallback(GuideActivity activity) {
    }

    @Override
    public final void onResponse(Object response) {
        ConfigResponse configResponse = (ConfigResponse) response;
        if (configResponse != null && configResponse.qry_conf != null
                && configResponse.qry_conf.data != null
                && configResponse.qry_conf.data.size() != 0) {
            // Only the first data entry is read; any later entries are ignored.
            String conf_enable = configResponse.qry_conf.data.get(0).conf_enable;
            if (!StringUtil.isEmpty(conf_enable)) {
                // Only the exact value "0" sets isGiveGame to "true"; any other value, such as
                // "1", removes the key, and so does an empty one.
                if ("0".equals(conf_enable)) {
                    Config.putConfigCache(false, "isGiveGame", "true");
                } else {
                    Config.removeConfigCache(false, "isGiveGame");
                }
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
