/*
 * Carries separate home and guest match lists. Each side also has one result summary and an array
 * of handicap rows, all of type MatchRank.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

/***
 * 主客队之前比赛
 * 
 */
public class FutureMatchResponse extends BaseResponse {

	public FutureMatchData qry_future_matchs;

	public class FutureMatchData {
		public List<MatchData> guest_matchs;
		public List<MatchData> home_matchs;
		public MatchRank guest_results; // 一级标题
		public MatchRank home_results;
		public MatchRank[] guest_handicaps; // 二级标题
		public MatchRank[] home_handicaps;
	}
}
