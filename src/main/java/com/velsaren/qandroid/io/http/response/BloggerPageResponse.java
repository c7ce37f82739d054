/*
 * Carries a blogger's recommendation analysis: a total count, per-type analysis entries and recent
 * recommendation data.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

public class BloggerPageResponse extends BaseResponse {
	
	public RecomAnalysisEntity recom_analysis;
	
	public class RecomAnalysisEntity{
		public int recom_total;
		public List<AnalysisEntity> analysis;
		/** 近期推荐数据 **/
		public List<RecommendDatas> recoms;
    }
	
	public class AnalysisEntity{
		/**
		 * analysis_name and hit_rate are two separate arrays; nothing here forces them to have the
		 * same length.
		 */
		public String[] analysis_name;
		public String[] hit_rate;
		public int recom_type;
		public String tip;
	}

}
