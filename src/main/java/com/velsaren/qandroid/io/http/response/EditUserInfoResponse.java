package com.velsaren.qandroid.io.http.response;

public class EditUserInfoResponse extends BaseResponse {
	
	public EditUserInfo edit_user_info;
	
	/**
	 * Every field is text, including the codes and balances; parse them before doing arithmetic.
	 */
	public class EditUserInfo{
		/**
		 * out realname=真实姓名
		out address=地址
		out gender=性别，0=男，1=女
		out nick_name=昵称
		out login_type=登录账户类型，0=微信，1=手机号
		out grade_level=会员等级，0=普通，1=VIP
		out certi_no=银行卡号
		out mobile_phone=手机号
		out point=账户余额
		out gold=充值金币
		out portrait_pic=头像
		out signature=简介

		 * **/
		public String realname;
		public String address;
		public String gender;
		public String nick_name;
		public String login_type;
		public String grade_level;
		public String certi_no;
		public String mobile_phone;
		public String point;
		public String gold;
		public String portrait_pic;
		public String signature;
	}
	
}
