/*
 * Lists a team's past matches as striped rows, optionally capped by a DisplayLimitSource. Each
 * row's holder binds league, time, teams, full and first scores, result and cap info, and colors
 * the result, the cap result and whichever team name matches teamId. Colors come from the context
 * held by BaseListAdapter, reached through the holder's outer reference.
 */
package com.velsaren.qandroid.ui.adapter;

import com.velsaren.qandroid.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.velsaren.qandroid.io.http.response.TeamMatchInfo;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;

import java.util.List;

public final class TeamMatchAdapter extends BaseListAdapter<TeamMatchInfo.TeamMatchData> {
	/**
	 * When null, every item is shown; otherwise its count() caps the row count.
	 */
	private DisplayLimitSource countProvider;
	/**
	 * Compared with each match's home and guest ids to pick which name gets the result color.
	 */
	private String teamId;

	public TeamMatchAdapter(Context paramContext,
			String paramString,
			DisplayLimitSource paramDisplayLimitSource) {
		super(paramContext);
		this.countProvider = paramDisplayLimitSource;
		this.teamId = paramString;
	}

	/**
	 * Null is ignored; a non-null list replaces the items and refreshes the view.
	 */
	public final void refreshData(List<TeamMatchInfo.TeamMatchData> paramList) {
		if (paramList != null) {
			this.items.clear();
			this.items.addAll(paramList);
			notifyDataSetChanged();
		}
	}

	// shows at most as many rows as the provider allows
	@Override
	public final int getCount() {
		// Effectively the smaller of item count and limit: 12 items with a limit of 5 give 5, with
		// a limit of 20 give 12. count() is read again on every call.
		if (this.countProvider == null)
			return super.getCount();
		if (super.getCount() < this.countProvider.count())
		{
			return super.getCount();
		}
		return this.countProvider.count();
	}

