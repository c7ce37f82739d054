/*
 * A BaseResponse subclass that exposes only a user_no and an access_token string.
 */
package com.velsaren.qandroid.io.http.response;

/**
 * 用户登陆或注册接口相应数据
 */
public class UserResponse extends BaseResponse{

	public String user_no;
	public String access_token;
}
