/*
 * Wraps the list of InfoTabsEntity tab descriptors under qry_info_types.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

/***
 * 资讯类型
 * **/
public class InfoTypeResponse extends BaseResponse {

	public InfoTypeList qry_info_types;

	public class InfoTypeList {
		public List<InfoTabsEntity> data;
	}
}
