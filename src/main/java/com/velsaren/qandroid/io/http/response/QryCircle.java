/*
 * Holds the followed-circle count and a list of circles with description, logo, type, follow flag
 * and counts.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

public class QryCircle {
	public int my_follow_num;
	public List<CircleData> data;
	
	public class CircleData{
		public String circle_desc;
		public String logo_pic;
		public String circle_id;
		public String circle_name;
		public long follow_num;
		public String type_name;
		public int circles_type;//圈子类型：0-未分类 1：大圈子 2：小圈子,3:系统,4：会员，5：热门推荐,6球队圈
		public int follow_flag;//是否关注该圈子 0未关注1已关注
		public long note_num;
		/**
		 * recom_follow_flag is separate from follow_flag; nothing here links them.
		 */
		public int recom_follow_flag;
	}

}
