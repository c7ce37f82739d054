/*
 * Holds jc and pk totals, a jc link and a list of entries, each with title, picture, prize, room,
 * type, play count and end time.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

public class JCPKResponse extends BaseResponse {
	
	public JCPKListEntity get_jcpk_info;
	
	public class JCPKListEntity{
		public String jc_total;
		public String pk_total;
		public String jc_url;
		public List<JCPKEntity> data;
		
	}
	
	
	public class JCPKEntity{
		
		public String title;
		public String pic;
		public String prize;
		public String room_id;
		public int obj_type;
		public String play_num;
		/**
		 * end_time is a string here, unlike the long times in the activity records.
		 */
		public String end_time;
		
	}
}
