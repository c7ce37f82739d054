/*
 * Holds a match tendency summary: overall text plus amount and rate rows, each a string array.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

/**
 * 赛事倾向Response
 * 
 *
 */
public class MatchTendencyResponse extends BaseResponse {

	public int msg_code;

	public MatchTendencyQry qry_match_tendency;

	public class MatchTendencyQry {

		public String sum_desc; // 总体说明

		public List<String[]> jc_amounts;

		public List<String[]> jc_rates;
	}
}
