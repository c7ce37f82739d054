/*
 * ListView adapter that draws one odds row per MatchOddsListData: the company name, the three
 * first_* values, the three current values coloured by their *_chg flags, and company and live
 * icons. Row views are inflated once and cached in a ViewHolder kept as the view's tag, then
 * refilled for each position. setOdds swaps the backing list and refreshes; a null list keeps the
 * old one.
 */
package com.velsaren.qandroid.ui.fragment.newmatch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.MatchOddsListResponse.MatchQryOdds.MatchOddsListData;

import java.util.ArrayList;
import java.util.List;

public final class MatchOddsAdapter extends BaseAdapter {

	/**
	 * Holds the caller's list itself rather than a copy, so changes the caller makes show up on
	 * the next notifyDataSetChanged.
	 */
	private List<MatchOddsListData> odds = new ArrayList<MatchOddsListData>();
	private Context context;

	public MatchOddsAdapter(Context context, List<MatchOddsListData> data) {
		this.context = context;
		if (data != null) {
			odds = data;
		}
	}

	public void setOdds(List<MatchOddsListData> data) {
		if (data != null) {
			odds = data;
		}
		// Notifies even when data is null, so edits made to the current list are still redrawn.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return odds.size();
	}

	@Override
	public Object getItem(int pos) {
		return odds.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row reuses the holder from its tag; only a new row is inflated and has its
		// views looked up.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.zhulijia_moredetail_item_layout, parent, false);

			holder.companyName = (TextView) convertView.findViewById(R.id.company_name);

			holder.firstLabel = (TextView) convertView.findViewById(R.id.tvFirst);
			holder.liveLabel = (TextView) convertView.findViewById(R.id.tvAfter);

			holder.firstWin = (TextView) convertView.findViewById(R.id.first_win);
			holder.firstEven = (TextView) convertView.findViewById(R.id.first_even);
			holder.firstLost = (TextView) convertView.findViewById(R.id.first_lost);

			holder.winOdds = (TextView) convertView.findViewById(R.id.win_odds);
			holder.evenOdds = (TextView) convertView.findViewById(R.id.even_odds);
			holder.lostOdds = (TextView) convertView.findViewById(R.id.lost_odds);

			holder.companyIcon = (ImageView) convertView.findViewById(R.id.company_icon);
			holder.liveIcon = (ImageView) convertView.findViewById(R.id.live_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MatchOddsListData odd = odds.get(position);

		setTextOrDash(odd.company_name, holder.companyName);
		setTextOrDash(odd.first_win_odds, holder.firstWin);
		setTextOrDash(odd.first_even_odds, holder.firstEven);
		setTextOrDash(odd.first_lost_odds, holder.firstLost);

		holder.firstLabel.setText("初赔");
		holder.liveLabel.setText("即时");

		// INVISIBLE rather than GONE keeps the icon's space, so columns stay aligned between rows.
		if ("-1".equals(odd.company_id)) {
			holder.companyIcon.setVisibility(View.INVISIBLE);
		} else {
			holder.companyIcon.setVisibility(View.VISIBLE);
		}
		if("1".equals(odd.is_live)){
			holder.liveIcon.setVisibility(View.VISIBLE);
		}else{
			holder.liveIcon.setVisibility(View.INVISIBLE);
		}
		// A null or empty change flag resets the colour to gray_333; without this a recycled row
		// would keep the up or down colour of the item it showed before.
		if (odd.win_odds_chg == null || "".equals(odd.win_odds_chg)) {
			holder.winOdds.setTextColor(context.getResources().getColor(R.color.gray_333));
		} else {
			setOddsColor(holder.winOdds, odd.win_odds_chg);
		}
		setTextOrDash(odd.win_odds, holder.winOdds);
		
		if (odd.even_odds_chg == null || "".equals(odd.even_odds_chg)) {
			holder.evenOdds.setTextColor(context.getResources().getColor(R.color.gray_333));
		} else {
			setOddsColor(holder.evenOdds, odd.even_odds_chg);
		}
		setTextOrDash(odd.even_odds, holder.evenOdds);
		
		if (odd.lost_odds_chg == null || "".equals(odd.lost_odds_chg)) {
			holder.lostOdds.setTextColor(context.getResources().getColor(R.color.gray_333));
		} else {
			setOddsColor(holder.lostOdds, odd.lost_odds_chg);
		}
		setTextOrDash(odd.lost_odds, holder.lostOdds);

		return convertView;
	}

	/**
	 * Null or empty text shows "-" instead of a blank cell.
	 */
	private static void setTextOrDash(String text, TextView view) {
		if (text != null && !"".equals(text)) {
			view.setText(text);
		} else {
			view.setText("-");
		}
	}

	/**
	 * "-1" picks match_odds_down, "1" picks match_odds_up, and any other value, e.g. "0", falls
	 * back to gray_333.
	 */
	private void setOddsColor(TextView view, String value) {
		if ("-1".equals(value)) {
			view.setTextColor(context.getResources().getColor(R.color.match_odds_down));
		} else if ("1".equals(value)) {
			view.setTextColor(context.getResources().getColor(R.color.match_odds_up));
		} else {
			view.setTextColor(context.getResources().getColor(R.color.gray_333));
		}
	}
	
	public final class ViewHolder {
		public TextView	companyName;
		public TextView		firstLabel;
		public TextView		liveLabel;
		public TextView	firstWin;
		public TextView	firstEven;
		public TextView	firstLost;
		public TextView	winOdds;
		public TextView	evenOdds;
		public TextView	lostOdds;
		public ImageView		companyIcon;
		public ImageView liveIcon;
	}

}
