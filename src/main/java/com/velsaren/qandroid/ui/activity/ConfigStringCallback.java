/*
 * Parses a raw JSON config string, copies its settings into the Config cache and two AppConstant
 * flags, then persists the cache once. Most keys follow a put-if-present, remove-if-empty rule, so
 * a field missing from the reply clears any older cached value; http_scheme, is_game and checkType
 * follow their own rules below. An empty body changes nothing, and failures are only logged.
 */
package com.velsaren.qandroid.ui.activity;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;
import com.squareup.okhttp.Request;

final class ConfigStringCallback extends OkHttpClientManager.ResultCallback {

    private GuideActivity activity;

    ConfigStringCallback(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        String json = (String) response;
        Log.e(activity.TAG, "onResponse " + json);
        if (!StringUtil.isEmpty(json)) {
            JSON result = new JSON(json);
            String httpScheme = result.get("http_scheme");
            String h5Strategy = result.get("h5_strategy");
            String h5Url = result.get("h5_url");
            String ver = result.get("ver");
            String requestPath = result.get("request_path");
            String isForbidIntelCpu = result.get("isForbidIntelCpu");
            String isGame = result.get("is_game");
            String show_qq = result.get("show_qq");
            String show_wxpay = result.get("show_wxpay");
            String checkType = result.get("checkType");
            // showQQ can only be switched off here, by the value "0"; other values leave it as it
            // was, and this callback never turns it back on.
            if (!StringUtil.isEmpty(show_qq) && "0".equals(show_qq)) {
                AppConstant.showQQ = false;
            }
            if (!StringUtil.isEmpty(show_wxpay)) {
                AppConstant.showWXPay = show_wxpay;
            }
            // is_game is put without the empty check used for the keys below.
            Config.putConfigCache(false, "is_game", isGame);
            // A missing checkType falls back to a fixed default string before it is cached.
            checkType = StringUtil.isEmpty(checkType) ? "umeng" : checkType;
            Config.putConfigCache(false, "checkType", checkType);
            // "0" maps to https and any other non-empty value to http; an empty field leaves the
            // previously cached scheme in place rather than removing it.
            if (!StringUtil.isEmpty(httpScheme)) {
                if ("0".equals(httpScheme)) {
                    Config.putConfigCache(false, "http_scheme", "https");
                } else {
                    Config.putConfigCache(false, "http_scheme", "http");
                }
            }
            if (!StringUtil.isEmpty(h5Strategy)) {
                Config.putConfigCache(false, "h5_strategy", h5Strategy);
            } else {
                Config.removeConfigCache(false, "h5_strategy");
            }
            if (!StringUtil.isEmpty(ver)) {
                Config.putConfigCache(false, "ver", ver);
            } else {
                Config.removeConfigCache(false, "ver");
            }
            if (!StringUtil.isEmpty(requestPath)) {
                Config.putConfigCache(false, "request_path", requestPath);
            } else {
                Config.removeConfigCache(false, "request_path");
            }
            if (!StringUtil.isEmpty(h5Url)) {
                Config.putConfigCache(false, "h5Url", h5Url);
            } else {
                Config.removeConfigCache(false, "h5Url");
            }
            if (!StringUtil.isEmpty(isForbidIntelCpu)) {
                Config.putConfigCache(false, "isForbidIntelCpu", isForbidIntelCpu);
            } else {
                Config.removeConfigCache(false, "isForbidIntelCpu");
            }
            Config.updateConfigCache(false);
        }
    }

    @Override
    public final void onError(Request request, Exception e) {
        // The failure is only logged; values cached by earlier runs stay as they were.
        Log.e(activity.TAG, "getConfiger - onError");
    }

}
