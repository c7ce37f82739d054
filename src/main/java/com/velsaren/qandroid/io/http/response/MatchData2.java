/*
 * Holds one match row for the discussion list: status, teams, scores, timing, ranks and card
 * counts, as a Serializable subset of the fields MatchData carries.
 */
package com.velsaren.qandroid.io.http.response;

import java.io.Serializable;

/**
 * 对阵列表讨论对象
 *
 */
public class MatchData2 implements Serializable{
	private static final long serialVersionUID = 1L;
	public long cur_time; //当前时间，供客户端算出跟比赛开始的时间差

	public int status_cd; //0：未开赛，1：上半场，2中场，3：下半场，-1：完赛

	public String league_name; //联赛名称

	/**
	 * Readers must check status_cd before parsing this value, since a finished match (-1) stores
	 * the score here instead of a time.
	 */
	public String match_time;//开赛时间,比赛完成的时候是全场比分

	public String home_team_name;//主队名称

	public String home_team_logo;//主队LOGO

	public String guest_team_name;//客队名称

	public String guest_team_logo;//客队LOGO

	public String match_id;//比赛编号

	public String home_team_id;//主队ID

	public String guest_team_id;;//客队ID

	public String home_team_score;//主队得分

	public String guest_team_score;//客队得分

	public String match_lable;//比赛进行时间描述

	public String cap_type_name; //亚盘说明标签

	public long running_time;

	public long running_update_time;

	public String home_team_first_score;//主队得分

	public String guest_team_first_score;//客队得分

	public long update_time;

	public String match_tip;

	public String league_level;//1杯赛，2联赛

	public String home_team_rank;//主队排名

	public String guest_team_rank;//客队排名

	/**
	 * 标签
	 */
	public String flag;

	public String group_date;

	public int is_analysis;

	public int is_favorte;

	public int is_live;

	public int home_red_card; //主队红牌数

	public int guest_red_card; //客队红牌数

	/**
	 * Nothing here derives isRedCard from home_red_card or guest_red_card, so the three stay
	 * consistent only if they are set together.
	 */
	public boolean isRedCard;

}
