/*
 * Binds a team's match history rows, showing league, time, teams, full and half-time scores, the
 * result and a lottery result, with even and odd rows striped. setTeamId chooses whose team name
 * is colored by the result, and setMatches replaces the list. getView creates or reuses a row and
 * passes the item to TeamMatchViewHolder.bind, which sets the row's texts, visibilities and
 * colors. bind reads context and teamId from the adapter when it runs, so a team id set after rows
 * exist shows only once those rows are drawn again.
 */
package com.velsaren.qandroid.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.TeamMatchInfo;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;

import java.util.List;

/**
 * <p>比赛列表 Adapter</p>
 */
public final class RecommendDetailAdapter extends BaseListAdapter<TeamMatchInfo.TeamMatchData> {
	
	/**球队id; none until set (the match's own info may answer after its history), so no row is highlighted */
	private String teamId = "";
	
    public RecommendDetailAdapter(Context context) {
        super(context);
    }

    /**
     * A null or empty id is ignored, so once an id is set it cannot be cleared through this
     * method.
     */
    public final void setTeamId(String teamId) {
        if (!StringUtil.isEmpty(teamId)) {
            this.teamId = teamId;
        }
    }
    
    /**
     * A null list leaves the rows as they are. Otherwise the items of the given list replace the
     * current ones.
     */
    public final void setMatches(final List<TeamMatchInfo.TeamMatchData> matches) {
        if (matches == null) {
            return;
        }
        items.clear();
        items.addAll(matches);
        notifyDataSetChanged();
    }

	@Override
	public final int getCount() {
		return super.getCount();
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		TeamMatchViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_my_guess_team, null);
			holder = new TeamMatchViewHolder();
			holder.leagueName = (TextView) convertView.findViewById(R.id.item_my_guess_league_name);
			holder.matchTime = (TextView) convertView.findViewById(R.id.item_my_guess_match_time);
			holder.matching = (TextView) convertView.findViewById(R.id.item_my_guess_team_matching);
			holder.homeTeamName = (TextView) convertView.findViewById(R.id.item_my_guess_home_team_name);
			holder.guestTeamName = (TextView) convertView.findViewById(R.id.item_my_guess_guest_team_name);
			holder.score = (TextView) convertView.findViewById(R.id.item_my_guess_score);
			holder.halfScore = (TextView) convertView.findViewById(R.id.item_my_guess_score_half);
			holder.result = (TextView) convertView.findViewById(R.id.item_my_guess_score_result);
			holder.capHint = (TextView) convertView.findViewById(R.id.item_my_guess_ball);
			holder.capTypeName = (TextView) convertView.findViewById(R.id.item_my_guess_cap_type_name);
			holder.capResult = (TextView) convertView.findViewById(R.id.item_my_guess_cap_result);

