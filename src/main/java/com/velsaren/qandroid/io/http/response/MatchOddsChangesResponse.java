/*
 * Holds odds changes: current rows reuse MatchOddsListData, while his_data gives named win, lost,
 * even and total counts as strings.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

/**
 * 欧赔变化
 * 
 *
 */
public class MatchOddsChangesResponse extends BaseResponse {

	public QryOddsChgs qry_odds_chgs;
	
	public class QryOddsChgs{
		public List<MatchOddsListResponse.MatchQryOdds.MatchOddsListData> data;
		public List<MatchOddsHisData> his_data;
		
		public class MatchOddsHisData{
			public String win_num;
			public String lost_num;
			public String even_num;
			public String name;
			public String total_num;
		}
	}
}
