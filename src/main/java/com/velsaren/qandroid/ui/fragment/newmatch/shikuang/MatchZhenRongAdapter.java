/*
 * Lays out two lineups side by side, pairing the home and guest player at each index into one row.
 * setData stores both lists, with null turned into empty. The row count is the longer list's size,
 * and the helper player blanks the side that has run out.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.shikuang;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.MatchZhenRongResponse.QryMatchLineUp.HomeGuestResponese;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a lineup, side by side: the home player (shirt number and name) and the guest player of
 * the same row.
 */
final class MatchZhenRongAdapter extends BaseAdapter {
	private Context context;
	private List<HomeGuestResponese> home = new ArrayList<HomeGuestResponese>();
	private List<HomeGuestResponese> guest = new ArrayList<HomeGuestResponese>();

	MatchZhenRongAdapter(Context context) {
		this.context = context;
	}

	final void setData(List<HomeGuestResponese> home, List<HomeGuestResponese> guest) {
		// Null lists become empty ones, so the size and index checks below never meet null.
		this.home = home == null ? new ArrayList<HomeGuestResponese>() : home;
		this.guest = guest == null ? new ArrayList<HomeGuestResponese>() : guest;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A side with fewer players leaves blank cells at the bottom. For example, 11 home and 12
		// guest players give 12 rows, and row index 11 has an empty home cell.
		return Math.max(home.size(), guest.size());
	}

	@Override
	public Object getItem(int position) {
		// Returns the home player while the index is within the home list, and past that the guest
		// player of the same index.
		return position < home.size() ? home.get(position) : guest.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.newmatch_zhenrong_zhenyuan, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_home_player)).setText(player(home, position));
		((TextView) convertView.findViewById(R.id.tv_guest_player)).setText(player(guest, position));
		return convertView;
	}

	/**
	 * Formats one side's cell as shirt number, two spaces, then name, or "" when that side has no
	 * player at this index.
	 */
	private static String player(List<HomeGuestResponese> list, int position) {
		if (position >= list.size()) {
			return "";
		}
		HomeGuestResponese item = list.get(position);
		return item.team_num + "  " + item.team_name;
	}
}
