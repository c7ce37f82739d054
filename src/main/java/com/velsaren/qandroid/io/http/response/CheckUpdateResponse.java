package com.velsaren.qandroid.io.http.response;

/***
 * 检测是否有新版本&没有则返回和现版本一样的信息
 * **/
public class CheckUpdateResponse extends BaseResponse {
	
	public UpdateInfo check_update;
	
	/**
	 * An empty app_desc also means there is no update, in addition to app_update being 0.
	 */
	public class UpdateInfo{
		/**
		 *  返回的是否有新版本数据：
		  out app_update=0-无更新，否则有更新
		  out is_forse=0-可选更新，1-强制更新
		  out app_url=新版本下载地址
		  out app_md5=新版本文件的md5值
		  out app_desc=新版本说明，空表示无更新

		 * **/
		public String app_desc;
		public String app_md5;
		public int app_update;
		public String app_url;
		/**
		 * Spelled is_forse to match the reply key; renaming it stops parsing.
		 */
		public int is_forse;
	}

}
