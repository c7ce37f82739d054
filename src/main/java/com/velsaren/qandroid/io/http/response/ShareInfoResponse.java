/*
 * A BaseResponse subclass carrying one GetShareInfo with share id, URL, picture, title and text
 * strings.
 */
package com.velsaren.qandroid.io.http.response;

public class ShareInfoResponse extends BaseResponse{

	public GetShareInfo get_share_info;
	
	public class GetShareInfo{
		public String share_id;
		public String share_url;
		public String share_pic;
		public String title;
		public String text;
		
	}
}
