/*
 * Shows one team's upcoming matches as a striped list inside a MyListView. setMatches copies the
 * given list into matches and then creates MatchRowAdapter, whose constructor reads that field, so
 * the copy has to exist before the adapter is built. Each row highlights the team whose id equals
 * teamId.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.analysis;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.MatchData;
import com.velsaren.qandroid.ui.adapter.BaseListAdapter;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

public final class MatchListView extends LinearLayout {
	private Context context;
	private MyListView listView;
	private List<MatchData> matches;
	private MatchRowAdapter adapter;
	private String teamId;

	public MatchListView(Context context, String teamID) {
		super(context);
		this.context = context;
		this.teamId = teamID;
		// A null team id is stored as an empty string, so teamId itself is never null in the row
		// comparisons.
		if (this.teamId == null) {
			this.teamId = "";
		}
		inflate(context, R.layout.layout_analysis_future, this);
		this.listView = (MyListView) findViewById(R.id.match_list_view);
		this.listView.setFocusable(false);
	}

	public final void setMatches(List<MatchData> dataList) {
		// Each call replaces both the list and the adapter; later changes to dataList do not reach
		// the rows.
		this.matches = new ArrayList<MatchData>();
		this.matches.addAll(dataList);
		this.adapter = new MatchRowAdapter(this.context);
		this.listView.setAdapter(this.adapter);
	}

	final class MatchRowAdapter extends BaseListAdapter<MatchData> {
		private MatchListView matchListView;

		public MatchRowAdapter(Context context) {
			super(context);
			matchListView = MatchListView.this;
			// The adapter's items are the view's copied list, the same one getView indexes by
			// position.
			items = matchListView.matches;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			MatchRowHolder holder;
			// New rows are inflated once and their text views cached in a MatchRowHolder tag;
			// recycled rows reuse the cached holder.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.adapter_future_match, null);
				holder = matchListView.new MatchRowHolder();
				holder.leagueText = (TextView) convertView.findViewById(R.id.match_row_league);
				holder.timeText = (TextView) convertView.findViewById(R.id.match_row_time);
				holder.homeTeamText = (TextView) convertView.findViewById(R.id.match_row_home);
				holder.guestTeamText = (TextView) convertView.findViewById(R.id.match_row_guest);
				holder.dateDiffText = (TextView) convertView.findViewById(R.id.match_diff_date);
				convertView.setTag(holder);
			} else {
				holder = (MatchRowHolder) convertView.getTag();
			}

        	// Even positions are white and odd ones light gray, set on every bind because recycled
        	// rows keep their old background.
        	if (position % 2 == 0) {
        		convertView.setBackgroundResource(R.color.white);
        	}else{
        		convertView.setBackgroundResource(R.color.gray_f5f5f5);
        	}
        	
			MatchData match = matchListView.matches.get(position);
			if (match != null) {
				holder.leagueText.setText(match.league_name);

				if ((!StringUtil.isEmpty(match.match_time))
						&& (match.match_time.length() > 11)) {
					holder.timeText.setText(match.match_time.substring(2, 11));
				} else {
					holder.timeText.setText(match.match_time);
				}

				// Both names are reset to gray before the highlight, since a recycled row could
				// still carry orange from its previous match.
				holder.homeTeamText.setTextColor(matchListView.context.getResources().getColor(R.color.gray_636363));
				holder.guestTeamText.setTextColor(matchListView.context.getResources().getColor(R.color.gray_636363));

				// The home check runs first, so at most one side turns orange; home_team_id and
				// guest_team_id must be non-null here.
				if (match.home_team_id.equals(matchListView.teamId)) {
					holder.homeTeamText.setTextColor(matchListView.context.getResources().getColor(R.color.navigation_orange_color));
				} else if (match.guest_team_id.equals(matchListView.teamId)) {
					holder.guestTeamText.setTextColor(matchListView.context.getResources().getColor(R.color.navigation_orange_color));
				}

				holder.homeTeamText.setText(match.home_team_name);
				holder.guestTeamText.setText(match.guest_team_name);
				holder.dateDiffText.setText(match.match_date_diff);
			}
			return convertView;
        }
    }

    /**
     * Caches a row's text views so getView skips findViewById when a row is reused.
     */
    final class MatchRowHolder
    {
      TextView dateDiffText;
      TextView guestTeamText;
      TextView homeTeamText;
      TextView leagueText;
      TextView timeText;
    }
}
