/*
 * A data holder with two fields of one SearchInitEntity shape, holding team, league and expert
 * lists, plus a SearchMatch that wraps a list of match rows.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

public class SearchInitResponse extends BaseResponse{

	public SearchInitEntity get_search_inits;
	public SearchInitEntity qry_searchs;
	
	public SearchMatch qry_search_matchs;
	
	public class SearchInitEntity{
		public List<MatchsEntity> teams;
		/**
		 * These lists reuse element types nested in LeagueListResponse and
		 * SpecialistSearchResponse instead of declaring their own.
		 */
		public List<LeagueListResponse.LeagueData> leagues ;
		public List<SpecialistSearchResponse.QryExperts.ExpertData> experts  ;	
	}
	
	public class SearchMatch{
		public List<MatchsEntity> data;
	}
}
