/*
 * Binds two kinds of match record to item_recommend_match rows. MatchsEntity objects come through
 * the first constructor, and a bought service's SrvMatchDatas come through setData. The list is
 * held untyped so either kind fits, and getView picks the binding for each item with instanceof.
 * Row views are cached in a MatchViewHolder set as the view's tag and reused when convertView is
 * recycled.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.MatchsEntity;
import com.velsaren.qandroid.io.http.response.YetServiceResponse;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.date.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class MatchListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Starts empty so getCount returns 0 before any data arrives. It is a raw List because it may
	 * hold either record type.
	 */
	private List matches = new ArrayList<MatchsEntity>();
	private String serviceCode;

	public MatchListAdapter(Context context, List<MatchsEntity> matches) {
		this.context = context;
		// A null list keeps the empty default. A non-null list is assigned as is, not copied.
		if (matches != null) {
			this.matches = matches;
		}
	}

	/**
	 * For the matches of a bought service (RecommendInfoActivity), set by setData.
	 */
	public MatchListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Replaces the whole list with the service's matches, then calls notifyDataSetChanged so the
	 * rows redraw from them.
	 */
	public final void setData(List<YetServiceResponse.QrySrvMatchs.SrvMatchDatas> matches) {
		this.matches = matches;
		notifyDataSetChanged();
	}

	public final void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}

	@Override
	public int getCount() {
		return matches.size();
	}

	@Override
	public Object getItem(int position) {
		return matches.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids follow list order rather than the records
		// themselves.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MatchViewHolder holder;
		if (convertView == null) {
			holder = new MatchViewHolder();
			// Inflating against the parent with attachToRoot false gives the row the parent's
			// layout params without adding it. The ListView adds the returned view itself.
			LinearLayout layout = (LinearLayout) LayoutInflater.from(context)
					.inflate(R.layout.item_recommend_match, parent, false);
			holder.leagueView = (TextView) layout
					.findViewById(R.id.league_name);
			holder.homeView = (TextView) layout.findViewById(R.id.home_name);
			holder.guestView = (TextView) layout.findViewById(R.id.guest_name);
			holder.timeView = (TextView) layout.findViewById(R.id.time);
			holder.recomView = (TextView) layout.findViewById(R.id.recom_num);
			layout.setTag(holder);
			convertView = layout;
		} else {
			holder = (MatchViewHolder) convertView.getTag();
		}
		// The item's runtime type decides the binding, so both record types can sit in one list.
		if (matches.get(position) instanceof YetServiceResponse.QrySrvMatchs.SrvMatchDatas) {
			// A bought service's match: its forecast stands where a hot match shows its count.
			YetServiceResponse.QrySrvMatchs.SrvMatchDatas srvMatch = (YetServiceResponse.QrySrvMatchs.SrvMatchDatas) matches.get(position);
			holder.leagueView.setText(srvMatch.league_name);
			holder.homeView.setText(srvMatch.home_team_name);
			holder.guestView.setText(srvMatch.guest_team_name);
			// A null timestamp shows an empty time. Any other value becomes a Date and is
			// formatted as month-day hour:minute.
			holder.timeView.setText(srvMatch.match_timestamp == null ? "" : DateUtil.format(new Date(srvMatch.match_timestamp), "MM-dd HH:mm"));
			holder.recomView.setText(srvMatch.forcast_result);
			// Returning here keeps the MatchsEntity cast below from ever seeing a SrvMatchDatas.
			return convertView;
		}
		MatchsEntity match = (MatchsEntity) matches.get(position);
		// The league badge is recoloured only when l_style is non-empty. Color.parseColor needs a
		// colour string such as #FF0000. The background must be a GradientDrawable for the cast,
		// and its corners are rounded to 9 dp converted to pixels.
		if (!StringUtil.isEmpty(match.l_style)) {
			GradientDrawable gradientDrawable = (GradientDrawable) holder.leagueView
					.getBackground();
			gradientDrawable.setColor(Color.parseColor(match.l_style));
			gradientDrawable.setCornerRadius(AndroidUtil.dp2px(context, 9));
		}
		holder.leagueView.setText(match.l_name);
		holder.homeView.setText(match.h_name);
		holder.guestView.setText(match.g_name);
		holder.timeView.setText(match.m_time);
		// Appending an empty string builds a String, so the CharSequence overload of setText is
		// used whatever recom_num's type.
		holder.recomView.setText(match.recom_num + "");
		return convertView;
	}

	public final class MatchViewHolder {
		public TextView leagueView;
		public TextView homeView;
		public TextView guestView;
		public TextView timeView;
		public TextView recomView;
	}

}
