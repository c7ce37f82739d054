/*
 * Describes one match comment with its author details and an optional ShareInfo for a shared
 * recommendation, as public fields with no behaviour.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

public class MatchComments{
	public int comment_type;
	public int content_type;
	/**
	 * comment_id is a boxed Long, so it can be null when absent, unlike the int flags below, which
	 * default to 0.
	 */
	public Long comment_id;
	public String content;//评论内容
	public String crt_time;//评论时间
	public String title;
	public String nickname;
	
	public String grade_level;
	public int expert_level;
	
	public String portrait_pic;
	public String user_no;
	public List<String> user_tags;
	public int is_expert;//0:普通用户；1：专家
	public int is_self;//1:自己
	public int is_at;//缺省为0，1，2
	public String time_desc;
	public ShareInfo share_info;
	
	/**
	 * ShareInfo is a non-static inner class, so creating one needs an enclosing MatchComments
	 * instance.
	 */
	public class ShareInfo{
		public String recom_id;
		public String share_key;
		public String order_type;
		public String forcast;
		public int price;
		public Long prize_money;
		public Long item_money;
		public int buy_num;
		public int is_hit;
		public String result_str;
		public String result;
		public String item_status;
		public String item_id;
		public String item_bet;
		public int share_type;
		public String item_status_msg;
		public String tip;
		public int is_inplay;
		public double match_odds;
		public int status;
		public int recom_type;
	}

}
