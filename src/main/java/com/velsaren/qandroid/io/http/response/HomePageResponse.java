/*
 * Home page payload holding one activity, banners, matches and service entries; the activity uses
 * the top-level HomeActEntity.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

public class HomePageResponse extends BaseResponse {
	
	public GetHomeEntity get_home;
	
	public class GetHomeEntity{
		public HomeActEntity act;
		public List<BannersEntity> banners;
		public List<MatchsEntity> matchs;
		public List<SrvsEntity> srvs;
	}
	
	public class SrvsEntity{
		public String  srv_cd;
		public String  srv_logo;
		public String  srv_name;
		/**
		 * srv_id is a long, while the other service identifiers are strings.
		 */
		public long  srv_id;
		/***
		 * 是否收费专家 0-免费  1-收费
		 * **/
		public int  is_charge;
		public String  srv_tip;
	}

}
