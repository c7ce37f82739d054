/*
 * Adds only the int h5_mode flag to the base fields; the flag reads 0 when unset.
 */
package com.velsaren.qandroid.io.http.response;

public class H5Response extends BaseResponse {
	/***
	 * h5_mode状态
	 * **/
	public int h5_mode; // 2：请求返回h5，而且给下载地址。

}
