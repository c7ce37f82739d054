/*
 * Declares its own nested HomeActEntity, which hides the top-level HomeActEntity inside this
 * class. Both fields here therefore use the nested, all-string version.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

public class HomeActResponse extends BaseResponse {
	
	public HomeActEntity home_act_conf;
	
	public HomeActList qry_act_conf;
	
	public class HomeActList{
		public List<HomeActEntity> data;	
	}
	
	/**
	 * Differs from the top-level HomeActEntity: it has no times and no award picture, and every
	 * value is a string.
	 */
	public class HomeActEntity{
		public String act_cd;
		public String act_title;
		public String bg_pic;
		public String show_tag;
		public String act_url;
		public String act_desc;
		public String show_type;
		public String show_num;
		public String show_rule;
	}

}
