package com.velsaren.qandroid.io.http.response;

/**
 * comment_id is a primitive long, so a missing value reads as 0.
 */
public class MatchMsg{
	public String event;//消息标题
	public String content;//消息内容
	public long comment_id;//跳转评论使用
}
