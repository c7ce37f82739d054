/*
 * Holds the recommendation league list as qry_recom_leagues.data, reusing
 * LeagueListResponse.LeagueData rows.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

public class RecommendFilterResponse extends BaseResponse{
    public QryRecomLeagues qry_recom_leagues;
    
    public class QryRecomLeagues {
        public List<LeagueListResponse.LeagueData> data;
    }
}
