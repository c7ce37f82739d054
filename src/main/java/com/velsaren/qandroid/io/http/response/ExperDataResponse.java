/*
 * qry_expert_analysis and qry_experts share one paged type whose items reuse MatchRecoms from
 * MatchRecommendResponse.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

/***
 * 专家资料
 * **/
public class ExperDataResponse extends BaseResponse {
	
	public QryExpertAnalysis qry_expert_analysis;
	
	public QryExpertAnalysis qry_experts;
	
	public class QryExpertAnalysis{
		public int page_index;
		public List<MatchRecommendResponse.MatchQryMatchRecoms.MatchRecoms> data;
		
	}

}
