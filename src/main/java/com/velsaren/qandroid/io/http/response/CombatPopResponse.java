/*
 * Holds a popup decision: title and content strings and the int is_pop flag that gates showing
 * them.
 */
package com.velsaren.qandroid.io.http.response;

/***
 * 请求是否弹出弹出支墙报
 * **/
public class CombatPopResponse extends BaseResponse {
	
	public CombatPopEntity combat_pop;
	
	public class CombatPopEntity{
		public String content;
		// 是否弹出框，0-不弹，1-弹，必要时需要继续触发消息按钮的激活 
		public int is_pop;
		public String title;
	}

}
