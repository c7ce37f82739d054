/*
 * A data holder with no logic. It extends BaseResponse with one QryRecomMatchs, which wraps a
 * page_index string and a list of RecomMatchData rows, each made of match strings and one int
 * status.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

/**
 * 推荐赛事数据
 * @ClassName RecommendMatchResponse
 */
public class RecommendMatchResponse extends BaseResponse{

	public QryRecomMatchs qry_recom_matchs;
	
	/**
	 * The nested classes are non-static inner classes, so each instance is bound to an enclosing
	 * object.
	 */
	public class QryRecomMatchs{
		public String page_index;
		public List<RecomMatchData> data;
		
		public class RecomMatchData{
			public String g_name;
			public String m_time;
			public int status;
			public String l_name;
			public String l_style;
			public String l_id;
			public String m_id;
			public String h_name;
			public String play_names;
			public String play_types;
			public String group_date;
		}
	}
}
