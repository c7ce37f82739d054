/*
 * Shows one statistic per row, with the home count, the statistic's name and the guest count taken
 * straight from each MatchTongjiData. setData replaces the backing list and asks the view to
 * redraw, and getView inflates a row only when no recycled view is given.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.shikuang;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.MatchTongjiResponse.QryEventCount.MatchTongjiData;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the match statistics: the home count, the statistic's name, the guest count.
 */
final class MatchTongJiAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Starts empty so the list shows no rows before the first setData.
	 */
	private List<MatchTongjiData> data = new ArrayList<MatchTongjiData>();

	MatchTongJiAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the caller's list rather than copying it, then notifies so the rows redraw at once.
	 */
	final void setData(List<MatchTongjiData> data) {
		this.data = data;
		notifyDataSetChanged();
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
			// A recycled row keeps its inflated layout, and only its three texts are overwritten
			// below.
			convertView = LayoutInflater.from(context).inflate(R.layout.newmatch_tongji_item, parent, false);
		}
		MatchTongjiData item = data.get(position);
		((TextView) convertView.findViewById(R.id.tv_home_num)).setText(item.home_num);
		((TextView) convertView.findViewById(R.id.tv_event_name)).setText(item.event_name);
		((TextView) convertView.findViewById(R.id.tv_guest_num)).setText(item.guest_num);
		return convertView;
	}
}
