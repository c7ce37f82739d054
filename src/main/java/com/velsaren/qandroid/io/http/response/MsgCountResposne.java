/*
 * Holds the unread message count in get_count.msg_num.
 */
package com.velsaren.qandroid.io.http.response;

/**
 * 获取未读消息数量
 * 
 */
public class MsgCountResposne extends BaseResponse {
	public MsgNumber get_count;

	public class MsgNumber{
		public int msg_num; //未读数量
	}
}
