/*
 * Reuses ExpertMatchListEntity, so hot recommendations arrive as a string page index and a
 * MatchsEntity list.
 */
package com.velsaren.qandroid.io.http.response;

/**
 * 请求热门推荐
 * 
 */
public class HotRecomsResponse extends BaseResponse {
	public ExpertMatchResponse.ExpertMatchListEntity qry_hot_recoms;
}
