package com.velsaren.qandroid.io.http.response;

import java.io.Serializable;

/**
 * 神枪手对阵列表Data
 * 
 */
public class MatchData implements Serializable {
	/**
	 * Fixed at 1; changing the fields without bumping it can break reading of objects saved under
	 * the old layout.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Paired with match_time so the client can work out the gap to kick-off from server time
	 * rather than device time.
	 */
	public long cur_time; // 当前时间，供客户端算出跟比赛开始的时间差

	public int status_cd; // 0：未开赛，1：上半场，2中场，3：下半场，-1：完赛

	public String league_name; // 联赛名称

	public String league_color; // 联赛颜色

	/**
	 * The meaning shifts with status_cd: start time before the match ends, full score once it is
	 * -1.
	 */
	public String match_time;// 开赛时间,比赛完成的时候是全场比分

	public String home_team_name;// 主队名称

	public String home_team_logo;// 主队LOGO

	public String guest_team_name;// 客队名称

	public String guest_team_logo;// 客队LOGO

	public String match_id;// 比赛编号

	public String home_team_id;// 主队ID

	public String guest_team_id;;// 客队ID

	public String home_team_score;// 主队得分

	public String guest_team_score;// 客队得分

	public String match_lable;// 比赛进行时间描述

	public String europe_odds;// 欧赔

	public String asian_odds;// 亚盘

	public String match_date_diff; // 与相对日期的绝对跟相对差异 1

	/**
	 * Kept apart from home_red_card and guest_red_card; nothing here keeps them in step.
	 */
	public boolean isRedCard;

	public String ex_start_time;// 初盘时间

	public String pl_start_time;// 初赔

	public int is_favorte;// 是否关注
	public int is_bet;// 是否神预测 1：是 0： 否
	public int is_live;// //0:无直播 1:有直播
	public String league_level;// 1杯赛，2联赛

	public String home_team_rank;// 主队排名

	public String guest_team_rank;// 客队排名

	public String cap_type_name; // 亚盘说明标签

	public long running_time;

	public long running_update_time;

	public String m_num; // 竞彩的时间编号

	public String home_team_first_score;// 主队得分

	public String guest_team_first_score;// 客队得分

	public int is_top;// 是否推荐
	public int is_video;// 是否有视频

	public long update_time;

	public String w_temp;

	public int w_code;// 天气id

	public long hf_start_time; // 半场时间

	public long lf_start_time; // 全场时间

	public String home_rank_name;// 主队积分排名

	public String guest_rank_name;// 客队积分排名

	public String group_date;

	/**
	 * 标签
	 */
	public String flag;

	public int h_yellow; // 主队黄牌数

	public int g_yellow; // 客队黄牌数

	public int home_red_card; // 主队红牌数

	public int guest_red_card; // 客队红牌数

	public int mark_analy;

	public int is_analysis;

	/**
	 * Starts at -1 so a missing count can be told apart from a real zero.
	 */
	public int comment_num = -1;

	public String match_tip;

}
