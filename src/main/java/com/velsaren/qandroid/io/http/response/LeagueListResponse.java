/*
 * Three fields share one LeagueList type, so whichever key the reply fills can be read the same
 * way. LeagueData carries two id and name pairs and a local isChecked flag.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

/**
 * 请求全部联赛列表
 *
 */
public class LeagueListResponse extends BaseResponse {
	
	public LeagueList qry_leagues;
	// 联赛列表
	public LeagueList qry_recom_leagues;
	// 用户设置的联赛列表
	public LeagueList qry_newrecom_leagues;
	// 新推荐中的联赛接口
	
	public class LeagueList{
		public List<LeagueData> data;
	}
	
	public class LeagueData{
		public String l_id;
		public String l_name;
		public int match_num;
		// 赛事数量
		public int is_hot;
		// 是否热门赛事0-否，1-是
		
		public int is_jc;
		public  String letter;
		/**
		 * league_id is an int while l_id is a String; the two pairs are separate fields, and
		 * nothing here copies one into the other.
		 */
		public int league_id;
		public String league_name;
		/** 是否选择相关联赛 **/
		public boolean  isChecked = false;

	}
	
}
