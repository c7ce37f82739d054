/*
 * A plain data object that does not extend BaseResponse. It holds three lists of TeamMatchData
 * rows, integer his_win, his_even and his_lost counts, a his_desc array, and paired home and guest
 * id, name and percentage strings.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

/**
 * 球队交锋数据
 * @ClassName TeamMatchInfo
 */
public class TeamMatchInfo {

	public List<TeamMatchData> history_matchs;
	public List<TeamMatchData> home_matchs;
	public List<TeamMatchData> guest_matchs;
	/**
	 * The three tallies are primitive ints, so a value that is never set reads as 0 rather than
	 * null, unlike the String fields beside them.
	 */
	public int his_win;
	public int his_even;
	public int his_lost;
	public String[] his_desc;
	public String home_team_id;
	public String guest_team_id;
	public String home_team_name;
	public String guest_team_name;
	public String home_per;
	public String guest_per;
	public String home_cap_win_per;
	public String guest_cap_win_per;
	public String home_cap_win;
	public String guest_cap_win;
	public String home_win_desc;
	public String guest_win_desc;
	public String home_win_per_desc;
	public String guest_win_per_desc;
	
	/**
	 * 球队交锋信息
	 */
	public class TeamMatchData{

		/**
		 * Every field of a row is a String, scores included, so any numeric use needs the caller
		 * to parse it.
		 */
		public String match_time;
		public String league_name;
		public String home_team_first_score;
		public String guest_team_first_score;
		public String home_team_score;
		public String guest_team_score;
		public String home_team_name;
		public String guest_team_name;
		public String home_team_id;
		public String guest_team_id;
		public String match_cap_result;
		public String cap_type_name;
		public String match_result;
		public String matching;
	}
}
