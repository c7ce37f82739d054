/*
 * Binds live-odds rows from MatchOddsListResponse data, each showing an update time and the win,
 * even and lost odds. Each odds value is colored by its matching change field, which is parsed as
 * an integer: positive gives red, negative gives green, and zero or missing gives gray_666. When
 * even_odds is null, the middle cell shows cap_type_name in gray instead.
 */
package com.velsaren.qandroid.ui.fragment.newmatch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velsaren.qandroid.R.color;
import com.velsaren.qandroid.R.id;
import com.velsaren.qandroid.R.layout;
import com.velsaren.qandroid.io.http.response.MatchOddsListResponse;
import com.velsaren.qandroid.ui.adapter.BaseListAdapter;
import com.velsaren.qandroid.util.res.AppResource;

import java.util.List;

/**
 * 即时赔率列表
 * 
 */
public final class OddsListAdapter extends BaseListAdapter<MatchOddsListResponse.MatchQryOdds.MatchOddsListData> {
	public OddsListAdapter(Context context) {
		super(context);
	}

	/**
	 * Only replaces the list; the redraw needs notifyDataSetChanged, which OddsChangesCallback
	 * calls next. A null list keeps the old one.
	 */
	public final void setData(List<MatchOddsListResponse.MatchQryOdds.MatchOddsListData> data) {
		if (data != null) {
			items = data;
		}
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		OddsViewHolder oddHolder = null;

		if (convertView == null) {
			oddHolder = new OddsViewHolder();
			convertView = LayoutInflater.from(context).inflate(layout.odds_list_item, null);
			oddHolder.winOdds = (TextView) convertView.findViewById(id.win_bet_odds);
			oddHolder.evenOdds = (TextView) convertView.findViewById(id.even_bet_odds);
			oddHolder.lostOdds = (TextView) convertView.findViewById(id.lost_bet_odds);
			oddHolder.updateTime = (TextView) convertView.findViewById(id.odds_update_time);
			convertView.setTag(oddHolder);
		} else {
			oddHolder = (OddsViewHolder) convertView.getTag();
		}
		// 设置样式
		oddHolder.winOdds.setTextColor(context.getResources().getColor(color.text_odds_gray));
		oddHolder.evenOdds.setTextColor(context.getResources().getColor(color.text_odds_gray));
		oddHolder.lostOdds.setTextColor(context.getResources().getColor(color.text_odds_gray));
		oddHolder.updateTime.setTextColor(context.getResources().getColor(color.text_odds_gray));

		// The four colors above are reset to gray first, so a recycled row never keeps a color
		// from its previous position. A null update_time leaves the time text view as it was.
		if (items.get(position).update_time != null) {
			oddHolder.updateTime.setText(items.get(position).update_time);
		}

		// A null change field counts as 0. A non-null one must be an integer string, because
		// Integer.parseInt throws NumberFormatException otherwise. For example, "1" gives red and
		// "-1" gives green.
		int win = 0;
		if (items.get(position).win_odds != null) {
			if (items.get(position).win_odds_chg == null) {
				win = 0;
			} else {
				win = Integer.parseInt(items.get(position).win_odds_chg);
			}
			oddHolder.winOdds.setText(items.get(position).win_odds);
			oddHolder.winOdds.setTextColor(context.getResources().getColor(AppResource.getResouceId(context, getChangeColorName(win), "color")));
		} else {
			oddHolder.winOdds.setText("");
		}

		int even = 0;
		if (items.get(position).even_odds != null) {
			if (items.get(position).even_odds_chg == null) {
				even = 0;
			} else {
				even = Integer.parseInt(items.get(position).even_odds_chg);
			}
			oddHolder.evenOdds.setText(items.get(position).even_odds);
			oddHolder.evenOdds.setTextColor(context.getResources().getColor(AppResource.getResouceId(context, getChangeColorName(even), "color")));
		} else {
			// With no even odds the cell falls back to cap_type_name in gray. If that is null too,
			// the cell keeps its earlier text and color.
			if (items.get(position).cap_type_name != null) {
				oddHolder.evenOdds.setText(items.get(position).cap_type_name);
				oddHolder.evenOdds.setTextColor(context.getResources().getColor(AppResource.getResouceId(context, "text_odds_gray", "color")));
			}
		}

		int lost = 0;
		if (items.get(position).lost_odds != null) {
			if (items.get(position).lost_odds_chg == null) {
				lost = 0;
			} else {
				lost = Integer.parseInt(items.get(position).lost_odds_chg);
			}

			oddHolder.lostOdds.setText(items.get(position).lost_odds);
			oddHolder.lostOdds.setTextColor(context.getResources().getColor(AppResource.getResouceId(context, getChangeColorName(lost), "color")));
		} else {
			oddHolder.lostOdds.setText("");
		}

		return convertView;
	}

	/**
	 * Maps a change value to a color resource name: any positive value to text_odds_red, any
	 * negative value to text_odds_green, and zero to gray_666.
	 */
	private static String getChangeColorName(int result) {
		if (result > 0) {
			return "text_odds_red";
		} else if (result < 0) {
			return "text_odds_green";
		} else {
			return "gray_666";
		}
	}

	public final class OddsViewHolder {
		public TextView updateTime;
		public TextView winOdds;
		public TextView evenOdds;
		public TextView lostOdds;
	}
}