			convertView.setTag(holder);
			// The row height is fixed at 32dp and applied once, when the row is first inflated.
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AndroidUtil.dp2px(context, 32.0F)));
		} else {
			holder = (TeamMatchViewHolder) convertView.getTag();
		}
		
		// The background is chosen on every call because a recycled view may move between even and
		// odd positions. Positions 0, 2 and 4 get layout_state_even, and positions 1 and 3 get
		// layout_state_odd.
		if (position % 2 == 0) {
	        convertView.setBackgroundResource(R.color.layout_state_even);
		} else {
	        convertView.setBackgroundResource(R.color.layout_state_odd);
		}
        holder.bind(items.get(position));
		return convertView;
	}
    
    final class TeamMatchViewHolder {

        TextView leagueName;
        
        TextView matchTime;
        
        TextView matching;

        TextView homeTeamName;
        
        TextView guestTeamName;
        
        TextView score;
        
        TextView halfScore;
        
        TextView result;
        
        TextView capHint;
        
        TextView capTypeName;
        
        TextView capResult;

        public final void bind(final TeamMatchInfo.TeamMatchData data) {
            if (data != null) {
                leagueName.setText(data.league_name);
                matching.setText(data.matching);
                matchTime.setText(data.match_time);

                homeTeamName.setText(data.home_team_name);
                guestTeamName.setText(data.guest_team_name);
                // The score shows only when both sides are present: scores 2 and 1 give 2:1, and
                // otherwise a single space is shown.
                if (!StringUtil.isEmpty(data.home_team_score) && !StringUtil.isEmpty(data.guest_team_score)) {
                    score.setText(data.home_team_score + ":" + data.guest_team_score);
                } else {
                    score.setText(" ");
                }
                // The half-time score follows the same rule in brackets, so 1 and 0 give (1:0),
                // and otherwise an empty text is shown.
                if (!StringUtil.isEmpty(data.home_team_first_score) && !StringUtil.isEmpty(data.guest_team_first_score)) {
                    halfScore.setText("(" + data.home_team_first_score + ":" + data.guest_team_first_score + ")");
                } else {
                    halfScore.setText("");
                }
                // A missing result is shown as -.
                result.setText(StringUtil.isEmpty(data.match_result) ? "-" : data.match_result);
                                
                // 彩果
                if (StringUtil.isEmpty(data.cap_type_name) || StringUtil.isEmpty(data.match_cap_result)) {
                    // Unless both a type name and a cap result are present, the capHint view
                    // replaces that pair.
                    capHint.setVisibility(View.VISIBLE);
                    capTypeName.setVisibility(View.GONE);
                    capResult.setVisibility(View.GONE);
                } else {
                    capHint.setVisibility(View.GONE);
                    capTypeName.setVisibility(View.VISIBLE);
                    capResult.setVisibility(View.VISIBLE);
                    capTypeName.setText(data.cap_type_name);
                    capResult.setText(data.match_cap_result);
                }
                
                // 比赛结果
                if (!StringUtil.isEmpty(data.match_result)) {
                    // A result containing 胜 is red, one containing 平 is grey, and any other text
                    // is green. An empty result leaves the color untouched.
                    if (data.match_result.contains("胜")) {
                        result.setTextColor(context.getResources().getColor(R.color.red));
                    } else if (data.match_result.contains("平")) {
                        result.setTextColor(context.getResources().getColor(R.color.grey));
                    } else {
                        result.setTextColor(context.getResources().getColor(R.color.green));
                    }
                }
                // 球队名称
                homeTeamName.setTextColor(context.getResources().getColor(R.color.title));
                guestTeamName.setTextColor(context.getResources().getColor(R.color.title));
                // Both names are first reset to the title color, and then at most one is
                // recolored. If both ids equal teamId, the home team is checked first and takes
                // the color. While teamId is still its empty default, no non-empty id can equal
                // it, so neither name is highlighted.
                if (!StringUtil.isEmpty(data.home_team_id) && data.home_team_id.equals(teamId)) {
                    homeTeamName.setTextColor(getResultColor(data.match_result));
                } else if (!StringUtil.isEmpty(data.guest_team_id) && data.guest_team_id.equals(teamId)) {
                    guestTeamName.setTextColor(getResultColor(data.match_result));
                }
                // 彩果结果
                if (!StringUtil.isEmpty(data.match_cap_result)) {
                    // A cap result containing 赢 is red, one containing 输 is green, and anything
                    // else is grey.
                    if (data.match_cap_result.contains("赢")) {
                        capResult.setTextColor(context.getResources().getColor(R.color.red));
                    } else if (data.match_cap_result.contains("输")) {
                        capResult.setTextColor(context.getResources().getColor(R.color.green));
                    } else {
                        capResult.setTextColor(context.getResources().getColor(R.color.grey));
                    }
                }
            }
        }

        /**
         * Uses the same mapping as the result text. A null or empty result contains neither 胜 nor
         * 平, so it yields green.
         */
        private int getResultColor(String result) {
            result = StringUtil.isEmpty(result) ? "" : result;
            if (result.contains("胜")) {
                return context.getResources().getColor(R.color.red);
            } else if (result.contains("平")) {
                return context.getResources().getColor(R.color.grey);
            } else {
                return context.getResources().getColor(R.color.green);
            }
        }
    }
}
