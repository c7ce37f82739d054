/*
 * Home page of the circle area: banners, circle summaries and notes with a page index, plus a
 * separate qry_circles payload. Notes reuse the NoteResponse type from HomePagerInfoNoteResponse.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

/***
 * 全局圈主页返回
 * **/
public class CirclePageHomeResponse extends BaseResponse {
	
	public CircleHome get_circle_home;
	
	public QryCircle qry_circles;
	
	public class CircleHome{
		public List<Banners> banners;
		public List<Circles> circles;
		public List<HomePagerInfoNoteResponse.HomeInfo.NoteResponse> notes;
		
		public int page_index;
		
		public class  Banners{
			public String info_pic;
			public String info_url;
			public String obj_id;
			/**
			 * obj_type is a String here, while BannersEntity keeps it as an int.
			 */
			public String obj_type;
		}
		public class Circles{
			public String circle_id;
			public String circle_name;
			public String logo_pic;
			/**
			 * follow_num is a primitive long, so it reads 0 when absent.
			 */
			public long follow_num;
		}

	}

}
