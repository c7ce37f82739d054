/*
 * A page of MatchsEntity items under get_expert_match; HotRecomsResponse reuses this same inner
 * type.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

public class ExpertMatchResponse extends BaseResponse {

	public ExpertMatchListEntity get_expert_match;

	public class ExpertMatchListEntity {
		public String page_index;
		public List<MatchsEntity> data;
	}

}
