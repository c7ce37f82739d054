/*
 * A page of MatchsEntity items plus a game count; both the count and the page index are held as
 * strings.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

//热门赛事

public class HotMatchResponse extends BaseResponse {
	public HotMatchEntity qry_hot_matchs;
	
	public class HotMatchEntity{
		public List<MatchsEntity> data;
		public String game_num;
		public String page_index;
	}
		
}
