/*
 * Holds three int flags for the chat screen: bought, recommendation posted, and expert.
 */
package com.velsaren.qandroid.io.http.response;

/**
 * 聊球购买状态
 * 
 *
 */
public class QryChatOrderResponse extends BaseResponse {
	
	public QryChatOrder qry_chat_orders;
	
	public class QryChatOrder{
		public int has_order;  //购买状态 1购买，0未购买
		
		public int is_recom; //是否发布推荐：1.已发，0未发
		
		public int is_expert;  //是否专家：1.是专家 0非专家
	}
}
