/*
 * Parses the startup configuration JSON returned to GuideActivity2 and copies its fields into
 * AppConstant flags and the config cache, flushing the cache once at the end. Most keys follow one
 * pattern: a non-empty value is stored and an empty one removes the old cached entry, so those
 * entries match the latest server answer. A few keys break the pattern, as noted at each step. On
 * error, only a log line is written.
 */
package com.velsaren.qandroid.ui.activity;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;
import com.squareup.okhttp.Request;

/**
 * 启动项配置接口返回
 *
 */
final class GuideConfigCallback extends OkHttpClientManager.ResultCallback {
    private GuideActivity2 activity;

    GuideConfigCallback(GuideActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response_obj) {
        // The response arrives as a raw string rather than a typed object, and an empty string
        // writes nothing at all.
        String json = (String) response_obj;
        Log.e(activity.TAG, "onResponse " + json);
        if (!StringUtil.isEmpty(json)) {
            JSON object = new JSON(json);
            String https = object.get("http_scheme");
            String h5_strategy = object.get("h5_strategy");
            String h5Url = object.get("h5_url");
            String ver = object.get("ver");
            String requestPath = object.get("request_path");
            String isForbidIntelCpu = object.get("isForbidIntelCpu");
            String isGame = object.get("is_game");
            String showQQ = object.get("show_qq");
            String showWXPay = object.get("show_wxpay");
            String checkType = object.get("checkType");
            // show_qq can only switch the QQ option off here; a missing value or any value other
            // than "0" leaves AppConstant.showQQ as it was.
            if (!StringUtil.isEmpty(showQQ) && "0".equals(showQQ)) {
                AppConstant.showQQ = false;
            }
            // An empty show_wxpay keeps whatever AppConstant already held.
            if (!StringUtil.isEmpty(showWXPay)) {
                AppConstant.showWXPay = showWXPay;
            }
            // is_game is stored exactly as received, even when empty, and is never removed.
            Config.putConfigCache(false, "is_game", isGame);
            // A missing checkType falls back to a fixed default instead of being removed.
            Config.putConfigCache(false, "checkType", StringUtil.isEmpty(checkType) ? "umeng" : checkType);
            // The flag is inverted into a scheme name: "0" means https and any other non-empty
            // value means http. An empty flag keeps the earlier cached scheme.
            if (!StringUtil.isEmpty(https)) {
                if ("0".equals(https)) {
                    Config.putConfigCache(false, "http_scheme", "https");
                } else {
                    Config.putConfigCache(false, "http_scheme", "http");
                }
            }
            if (!StringUtil.isEmpty(h5_strategy)) {
                Config.putConfigCache(false, "h5_strategy", h5_strategy);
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
            // A single flush covers all the puts and removes above.
            Config.updateConfigCache(false);
        }
    }

    @Override
    public final void onError(Request request, Exception e) {
        Log.e(activity.TAG, "getConfiger - onError");
    }
}
