/*
 * get_recom_match and get_recom_detail share one RecommendInfoEntity shape, so code can read
 * either field through the same type. The entity bundles price options, purchase counts, the
 * match, content items and the recommending user.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

public class BloggerRecommendInfoResponse extends BaseResponse {
	
	public RecommendInfoEntity get_recom_match;
	public RecommendInfoEntity get_recom_detail;
	
	public class RecommendInfoEntity{
		public int buy_num;
		// 购买价格数组
		public Integer[] price_conf;
		// 收入
		public String profit;
		// 购买列表中置顶/套餐推荐数量
		public int top_num;
		// 购买列表中串关推荐数量
		public int step_num;
		// 最后一场比赛的开赛时间描述
		public String time_desc;
		// 推荐原因
		public String reason;
		public MatchsEntity match;
		public int recom_type;
		public int max_price;
		public List<ContentEntity> content;
		/**
		 * price and buy_money are strings while max_price is an int, so parse them before
		 * comparing.
		 */
		public String price;
		// 本场公开，0-否，1-置顶推荐，2-串关推荐 
		public int is_top;
		// 1-是，0-否 
		public int is_step;
		public String max_count;
		public String min_count;
		public String min_odds;
		public BloggerUserInfo user;
		public String buy_money;
		/**
		 * recom_time is a primitive long, so it reads 0 rather than null when unset.
		 */
		public long recom_time;
	}

}
