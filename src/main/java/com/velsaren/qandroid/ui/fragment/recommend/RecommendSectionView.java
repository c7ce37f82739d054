/*
 * Builds one recommendation section: a grid of experts from an inflated layout, plus a header
 * click that opens a web page chosen from itemType and objType. The expert list starts empty, or
 * from the cached "rec_home_7" response for itemType 7 with objType 9. loadExperts then fills it
 * from the request's cached reply and from the network. ExpertItemClickListener shares the experts
 * list, adapter and the static cache helpers to open experts and record which were read, so
 * experts must keep matching the grid's positions.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.Gson;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MediaExpertResponse;
import com.velsaren.qandroid.io.http.response.RecommendCommResponse;
import com.velsaren.qandroid.io.http.response.SpecialistSearchResponse.QryExperts.ExpertData;
import com.velsaren.qandroid.ui.activity.MainActivity;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.ui.fragment.home.ExpertGridAdapter;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.MyGridView;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RecommendSectionView implements View.OnClickListener {
    MainActivity activity;
    ExpertGridAdapter adapter;
    Context context;
    /**
     * showExperts refills this same list instance, and the click listener indexes into it by grid
     * position.
     */
    List<ExpertData> experts = new ArrayList();
    private MyGridView gridView;
    private String expertUrlPrefix = "/ny3G/game-byzq/recommend/mtmj.html?obj_type=";
    private String cgyxUrlPrefix = "/ny3G/game-byzq/recommend/mtmj.html?type=cgyx&obj_type=";
    private String szgsUrl = "/ny3G/game-byzq/recommend/szgs.html";
    int itemType;
    /**
     * Set to false by the first showExperts, after which loadExperts sends no further requests.
     */
    public boolean needLoad = true;
    int objType;
    private String url = "";
    public View view;

    /**
     * A null or empty list leaves the stored cache unchanged, so a cleared list never overwrites
     * it.
     */
    static void saveExperts(RecommendSectionView section, List list) {
        if (list != null && list.size() != 0) {
            Gson gson = new Gson();
            // The list is written as JSON through the instrumentation helper under the key
            // "experts".
            Config.putConfigCache(false, "experts", !(gson instanceof Gson) ? gson.toJson(list) : NBSGsonInstrumentation.toJson(gson, list));
            Config.updateConfigCache(false);
        }
    }

    // No analysis type is passed on to the expert lists.
    static String getAnaType(RecommendSectionView section) {
        return null;
    }

    static List loadCachedExperts(RecommendSectionView section) {
        String value = Config.getConfigCache(false, "experts");
        List list;
        // An empty cache gives null, which callers treat as "nothing to mark".
        if (StringUtil.isEmpty(value)) {
            list = null;
        } else {
            Gson gson = new Gson();
            Type type = new ExpertListTypeToken(section).getType();
            list = (List) (!(gson instanceof Gson) ? gson.fromJson(value, type) : NBSGsonInstrumentation.fromJson(gson, value, type));
        }
        return list;
    }

    public RecommendSectionView(Context context, int itemType, int objType) {
        this.context = context;
        // The context must be a MainActivity; any other context throws ClassCastException here.
        this.activity = (MainActivity) context;
        this.itemType = itemType;
        this.objType = objType;
        // For example, itemType 7 with objType 3 gives ".../mtmj.html?obj_type=3", itemType 9 uses
        // the cgyx form, and every other itemType uses the fixed szgs page.
        if (7 == this.itemType) {
            this.url = this.expertUrlPrefix + this.objType;
        } else if (9 == this.itemType) {
            this.url = this.cgyxUrlPrefix + this.objType;
        } else {
            this.url = this.szgsUrl;
        }
        // Cache parse errors are swallowed, so a bad cached value just leaves the list empty.
        if (this.itemType == 7 && this.objType == 9) {
            String value = Config.getConfigCache(true, "rec_home_7");
            if (!StringUtil.isEmpty(value)) {
                try {
                    Gson gson = new Gson();
                    RecommendCommResponse response = !(gson instanceof Gson) ? gson.fromJson(value, RecommendCommResponse.class) : NBSGsonInstrumentation.fromJson(gson, value, RecommendCommResponse.class);
                    if (!(response == null || response.qry_media_expert == null || response.qry_media_expert.data == null)) {
                        // This replaces the initial list with the cached one when data is present.
                        this.experts = response.qry_media_expert.data;
                    }
                } catch (Exception e) {
                }
            }
        }
        this.view = LayoutInflater.from(this.context).inflate(R.layout.item_recommend3, null);
        this.gridView = (MyGridView) this.view.findViewById(R.id.nList);
        // The adapter gets this object as its click listener, which routes header clicks to
        // onClick; the boolean is true only for itemType 7.
        this.adapter = new ExpertGridAdapter(this.context, this.experts, this.itemType == 7, this);
        this.gridView.setAdapter(this.adapter);
        // The listener reads this section's fields at tap time, so later changes to experts and
        // adapter are seen.
        this.gridView.setOnItemClickListener(new ExpertItemClickListener(this));
    }

    public final void loadExperts() {
        if (this.needLoad) {
            Map hashMap = new HashMap();
            // Requests page 1 with seven experts, sending objType as both expert_type and
            // obj_type.
            hashMap.put("expert_type", this.objType);
            hashMap.put("page_index", 1);
            hashMap.put("page_size", 7);
            hashMap.put("obj_type", this.objType);
            hashMap.put("item_type", this.itemType);
            if (!StringUtil.isEmpty(Config.getAccessToken())) {
                hashMap.put("access_token", Config.getAccessToken());
            }
            // The request is keyed "rec_user_<itemType>_<objType>", e.g. "rec_user_7_9"; the reply
            // arrives later through MediaExpertCallback2.
            MediaExpertResponse cache = OkHttpClientManager.getAsyn(this.context, "rec_user_" + this.itemType + "_" + this.objType, "/app-web/api/recom/qry_media_expert", hashMap, new MediaExpertCallback2(this), MediaExpertResponse.class);
            // Data from the value getAsyn returns is shown at once, before the network reply
            // replaces it.
            if (!(cache == null || cache == null || cache.qry_media_expert == null || cache.qry_media_expert.data == null)) {
                showExperts(cache.qry_media_expert.data);
            }
        }
    }

    public final void showExperts(List<ExpertData> experts) {
        // A null list or a lost context changes nothing and keeps needLoad set.
        if (this.context != null && experts != null) {
            this.needLoad = false;
            this.experts.clear();
            this.experts.addAll(experts);
            // A new adapter is installed rather than notifying the old one, so the grid is fully
            // rebuilt.
            this.adapter = new ExpertGridAdapter(this.context, this.experts, this.itemType == 7, this);
            this.gridView.setAdapter(this.adapter);
        }
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.context, WebActivity.class);
        // Config.getUrl receives the relative path chosen in the constructor.
        intent.putExtra("url", Config.getUrl(this.url));
        this.context.startActivity(intent);
    }
}
