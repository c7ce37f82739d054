/*
 * Handles a tap on a cell of the expert grid in HomeExpertPanel, reading the panel's shared fields
 * directly. A position equal to the number of experts is the trailing expand cell, and it opens a
 * list screen chosen by expertType. Any other position opens that expert's blogger page, then
 * marks the expert as read in two places: the JSON list cached in Config under experts, and the
 * panel's own list. Only then is the adapter told to redraw.
 */
package com.velsaren.qandroid.ui.fragment.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.response.SpecialistSearchResponse;
import com.velsaren.qandroid.ui.fragment.circle.BloggerPageActivity;
import com.velsaren.qandroid.ui.fragment.recommend.ExpertDataActivity;
import com.velsaren.qandroid.ui.fragment.recommend.JingCaiOrMediumActivivity;
import com.velsaren.qandroid.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.lang.reflect.Type;
import java.util.List;

final class ExpertItemClickListener implements AdapterView.OnItemClickListener {

    private HomeExpertPanel panel;

    ExpertItemClickListener(HomeExpertPanel homeExpertPanel) {
        this.panel = homeExpertPanel;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (panel.context != null) {
            if (position == panel.experts.size()){
                // 如果是展开元素
                if (panel.expertType == 0){
                    // Type 0 hands over to the host MainActivity and types 1 and 2 start their own
                    // screens with the panel's analysisType. For any other expertType the expand
                    // cell does nothing.
                    panel.activity.showRecommend();
                } else if (panel.expertType == 1){
                    Intent intent = new Intent(panel.context,JingCaiOrMediumActivivity.class);
                    intent.putExtra("title", "媒体名家");
                    intent.putExtra("ana_type", panel.analysisType);
                    panel.context.startActivity(intent);
                } else if (panel.expertType == 2){
                    Intent intent = new Intent(panel.context,ExpertDataActivity.class);
                    intent.putExtra("title", "七天红人");
                    intent.putExtra("ana_type", panel.analysisType);
                    intent.putExtra("tab_type", "1");
                    panel.context.startActivity(intent);
                }
            } else {
                // 如果是专家
                Intent intent = new Intent(panel.context, BloggerPageActivity.class);
                intent.putExtra("user_no", panel.experts.get(position).user_no);// 用户编号
                // isShiZhan is true only for panel type 11.
                intent.putExtra("isShiZhan", (11 == panel.expertType)?true:false);
                panel.context.startActivity(intent);
                // An empty or missing cache leaves cachedExperts null, which skips both the read
                // marking and the adapter refresh.
                String expertsCache = Config.getConfigCache(false, "experts");
                List<SpecialistSearchResponse.QryExperts.ExpertData> cachedExperts = null;
                if (!StringUtil.isEmpty(expertsCache)) {
                    Gson gson = new Gson();
                    // The TypeToken subclass supplies the full List<ExpertData> type, so Gson
                    // builds ExpertData elements instead of generic maps.
                    Type type = new ExpertListToken(panel).getType();
                    cachedExperts = (List<SpecialistSearchResponse.QryExperts.ExpertData>)
                            NBSGsonInstrumentation.fromJson(gson, expertsCache, type);
                }
                if (cachedExperts != null) {
                    String user_no = panel.experts.get(position).user_no;
                    int i = 0;
                    // 在缓存中把该专家标记为已读
                    while (i < cachedExperts.size()) {
                        // An empty user_no ends the search at once, so nothing is marked, but the
                        // cache is still written back below.
                        if (StringUtil.isEmpty(user_no)) {
                            break;
                        }
                        // Only the first cached entry with a matching user_no is marked; later
                        // duplicates stay unread.
                        if (user_no.equals(cachedExperts.get(i).user_no)) {
                            cachedExperts.get(i).isRead = true;
                            panel.experts.get(position).isRead = true;
                            break;
                        }
                        i = i + 1;
                    }
                    // The cache is rewritten whenever it is non-empty, even when no entry matched.
                    if (cachedExperts != null
                            && cachedExperts.size() != 0) {
                        Gson gson = new Gson();
                        Config.putConfigCache(false, "experts",
                                NBSGsonInstrumentation.toJson(gson, cachedExperts));
                        Config.updateConfigCache(false);
                    }
                    // The adapter gets the panel's list again, so the isRead change on the tapped
                    // expert shows after notifyDataSetChanged.
                    panel.adapter.setExperts(panel.experts);
                    // 刷新数据
                    panel.adapter.notifyDataSetChanged();
                }
            }
        }
    }

}
