/*
 * Holds the home page payload under get_home_v2: service configs, banners, featured experts, tip
 * strings and match cards.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

/**
 * 首页
 * 
 * 
 */
public class NewHomePageResponse extends BaseResponse {
    
	public GetHomeEntity get_home_v2;
	
	public class GetHomeEntity{
		public List<ServiceConfig> srv_confs;
		public List<BannersEntity> banners;
		public List<SpecialistSearchResponse.QryExperts.ExpertData> experts;
    	public String[] tips;
    	public List<MatchsEntity> matchs;
	}
}
