/*
 * A data holder extending BaseResponse with one GetUser payload: account strings and ints,
 * per-platform is_bind ints, a photo list and a nested UserEXT of six strings.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

public class UserCenterResponse extends BaseResponse {

	public GetUser get_user;
	
	public class GetUser{
		public int login_type;
		
		/**
		 * coin is a String while recom_income is a double, so these two amounts reach callers as
		 * different types.
		 */
		public String coin;
		public double recom_income ; //推荐达人的佣金
		public String uid;
		public String portrait_pic;
		public String signature;
		public String mobile_phone;
		public int user_type;
		public String client_id;
		
		public String grade_level;
		public String user_no;
		public String is_set_info;
		
		public String expert_level;
		public String user_num;
		public String nick_name;
		public String gender;
		public String point;
		public String login_num;
		
		/**
		 * Primitive int fields like these default to 0 when never set, so a 0 cannot be told apart
		 * from an absent value.
		 */
		public int is_bind_qq;
		public int is_bind_wx;
		public int is_bind_sina;
		
		public List<String> photos;
		public UserEXT user_ext;
		
		public int is_expert;
		public int is_get;

		public int is_nick_edit;

		public int is_first_reg;
		public int diamend;
		public int reg_type;
		
		public class UserEXT{
			public String cur_channel;
			public String cur_sm;
			public String cur_dt;
			public String reg_channel;
			public String reg_act_cd;
			public String reg_sm;
			
		}
	}
}
