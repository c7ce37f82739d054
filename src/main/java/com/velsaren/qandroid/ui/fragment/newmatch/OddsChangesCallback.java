/*
 * Fills MatchOddsDetailActivity from an odds-change response. The data list goes to oddsAdapter,
 * and his_data becomes table rows built by hand in tableContainer. Each history row shows the
 * total, a name, the win, even and lost counts with the suffix "场", and each count as a percentage
 * of the total, colored by oddsColorName. Errors and responses without data change nothing.
 */
package com.velsaren.qandroid.ui.fragment.newmatch;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velsaren.qandroid.R.color;
import com.velsaren.qandroid.R.id;
import com.velsaren.qandroid.R.layout;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MatchOddsChangesResponse;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.res.AppResource;
import com.squareup.okhttp.Request;

/**
 * 赔率变化回调类
 */
final class OddsChangesCallback extends OkHttpClientManager.ResultCallback {
    private MatchOddsDetailActivity activity;

    OddsChangesCallback(MatchOddsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(Request request, Exception e) {
    }

    @Override
    public final void onResponse(Object result) {
        MatchOddsChangesResponse response = (MatchOddsChangesResponse) result;
        // Nothing below runs without data, so a response that carries his_data but no data leaves
        // the table untouched.
        if (response != null && response.qry_odds_chgs != null && response.qry_odds_chgs.data != null) {
            if (response.qry_odds_chgs.data != null) {
                // OddsListAdapter.setData only swaps the list, so the refresh on the next line is
                // what redraws it.
                this.activity.oddsAdapter.setData(response.qry_odds_chgs.data);
                this.activity.oddsAdapter.notifyDataSetChanged();
            }

            if (response.qry_odds_chgs.his_data != null && response.qry_odds_chgs.his_data.size() != 0) {
                this.activity.tableContainer.setVisibility(View.VISIBLE);
                // clearTable is called only when the container has more than one child. New rows
                // are appended after whatever children remain.
                if (this.activity.tableContainer.getChildCount() > 1) {
                    this.activity.clearTable();
                }

                int count = 0;

                for (MatchOddsChangesResponse.QryOddsChgs.MatchOddsHisData data : response.qry_odds_chgs.his_data) {
                    View itemView = LayoutInflater.from(this.activity.mContent).inflate(layout.odds_changes_item, null);
                    // OddsRowHolder is an inner class of the activity, which is why it is created
                    // with activity.new. The holder is not stored as a tag and is only used within
                    // this iteration.
                    MatchOddsDetailActivity.OddsRowHolder holder = this.activity.new OddsRowHolder();
                    holder.column1 = (TextView) itemView.findViewById(id.win_total);
                    holder.column2 = (TextView) itemView.findViewById(id.win_avg);
                    holder.column3 = (TextView) itemView.findViewById(id.win_number);
                    holder.column4 = (TextView) itemView.findViewById(id.win_rate);
                    holder.column5 = (TextView) itemView.findViewById(id.even_number);
                    holder.column6 = (TextView) itemView.findViewById(id.even_rate);
                    holder.column7 = (TextView) itemView.findViewById(id.lost_number);
                    holder.column8 = (TextView) itemView.findViewById(id.lost_rate);
                    holder.column1.setText(data.total_num);
                    holder.column2.setText(data.name);
                    holder.column3.setText(data.win_num + "场");
                    holder.column5.setText(data.even_num + "场");
                    holder.column7.setText(data.lost_num + "场");
                    holder.column4.setText(MatchOddsDetailActivity.formatPercent(data.win_num, data.total_num));
                    holder.column6.setText(MatchOddsDetailActivity.formatPercent(data.even_num, data.total_num));
                    holder.column8.setText(MatchOddsDetailActivity.formatPercent(data.lost_num, data.total_num));
                    // The count arguments are rotated so that each column's own count comes first;
                    // for example, the even column passes even_num, win_num, lost_num.
                    holder.column4.setTextColor(this.activity.getResources().getColor(AppResource.getResouceId(this.activity, MatchOddsDetailActivity.oddsColorName(data.win_num, data.even_num, data.lost_num), "color")));
                    holder.column6.setTextColor(this.activity.getResources().getColor(AppResource.getResouceId(this.activity, MatchOddsDetailActivity.oddsColorName(data.even_num, data.win_num, data.lost_num), "color")));
                    holder.column8.setTextColor(this.activity.getResources().getColor(AppResource.getResouceId(this.activity, MatchOddsDetailActivity.oddsColorName(data.lost_num, data.win_num, data.even_num), "color")));
                    this.activity.tableContainer.addView(itemView);
                    // count tracks how many rows have been added so far. With three history rows,
                    // dividers follow rows 1 and 2, so five views are added in total.
                    ++count;
                    // 除最后一行外，每行后面加一条分隔线
                    if (count != response.qry_odds_chgs.his_data.size()) {
                        View divider = new View(this.activity.mContent);
                        // Each divider spans the full width and is 0.5 dp high, converted to
                        // pixels.
                        divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtil.dp2px(this.activity.mContent, 0.5F)));
                        divider.setBackgroundResource(color.list_divider);
                        this.activity.tableContainer.addView(divider);
                    }
                }
            } else {
                // A null or empty his_data hides the table but does not remove any rows it already
                // holds.
                this.activity.tableContainer.setVisibility(View.GONE);
            }
        }

    }
}
