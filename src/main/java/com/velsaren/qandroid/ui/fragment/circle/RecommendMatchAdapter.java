/*
 * Sectioned list of recommended matches, one section per date string. The order of dates fixes the
 * section order, and matchesByDate maps each date to that section's rows. getChildView fills a
 * match row and attaches a RecommendMatchClickListener. That listener uses the stored section and
 * index to report the match id through OnMatchClickListener. updateData swaps both collections at
 * once so they stay in step.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.RecommendMatchResponse.QryRecomMatchs.RecomMatchData;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.date.DateUtil;
import com.velsaren.widget.SectionedAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class RecommendMatchAdapter extends SectionedAdapter {
	private Context context;
	/**
	 * Every entry in dates needs a list here. The lookups in getChildItem, getItemCountInSection
	 * and getChildView throw NullPointerException for a date with no list.
	 */
	HashMap<String, List<RecomMatchData>> matchesByDate;
       List<String> dates;
	OnMatchClickListener listener;

	/**
	 * Copies the given map and list into the adapter's own containers. Both arguments must be
	 * non-null, because putAll and addAll throw on null.
	 */
	public RecommendMatchAdapter(Context context, HashMap<String, List<RecomMatchData>> allMatches, List<String> dates, OnMatchClickListener listener) {
		this.matchesByDate = new HashMap<String, List<RecomMatchData>>();
		this.dates = new ArrayList<String>();
		this.context = context;
		this.matchesByDate.putAll(allMatches);
		this.dates.addAll(dates);
		this.listener = listener;
	}

	/**
	 * A null map or list leaves the current data and display unchanged.
	 */
	public final void updateData(HashMap<String, List<RecomMatchData>> allMatches, List<String> dates) {
		if (allMatches != null && dates != null) {
			this.matchesByDate.clear();
			this.dates.clear();
			this.matchesByDate.putAll(allMatches);
			this.dates.addAll(dates);
			this.notifyDataSetChanged();
		}
	}

	@Override
	public final Object getChildItem(int section, int index) {
              return matchesByDate.get(dates.get(section)).get(index);
	}

	@Override
	public final int getSectionCount() {
		return dates.size();
	}

	@Override
	public final int getItemCountInSection(int section) {
		return matchesByDate.get(dates.get(section)).size();
	}

	@Override
	public final View getChildView(int section, int index, View convertView, ViewGroup list) {
		MatchItemHolder holder;
		if (convertView == null) {
			holder = new MatchItemHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_match2, list, false);
			holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.root_layout);
			holder.leagueText = (TextView) convertView.findViewById(R.id.match_league);
			holder.homeText = (TextView) convertView.findViewById(R.id.home_name);
			holder.guestText = (TextView) convertView.findViewById(R.id.guest_name);
			holder.timeText = (TextView) convertView.findViewById(R.id.match_time);
			holder.playTypesText = (TextView) convertView.findViewById(R.id.play_types);
		convertView.setTag(holder);
		} else {
			holder = (MatchItemHolder) convertView.getTag();
		}
		RecomMatchData matchData = matchesByDate.get(dates.get(section)).get(index);
		holder.leagueText.setText(matchData.l_name);
		// A color is applied only for a 7-character string that contains '#', such as "#1A2B3C".
		// Any other style leaves the current text color.
		if (!StringUtil.isEmpty(matchData.l_style) && matchData.l_style.contains("#") && matchData.l_style.length() == 7) {
			holder.leagueText.setTextColor(Color.parseColor(matchData.l_style));
		}
		String homeName = matchData.h_name;
		if (!StringUtil.isEmpty(matchData.h_name)) {
			// Names of five or more characters keep their first five characters plus "..". So
			// "Barcelona" becomes "Barce..", and a five-letter name also gains "..".
			if (matchData.h_name.length() >= 5) {
				homeName = matchData.h_name.substring(0, 5) + "..";
			}
		}
		holder.homeText.setText(homeName);
		String guestName = matchData.g_name;
		if (!StringUtil.isEmpty(matchData.g_name)) {
			if (matchData.g_name.length() >= 5) {
				guestName = matchData.g_name.substring(0, 5) + "..";
			}
		}
		holder.guestText.setText(guestName);
		// play_types is a comma list of flags by position. Only "1" in positions 0 to 3 adds a
		// label. For example "1,0,1" yields "[竞][亚]". A null play_types throws here.
		String[] playTypes = matchData.play_types.split(",");
		String playTypesText = "";
		for (int i = 0; i < playTypes.length; i++) {
			if (i == 0 && playTypes[i].equals("1")) {
				playTypesText = playTypesText + "[竞]";
			}
			if (i == 1 && playTypes[i].equals("1")) {
				playTypesText = playTypesText + "[欧]";
			}
			if (i == 2 && playTypes[i].equals("1")) {
				playTypesText = playTypesText + "[亚]";
			}
			if (i == 3 && playTypes[i].equals("1")) {
				playTypesText = playTypesText + "[大]";
			}
		}
		holder.playTypesText.setText(playTypesText);
		// m_time is split at the space, and the time part must have three colon fields. "20:45:00"
		// shows "20:45". Otherwise the time text is left as it is.
		String[] dateTime = null;
		if (!StringUtil.isEmpty(matchData.m_time)) {
			dateTime = matchData.m_time.split(" ");
		}
		if (dateTime != null && dateTime.length > 1) {
			String[] parts = null;
                     if (!StringUtil.isEmpty(dateTime[1])) {
				parts = dateTime[1].split(":");
			}
			if (parts != null && parts.length > 2) {
				holder.timeText.setText(parts[0] + ":" + parts[1]);
			}
		}
              // A new listener is attached on each bind, so the click follows whatever section and
              // index this view now shows.
              holder.rootLayout.setOnClickListener(new RecommendMatchClickListener(this, section, index));
		return convertView;
	}

       @Override  //节点标题
	public final View getSectionView(int section, View convertView, ViewGroup list) {
		WeekHeaderHolder holder;
		if (convertView == null) {
			holder = new WeekHeaderHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_match2_header, list, false);
			holder.weekText = (TextView) convertView.findViewById(R.id.week);
			holder.dateText = (TextView) convertView.findViewById(R.id.date);
			convertView.setTag(holder);
		} else {
			holder = (WeekHeaderHolder) convertView.getTag();
		}
		holder.weekText.setText(DateUtil.getDayOfWeek(dates.get(section)));
		holder.dateText.setText(dates.get(section));
		return convertView;
	}

	final class WeekHeaderHolder {
             public TextView weekText;
		public TextView dateText;
	}

	final class MatchItemHolder {
		public TextView leagueText;
		public TextView timeText;
		public TextView homeText;
		public TextView guestText;
		public TextView playTypesText;
		public RelativeLayout rootLayout;
	}

	/**
	 * Receives the m_id of the tapped match.
	 */
	public interface OnMatchClickListener {
		void onMatchSelected(String matchId);
	}
}
