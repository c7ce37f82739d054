/*
 * Binds the upper recommendation list, one row per service Datas item, showing a type label and
 * icon, the name, the tip, the rate and the rate unit. The row's texts are reset before each item
 * is bound, so a recycled row does not keep old values. The row is then filled from the item. Any
 * exception is logged and the partly filled row is still returned.
 */
package com.velsaren.qandroid.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.RecomendResponse;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;

public final class RecommendTopAdapter extends BaseListAdapter<RecomendResponse.QryServices.Datas> {

    public RecommendTopAdapter(Context context) {
        super(context);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        RecommendTopViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_recommend_top, null);
            holder = new RecommendTopViewHolder();
            holder.iconImage = (ImageView) convertView.findViewById(R.id.item_recommend_top_icon_or_image);
            holder.typeText = (TextView) convertView.findViewById(R.id.message_item_time);
            holder.rateDescText = (TextView) convertView.findViewById(R.id.item_recommend_top_rate_desc_text);
            holder.rateText = (TextView) convertView.findViewById(R.id.item_recommend_top_rate_text);
            holder.tipText = (TextView) convertView.findViewById(R.id.item_recommend_top_tip_text);
            holder.nameText = (TextView) convertView.findViewById(R.id.item_recommend_top_name_text);
            holder.rateUnitText = (TextView) convertView.findViewById(R.id.item_recommend_top_rate_unit_text);
            convertView.setTag(holder);

        } else {
            holder = (RecommendTopViewHolder) convertView.getTag();
        }
        try {
            RecomendResponse.QryServices.Datas item = items.get(position);
            if (holder != null) {
                // The type text stays - when srv_type is neither 0 nor 1.
                holder.typeText.setText("-");
                holder.rateDescText.setText("");
                holder.rateText.setText("");
                holder.tipText.setText("");
                holder.nameText.setText("");
                holder.rateUnitText.setText("");
            }
            // 0 表示百盈，1表示竞彩理财
            if (0 == item.srv_type.intValue()) {
                // srv_type 0 and 1 each choose a label and an icon background; any other value
                // leaves the icon as it was.
                holder.typeText.setText("百盈数据");
                holder.iconImage.setBackgroundResource(R.drawable.guess_expert_rec_byyc_icon);

            } else if (1 == item.srv_type.intValue()) {
                holder.typeText.setText("竞彩理财");
                holder.iconImage.setBackgroundResource(R.drawable.guess_expert_rec_jcyc_icon);

            }
            holder.rateDescText.setText(item.srv_rate_desc);
            holder.nameText.setText(item.srv_name);
            holder.tipText.setText(item.srv_tip);
            holder.rateUnitText.setText(item.rate_unit);

            if (StringUtil.isEmpty(item.srv_rate)) {
                holder.rateText.setText("" + item.srv_rate);
            } else {
                // The rate gets a leading + unless it already contains one. For example, 12% is
                // shown as +12%, and +12% is shown unchanged.
                if (item.srv_rate.contains("+")) {
                    holder.rateText.setText("" + item.srv_rate);
                } else {
                    holder.rateText.setText("+" + item.srv_rate);
                }
            }
        } catch (Exception ef) {
            // The exception is only logged, and the row keeps what was set before the failure.
            Log.e("RecommendTopLvAdapter", "getView-->" + ef.getMessage());
        }
        return convertView;
    }

    final class RecommendTopViewHolder {

        ImageView iconImage;

        TextView rateText;

        TextView rateDescText;

        TextView tipText;

        TextView nameText;

        TextView typeText;

        TextView rateUnitText;
    }
}
