/*
 * Activity record with picture, link, tip, code and award picture; the start and end times are
 * primitive longs.
 */
package com.velsaren.qandroid.io.http.response;

//首页活动实体
public class HomeActEntity {
	public String bg_pic;
	public long start_time;
	public String act_url;
	public long end_time;
	public String act_tip;
	public String act_cd;
	public String award_pic;
	
}
