/*
 * Record of one change to a match: the change type and status code, scores as strings, time values
 * and red card counts.
 */
package com.velsaren.qandroid.io.http.response;

/***
 * 刷新比赛变动数据
 * **/
public class MatchChangeData {

	public String match_id; // 赛事编号
	/** 1进球,2取消,3升级红牌,4情况2黄升值红，5比赛状态， 6直播打开，7直播关闭   **/
	public int chg_type;
	public int status_cd;
	public String home_team_score;
	public String guest_team_score;
	public String home_team_first_score;
	public String guest_team_first_score;
	public long even_time;
	public long running_time;
	public String team_flag; // 主队还是客队字段,1为:主队;2为客队'
	
	/**
	 * Red card counts are ints while the scores are strings, so the scores need parsing before
	 * comparison.
	 */
	public int home_red_card;
	public int guest_red_card;
	
}
