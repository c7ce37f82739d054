/*
 * Carries two same-shaped lists, all matches and the user's followed ones, each with timing, date,
 * paging and MatchData rows.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

public class MatchListResponse extends BaseResponse{
	/**
	 * 对阵列表
	 */
	public MatchListData qry_matchs;
	
	/**
	 * 用户关注列表
	 */
	public MatchListData qry_user_matchs;

	public class MatchListData{
		public long cur_time;
		public List<MatchData> data;
		public String match_date;
		public long match_diff;
		public String page_index;
	}
}
