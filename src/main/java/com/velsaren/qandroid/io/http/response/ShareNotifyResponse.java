/*
 * A BaseResponse subclass whose ShareNotify payload holds two int counts, coin_num and act_num.
 */
package com.velsaren.qandroid.io.http.response;

/**
 * 通知服务器分享成功接口返回
 * @ClassName ShareNotifyResponse
 */
public class ShareNotifyResponse extends BaseResponse{

	public ShareNotify share_notify;
	
	public class ShareNotify {
		
		public int coin_num;
		public int act_num;
		
	}
}
