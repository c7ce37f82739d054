/*
 * Reply holder: a page cursor string and a list of BloggerUserInfo entries.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

public class MoodsByhResponse extends BaseResponse {
	public ByhUserList qry_moods_byh;
	
	public class ByhUserList {
		public String page_index;
		public List<BloggerUserInfo> data;
	}
}
