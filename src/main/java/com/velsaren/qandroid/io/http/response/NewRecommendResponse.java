/*
 * Holds several recommendation replies, each in its own field: tab entries, service stats, a match
 * forecast package, and expert or user recommendation pages.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

/**
 * 获取新的推荐
 * 
 *
 */
public class NewRecommendResponse extends BaseResponse {

	public RecomTypeList get_recom_home;

	/**
	 * get_service_stat reuses RecomTypeList, so stats arrive as RecomType entries.
	 */
	public RecomTypeList get_service_stat;

	public MatchJiePanList qry_match_jiepan;

	public QryExpertRecoms qry_expert_recoms;

	public QryExpertRecoms qry_user_recoms;

	public class RecomTypeList {
		public List<RecomType> data;
	}

	public class RecomType {
		/**
		 * tab_type and obj_type are strings, so compare them as text.
		 */
		public String tab_type; // 页面跳转的类型,  1,竞彩专家 2：神预测，3：智能推荐
		public String title;
		public String url;
		public String result;
		public String pic; //图片
		public String last_desc; // 期望胜率描述
		public String buy_num; // 已购人数
		public String obj_type; // 跳转的类型1：自定义页面模板类型 1,竞彩专家 2：神预测，3：智能推荐
		public String template_id; //模板id
		public String obj_id; // 跳转的类型扩展字段
	}

	public class QryExpertRecoms{
		public String page_index;
		public List<MatchRecommendResponse.MatchQryMatchRecoms.MatchRecoms> data;
	}

	public class MatchJiePanList {
		public MatchForcast forcast;
	}
}
