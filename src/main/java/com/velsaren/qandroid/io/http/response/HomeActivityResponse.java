/*
 * Unlike HomeActResponse, get_home_act uses the top-level HomeActEntity, which has long start and
 * end times.
 */
package com.velsaren.qandroid.io.http.response;

/***
 * 首页活动
 * **/
public class HomeActivityResponse extends BaseResponse {
	
	public HomeActEntity get_home_act;

}