	@Override
	public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
	{
		TeamMatchViewHolder localTeamMatchViewHolder;
		if (paramView == null)
		{
			paramView = LayoutInflater.from(this.context).inflate(R.layout.adapter_analysis_histroy, null);
			localTeamMatchViewHolder = new TeamMatchViewHolder();
			localTeamMatchViewHolder.leagueName = ((TextView)paramView.findViewById(R.id.tv_league_name));
			localTeamMatchViewHolder.matchTime = ((TextView)paramView.findViewById(R.id.tv_time));
			localTeamMatchViewHolder.homeTeamName = ((TextView)paramView.findViewById(R.id.tv_home_name));
			localTeamMatchViewHolder.guestTeamName = ((TextView)paramView.findViewById(R.id.tv_guest_name));
			localTeamMatchViewHolder.scoreText = ((TextView)paramView.findViewById(R.id.tv_match_score));
			localTeamMatchViewHolder.firstScoreText = ((TextView)paramView.findViewById(R.id.tv_match_up_score));
			localTeamMatchViewHolder.resultText = ((TextView)paramView.findViewById(R.id.tv_result));
			localTeamMatchViewHolder.emptyCapView = ((TextView)paramView.findViewById(R.id.tv_empty));
			localTeamMatchViewHolder.capTypeText = ((TextView)paramView.findViewById(R.id.tv_cap));
			localTeamMatchViewHolder.capResultText = ((TextView)paramView.findViewById(R.id.tv_cap_result));
			paramView.setTag(localTeamMatchViewHolder);
			// Row height is fixed at 32dp, converted to pixels, only when the row is first
			// inflated.
			paramView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AndroidUtil.dp2px(this.context, 32.0F)));
		}
		else
		{
			localTeamMatchViewHolder = (TeamMatchViewHolder)paramView.getTag();
		}
		// Set on every bind because rows are recycled across positions: 0, 2, 4 are white, odd
		// positions gray.
		if (paramInt % 2 == 0)
			paramView.setBackgroundResource(R.color.white);
		else
			paramView.setBackgroundResource(R.color.gray_f5f5f5);
		localTeamMatchViewHolder.bind(this.items.get(paramInt));
		return paramView;
	}

	class TeamMatchViewHolder
	{
		TextView capResultText;
		TextView capTypeText;
		TextView emptyCapView;
		TextView firstScoreText;
		TextView guestTeamName;
		TextView homeTeamName;
		TextView leagueName;
		TextView matchTime;
		private TeamMatchAdapter outer = TeamMatchAdapter.this;
		TextView resultText;
		TextView scoreText;

		TeamMatchViewHolder()
		{
		}

		public final void bind(TeamMatchInfo.TeamMatchData paramTeamMatchData)
		{
			if (paramTeamMatchData == null)
				return;
			this.leagueName.setText(paramTeamMatchData.league_name);
			this.matchTime.setText(paramTeamMatchData.match_time);
			this.homeTeamName.setText(paramTeamMatchData.home_team_name);
			this.guestTeamName.setText(paramTeamMatchData.guest_team_name);
			// Scores 2 and 1 give 2:1; if either is empty a single space is shown.
			if ((StringUtil.isEmpty(paramTeamMatchData.home_team_score)) || (StringUtil.isEmpty(paramTeamMatchData.guest_team_score)))
				this.scoreText.setText(" ");
			else
				this.scoreText.setText(paramTeamMatchData.home_team_score + ":" + paramTeamMatchData.guest_team_score);
			// First scores show in parentheses, e.g. (1:0), and as empty text if either part is
			// missing.
			if ((StringUtil.isEmpty(paramTeamMatchData.home_team_first_score)) || (StringUtil.isEmpty(paramTeamMatchData.guest_team_first_score)))
				this.firstScoreText.setText("");
			else
				this.firstScoreText.setText("(" + paramTeamMatchData.home_team_first_score + ":" + paramTeamMatchData.guest_team_first_score + ")");
			this.resultText.setText(StringUtil.isEmpty(paramTeamMatchData.match_result) ? "-" : paramTeamMatchData.match_result);
			// Cap type and result appear only when both are present, otherwise the placeholder
			// shows; visibility is set both ways because rows are reused.
			if ((StringUtil.isEmpty(paramTeamMatchData.cap_type_name)) || (StringUtil.isEmpty(paramTeamMatchData.match_cap_result)))
			{
				this.emptyCapView.setVisibility(View.VISIBLE);
				this.capTypeText.setVisibility(View.GONE);
				this.capResultText.setVisibility(View.GONE);
			}
			else
			{
				this.emptyCapView.setVisibility(View.GONE);
				this.capTypeText.setVisibility(View.VISIBLE);
				this.capResultText.setVisibility(View.VISIBLE);
				this.capTypeText.setText(paramTeamMatchData.cap_type_name);
				this.capResultText.setText(paramTeamMatchData.match_cap_result);
			}
			if (!StringUtil.isEmpty(paramTeamMatchData.match_result))
			{
				// Checked in order, so a result containing both marker characters gets the first
				// one's color, red; a string with neither gets green.
				if (paramTeamMatchData.match_result.contains("胜"))
					this.resultText.setTextColor(this.outer.context.getResources().getColor(R.color.app_red));
				else if (paramTeamMatchData.match_result.contains("平"))
					this.resultText.setTextColor(this.outer.context.getResources().getColor(R.color.app_blue));
				else
					this.resultText.setTextColor(this.outer.context.getResources().getColor(R.color.app_green));
			}
			// Both names go back to gray first, because a reused row may still carry the previous
			// match's highlight.
			this.homeTeamName.setTextColor(this.outer.context.getResources().getColor(R.color.gray_8c));
			this.guestTeamName.setTextColor(this.outer.context.getResources().getColor(R.color.gray_8c));
			// Home is checked first; if teamId matched both ids, only the home name would be
			// colored.
			if ((!StringUtil.isEmpty(paramTeamMatchData.home_team_id)) && (this.outer.teamId.equals(paramTeamMatchData.home_team_id)))
				this.homeTeamName.setTextColor(resultColor(paramTeamMatchData.match_result));
			else if ((!StringUtil.isEmpty(paramTeamMatchData.guest_team_id)) && (this.outer.teamId.equals(paramTeamMatchData.guest_team_id)))
				this.guestTeamName.setTextColor(resultColor(paramTeamMatchData.match_result));
			if (!StringUtil.isEmpty(paramTeamMatchData.match_cap_result))
			{
				// The cap result has its own two marker characters: the first gives red, the
				// second green, anything else blue, whereas the match result falls back to green.
				if (paramTeamMatchData.match_cap_result.contains("赢"))
					this.capResultText.setTextColor(this.outer.context.getResources().getColor(R.color.app_red));
				else if (paramTeamMatchData.match_cap_result.contains("输"))
					this.capResultText.setTextColor(this.outer.context.getResources().getColor(R.color.app_green));
				else
					this.capResultText.setTextColor(this.outer.context.getResources().getColor(R.color.app_blue));
			}
		}

		/**
		 * Null or empty input becomes an empty string and so yields green, the same fallback as
		 * the resultText coloring.
		 */
		private int resultColor(String paramString)
		{
			if (StringUtil.isEmpty(paramString))
				paramString = "";
			if (paramString.contains("胜"))
				return this.outer.context.getResources().getColor(R.color.app_red);
			if (paramString.contains("平"))
				return this.outer.context.getResources().getColor(R.color.app_blue);
			return this.outer.context.getResources().getColor(R.color.app_green);
		}
	}

	/**
	 * Supplies the row cap that getCount reads.
	 */
	public static abstract interface DisplayLimitSource
	{
		public abstract int count();
	}
}
