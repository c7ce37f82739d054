/*
 * Wraps the outcome of a buy request as the String result_val; it must be compared as text or
 * parsed before any numeric check.
 */
package com.velsaren.qandroid.io.http.response;

public class BuyRecommendResponse extends BaseResponse {
	
	public Buyrecommend buy_recom;
	
	public class Buyrecommend{
		/**
		 *  购买推荐操作结果：
		  out result_val=0-购买成功，1-VIP不用购买，2-购买中，3-已购买，4-不支持购买该场推荐（用作只支持关注不支持购买等情况）
		  
		 * **/
		public String result_val;
	}

}
