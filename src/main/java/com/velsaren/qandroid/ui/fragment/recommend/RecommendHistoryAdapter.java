/*
 * Renders recommendation history periods from BaseListAdapter's items in one of two row layouts,
 * chosen by viewType when the adapter is built. Each row shows a date range, a match count and a
 * rate with a percent sign. When the inflated layout has a month_total_rate view, the row instead
 * shows a year-month heading and the total with a unit label. It also colours both the total and
 * the rate.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.RecommendHistoryResponse;
import com.velsaren.qandroid.ui.adapter.BaseListAdapter;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.date.DateUtil;

import java.util.Date;

public final class RecommendHistoryAdapter extends
        BaseListAdapter<RecommendHistoryResponse.HistoryData> {

    /**
     * 列表项布局类型：1 为默认布局，其他值为按月布局
     */
    private int viewType = 1;

    public RecommendHistoryAdapter(final Context context, int viewType) {
        super(context);
        this.viewType = viewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryViewHolder holder;
        if (convertView == null) {
            // The layout is chosen only when a new row is inflated. viewType is fixed per adapter,
            // so recycled rows always have the same layout.
            if (viewType == 1) {
                convertView = inflater.inflate(R.layout.item_history, null);
            } else {
                convertView = inflater.inflate(R.layout.item_history_jcmy, null);
            }
            holder = new HistoryViewHolder();
            holder.dateView = (TextView) convertView
                    .findViewById(R.id.history_date);
            holder.matchNumView = (TextView) convertView
                    .findViewById(R.id.match_num);
            holder.rateView = (TextView) convertView
                    .findViewById(R.id.history_rate);
            // month_total_rate may be missing from the inflated layout. Then findViewById returns
            // null, and that null later selects the simpler binding.
            holder.totalRateView = (TextView) convertView
                    .findViewById(R.id.month_total_rate);
            convertView.setTag(holder);
        } else {
            holder = (HistoryViewHolder) convertView.getTag();
        }

        RecommendHistoryResponse.HistoryData historyData = items
                .get(position);
        // start_time and end_time are each passed to new Date and formatted as yy/MM/dd, joined by
        // a hyphen into a range.
        holder.dateView.setText(DateUtil.format(new Date(historyData.start_time),
                "yy/MM/dd")
                + "-"
                + DateUtil.format(new Date(historyData.end_time), "yy/MM/dd"));
        holder.matchNumView.setText(historyData.match_num);
        holder.rateView.setText(historyData.srv_rate + "%");
        // Only a layout with a total view reaches this branch. The range text set above is
        // overwritten with the start's year and month.
        if (holder.totalRateView != null) {
            holder.dateView.setText(DateUtil.format(new Date(historyData.start_time),
                    "yyyy年MM月"));
            holder.totalRateView.setText(StringUtil
                    .isEmpty(historyData.total_rate) ? "" : historyData.total_rate + "场");
            // A total containing a minus sign gets the away-score colour; any other or null total
            // gets the pre-time colour. So "-3" and "5" differ. The colour is set on every bind,
            // so recycled rows never keep an old one.
            if (historyData.total_rate != null && historyData.total_rate.contains("-")) {
                holder.totalRateView.setTextColor(context.getResources().getColor(R.color.color_nba_away_score));
            } else {
                holder.totalRateView.setTextColor(context.getResources().getColor(R.color.color_match_pre_time));
            }

            // A rate below 100 uses the away-score colour, and 100 or more uses the pre-time
            // colour: 85 versus 120.
            if (historyData.srv_rate < 100) {
                holder.rateView.setTextColor(context.getResources().getColor(R.color.color_nba_away_score));
            } else {
                holder.rateView.setTextColor(context.getResources().getColor(R.color.color_match_pre_time));
            }
        }

        return convertView;
    }

    final class HistoryViewHolder {
        TextView dateView;
        TextView matchNumView;
        TextView rateView;
        TextView totalRateView;
    }
}
