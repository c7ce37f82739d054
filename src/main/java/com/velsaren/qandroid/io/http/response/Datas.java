/*
 * Generic message row that covers both chat and notification fields; evt_param names the target
 * object through obj_id and $ref.
 */
package com.velsaren.qandroid.io.http.response;

public class Datas {

    public String chat_id;
    public String user_no;
    public String user_pic;
    	
	public String msg_id;
	public String msg_title;
	public int msg_num;
	/**
	 * group_type starts at -1 rather than 0, so an unset group can be told apart from a group
	 * value of 0.
	 */
	public int group_type = -1;
	/**
	 * crt_time is a primitive long, so it reads 0 when absent.
	 */
	public long crt_time;
	public int msg_type;
	public String time_desc;
	public String msg_evt;
	public String msg_content;
    public String url;
    public String group_name;
	public EvtParam evt_param;
	
	public class EvtParam{
		public String obj_id;
		/**
		# 打开专家页面-user_no
		# 跳转详情：
		# 跳转走盘报告-MsgPush
		# 跳转发贴推荐-MatchRecom：match_id，recom_type
		# 跳转赛事card-MatchObj：match_id
		 * 
		 * */
		public String $ref;
	}
}
