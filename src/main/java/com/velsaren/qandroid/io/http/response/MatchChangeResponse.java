/*
 * Carries a match-change query result: one MatchChange block plus a separate top-level match_date
 * value.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

public class MatchChangeResponse extends BaseResponse{
	public MatchChange qry_match_chg;
	public long match_date;
	
	public class MatchChange{
		public long cur_time;
		public List<MatchChangeData> data;
		public long match_diff;
	}

}
