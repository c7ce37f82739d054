/*
 * A BaseResponse subclass whose UserInfo payload carries profile strings, a photo list, and two
 * lists built from the sibling RecordEntity and RecordInfoEntity types.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

/**
 *用户详情数据
 */
public class UserInfoResponse extends BaseResponse{


	public UserInfo qry_user_info;
	
	public class UserInfo {

		public String  user_no;
		public String nick_name;
		public int is_friend;
		public String portrait_pic;
		public String  signature;
		public List<String> photos;
		public List<RecordEntity> record;
		public List<RecordInfoEntity> r_info;
		public String rank;
		public String coin;
		public String acct_no;
	}
	
	public class RecordInfoEntity{
		public String cou;
		public int type;
	}
	
	/**
	 * RecordEntity keeps balance, tallies and rates as Strings, and only type is an int.
	 */
	public class RecordEntity{
		public int type;
		public String balance;
		public String win;
		public String draw;
		public String lost;
		public String win_rate;
		public String repay_rate;
	}
}
