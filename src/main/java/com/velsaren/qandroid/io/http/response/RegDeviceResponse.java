/*
 * A BaseResponse subclass whose only payload is a single sys_flag string.
 */
package com.velsaren.qandroid.io.http.response;

public class RegDeviceResponse extends BaseResponse {

	public RegDiveceData reg_device;
	
	public class RegDiveceData{
		public String sys_flag;
	}
}
