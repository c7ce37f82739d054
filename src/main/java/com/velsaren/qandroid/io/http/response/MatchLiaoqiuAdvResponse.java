/*
 * Holds the advert list for the match chat screen, nested as qry_adverts.data, each entry giving
 * content, id, title, type code, image and link.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

/**
 * 聊球广告Response
 * 
 * 
 */
public class MatchLiaoqiuAdvResponse extends BaseResponse {

	public QryAdverts qry_adverts;

	public class QryAdverts {

		public List<QryAdvertsData> data;
		
		public class QryAdvertsData{
			public String adv_content;  //广告内容
			public String adv_id;  //广告id
			public String adv_title; //广告标题
			public String adv_cd; //广告类型
			public String adv_pic;  //广告图
			public String adv_url;  //广告链接
		}
	}
}
