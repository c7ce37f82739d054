/*
 * Returns a trade number plus effect and expiry dates, all as strings, for a created user service.
 */
package com.velsaren.qandroid.io.http.response;

public class JiepanCrtUserServiceResponse extends BaseResponse {
	
	public CrtUserService crt_user_service;
	
	public class CrtUserService{
		public String trade_no;
		public String effect_date;
		public String expire_date;
	}

}
