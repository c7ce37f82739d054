/*
 * Binds each match event to a row of three text cells: the minute, the home side's event and the
 * guest side's event. Which side shows the event text depends on team_flag. The adapter holds a
 * list reference that setData replaces wholesale, and getView reads from it by position.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.shikuang;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.MatchShijianData;
import com.velsaren.qandroid.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the match events: the minute in the middle, a home event on the left (team_flag "0"),
 * a guest event on the right; the half-time row (running_time 19881216) shows only its name.
 */
final class MatchShiJianAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Starts empty so the count is zero until setData supplies a list.
	 */
	private List<MatchShijianData> data = new ArrayList<MatchShijianData>();

	MatchShiJianAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Swaps in the caller's list itself without notifying the view, so the new rows appear on the
	 * next notifyDataSetChanged or redraw.
	 */
	final void setData(List<MatchShijianData> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.newmatch_shijian_item, parent, false);
		}
		MatchShijianData item = data.get(position);
		TextView timeText = (TextView) convertView.findViewById(R.id.tv_event_time);
		TextView homeText = (TextView) convertView.findViewById(R.id.tv_home_event);
		TextView guestText = (TextView) convertView.findViewById(R.id.tv_guest_event);
		// Builds "centre name, space, team name", plus " / out team" when out_team_name is set.
		// For example, center_name "X", team_name null and out_team_name empty give "X ".
		String event = item.center_name + " " + (item.team_name == null ? "" : item.team_name)
				+ (StringUtil.isEmpty(item.out_team_name) ? "" : " / " + item.out_team_name);
		// This row puts center_name in the time cell and blanks both event cells.
		if (item.running_time == 19881216) {
			timeText.setText(item.center_name);
			event = "";
		} else {
			timeText.setText(item.running_time + "'");
		}
		// Any team_flag other than "0" or "1" leaves both side cells empty, while the minute still
		// shows.
		homeText.setText("0".equals(item.team_flag) ? event : "");
		guestText.setText("1".equals(item.team_flag) ? event : "");
		return convertView;
	}
}
