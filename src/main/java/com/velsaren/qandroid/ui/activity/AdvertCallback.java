/*
 * Handles the advert-list response for MainActivity by routing each returned advert entity on its
 * adv_cd code. Depending on the code, the entity goes into a shared static list, static fields on
 * AppConstant, the activity's titleBg field, or config cache entries, and the cache is flushed
 * after each write. Whether the request succeeds or fails, the callback then calls
 * activity.getHomeAct2 with "1,3", so the next home request always follows this one.
 */
package com.velsaren.qandroid.ui.activity;

import com.google.gson.Gson;
import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.AdvertResponse;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

/**
 * 广告接口回调
 *
 */
final class AdvertCallback extends OkHttpClientManager.ResultCallback {
    /**
     * The activity whose fields and follow-up request this callback drives.
     */
    private MainActivity activity;

    AdvertCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response_obj) {
        AdvertResponse response = (AdvertResponse) response_obj;
        // A null response or a missing or empty data list skips all routing but still reaches the
        // follow-up call at the end.
        if (response != null && response.qry_adverts != null && response.qry_adverts.data != null && response.qry_adverts.data.size() != 0) {
            Gson gson = new Gson();
            for (AdvertResponse.AdvertEntity en : response.qry_adverts.data) {
                String adv_str;
                // Each entity is serialized to JSON up front, but only some codes below store this
                // string; others store just adv_pic or adv_url. Because gson is always a Gson, the
                // instrumented branch is the one taken.
                if (!(gson instanceof Gson)) {
                    adv_str = gson.toJson(en);
                } else {
                    adv_str = NBSGsonInstrumentation.toJson(gson, en);
                }
                // The codes are checked with separate ifs rather than else-if, and en.adv_cd must
                // not be null or equals throws. ADV_SLIST entries pile up across calls, since the
                // list is created only when it is null and is never cleared here.
                if (en.adv_cd.equals("ADV_SLIST")) {
                    if (AppConstant.adverts == null) {
                        AppConstant.adverts = new ArrayList<AdvertResponse.AdvertEntity>();
                    }
                    AppConstant.adverts.add(en);
                }
                if (en.adv_cd.equals("ADV_INDEX")) {
                    Config.putConfigCache(false, "main_adv_index", en.adv_pic);
                    Config.updateConfigCache(false);
                }
                if (en.adv_cd.equals("ADV_INDEX_GAME")) {
                    AppConstant.matchUrl = en.adv_url;
                }
                if (en.adv_cd.equals("MH_DETAIL")) {
                    Config.putConfigCache(false, "match_adv", adv_str);
                    Config.updateConfigCache(false);
                }
                if (en.adv_cd.equals("R_DETAIL")) {
                    Config.putConfigCache(false, "rec_adv", adv_str);
                    Config.updateConfigCache(false);
                }
                if (en.adv_cd.equals("USER_CEN")) {
                    Config.putConfigCache(false, "user_adv", adv_str);
                    Config.updateConfigCache(false);
                }
                // ACT_TITLE writes the picture to the cache and also sets it on the live activity,
                // so the current screen gets it without reading the cache.
                if (en.adv_cd.equals("ACT_TITLE")) {
                    Config.putConfigCache(false, "home_adv_title", en.adv_pic);
                    Config.updateConfigCache(false);
                    activity.titleBg = en.adv_pic;
                }
                if (en.adv_cd.equals("RECOM_DETAIL")) {
                    Config.putConfigCache(false, "rec_info_adv", en.adv_pic);
                    Config.updateConfigCache(false);
                    AppConstant.recAdvUrl = en.adv_pic;
                }
            }
        }
        // Runs after every response that does not throw, including empty ones.
        activity.getHomeAct2("1,3");
    }

    @Override
    public final void onError(Request request, Exception e) {
        // Errors make the same follow-up call, so the home flow goes on without adverts.
        activity.getHomeAct2("1,3");
    }
}
