/*
 * Groups several match payloads in one class: scene data with odds, comments and messages, a
 * comment page, a new comment id and live odds. Each payload is a separate field, and any field
 * absent from the reply stays null.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

public class MatchBroadCastResponse extends BaseResponse {
	
	/**
	 * msg_code is an extra int kept beside the base result_code.
	 */
	public int msg_code;

	
	public MatchQryScene qry_match_scene;
	
	public class MatchQryScene {		// 走地比分
		public List<MatchOdds> odds;
		public List<MatchComments> comments;
		public List<MatchMsg> msg;
		/**
		 * odds_time, like cur_time in the live odds, is a boxed Long, so a missing time is null
		 * rather than 0.
		 */
		public Long odds_time;
		public class MatchOdds {
			/** 胜赔率  **/
			public String win_odds;
			/** 平赔率  **/
			public String even_odds;
			/** 负赔率  **/
			public String lost_odds;
			
			public String first_win_odds;
			public String first_even_odds;
			public String first_lost_odds;
			
			public String  odds_type;
		}

		
	}


	public MatchQryComments qry_comments;
	
	public class MatchQryComments {
		public List<MatchComments> data;
		public int page_index;
		
	}
	
	public MatchAddComment add_comment;
	
	public class MatchAddComment {
		/**
		 * comment_id is a boxed Long that stays null if the reply omits it.
		 */
		public Long comment_id;
	}
	

	/**
	 * 		cur_time=当前时间（主要用于和客户端时间进行校正，同时作为下一次请求的指针）
data=[{
match_status=比赛状态（参考比赛状态字典）
odds_type=赔率类型（0=初盘，1=即盘）
chg_type=变化类型（0=无，1=升，2=降）
first_win_odds=初胜赔
first_even_odds=初平赔
first_lost_odds=初负赔
win_odds=即胜赔
even_odds=即平赔
lost_odds=即负赔
}]
	 */
	public MatchQryLiveOdds qry_live_odds;
	
	public class MatchQryLiveOdds {		// 走地比分
		
		public List<MatchOddsData>  data;
		public Long  cur_time;		
	}
	

}
