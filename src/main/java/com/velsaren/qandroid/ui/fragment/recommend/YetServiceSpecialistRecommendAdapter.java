/*
 * Shows the user's bought expert recommendations as a single section, headed by their count, with
 * one row per recommendation. setData takes only the "onlyOne" entry of the given map and ignores
 * any other keys. The SectionedAdapter base asks for sections, then rows per section, and uses the
 * two view methods to draw headers and rows.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.RecommendDatas;
import com.velsaren.widget.SectionedAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The bought expert recommendations in one section (key "onlyOne"): expert, match and result of
 * each row. A tap opens the recommendation (SpecialistRecommendChildClickListener).
 */
final class YetServiceSpecialistRecommendAdapter extends SectionedAdapter {
    private Context context;
    private List<RecommendDatas> recommends = new ArrayList<RecommendDatas>();

    /**
     * Calls setData straight away, so the map must not be null.
     */
    YetServiceSpecialistRecommendAdapter(Context context, Map<String, List<RecommendDatas>> data) {
        this.context = context;
        setData(data);
    }

    final void setData(Map<String, List<RecommendDatas>> data) {
        // A missing "onlyOne" key is treated as no recommendations.
        recommends = data.get("onlyOne") != null ? data.get("onlyOne") : new ArrayList<RecommendDatas>();
        notifyDataSetChanged();
    }

    @Override
    public final int getSectionCount() {
        // With no recommendations there is no section at all, so not even the header row is drawn.
        return recommends.size() == 0 ? 0 : 1;
    }

    @Override
    public final int getCountForSection(int section) {
        // There is at most one section, so the section index is not consulted.
        return recommends.size();
    }

    @Override
    public final Object getChildItem(int section, int position) {
        return recommends.get(position);
    }

    @Override
    public final View getSectionView(int section, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.yet_service_specialist_recommend_fg_lv_section_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.section_title)).setText("已订阅推荐(" + recommends.size() + ")");
        return convertView;
    }

    @Override
    public final View getChildView(int section, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.yet_service_spe_recommend_lv_item, parent, false);
        }
        RecommendDatas data = recommends.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(data.nick_name);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(data.time_desc);
        ((TextView) convertView.findViewById(R.id.tv_des)).setText(data.match == null ? "" : data.match.h_name + " VS " + data.match.g_name);
        ((TextView) convertView.findViewById(R.id.tv_result)).setText(data.status);
        return convertView;
    }
}
