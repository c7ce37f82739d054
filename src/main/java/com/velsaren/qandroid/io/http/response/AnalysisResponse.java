/*
 * Holds two payloads side by side: team matches under get_team_matchs and a match analysis under
 * qry_match_analysis. The analysis fields mirror each other for the home and guest sides.
 * Percentages are doubles, while the matching point values and descriptions are strings, so the
 * two kinds need different formatting.
 */
package com.velsaren.qandroid.io.http.response;

public class AnalysisResponse extends BaseResponse {
	public TeamMatchInfo get_team_matchs;
	public MatchAnalysisInfo qry_match_analysis;
	
	public class MatchAnalysisInfo {
		public double guest_attack_per;
		public double guest_defend_per;
		public double guest_per;
		public MatchRank[] guest_ranks;
		public double guest_zk_per;
		public String guest_zk_point;
		public double guest_zl_per;
		public String guest_zl_desc;
		public String guest_zl_point;
		
		public double home_attack_per;
		public double home_defend_per;
		public double home_per;
		public MatchRank[] home_ranks;
		public double home_zk_per;
		public String home_zk_point;
		public double home_zl_per;
		public String home_zl_desc;
		public String home_zl_point;
		
		/**
		 * These rank arrays are shared rather than per side; like the per-side arrays, each stays
		 * null if the reply leaves it out.
		 */
		public MatchRank[] cap_ranks;
		public MatchRank[] contry_ranks;
		
		public String analysis_desc;
		public String home_attack_desc;
		public String home_defend_desc;
		public String home_zk_desc;
		public String guest_attack_desc;
		public String guest_defend_desc;
		public String guest_zk_desc;
	}

}
