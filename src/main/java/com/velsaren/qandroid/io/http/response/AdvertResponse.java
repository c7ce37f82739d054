/*
 * Response holder whose qry_adverts field wraps a list of advert entries, each with code, id,
 * picture and link strings.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

/***
 * 资讯-广告图返回
 * **/
public class AdvertResponse extends BaseResponse {
	
	public AdvertListEntity qry_adverts;
	
	public class AdvertListEntity{
		/**
		 * Reference fields default to null, so this list is null when the payload omits it.
		 */
		public List<AdvertEntity> data;
	}
	
	public class AdvertEntity{
		public String adv_cd;
		public String adv_id;
		public String adv_pic;
		public String adv_url;
	}

}
