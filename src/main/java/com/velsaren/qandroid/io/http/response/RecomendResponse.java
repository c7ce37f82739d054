/*
 * Holds the expert service picker: recommended items to jump to and available services with rates
 * and type codes.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

/**
 * 身份确认-> 专家服务选择
 */

public class RecomendResponse extends BaseResponse {

	public QryServices qry_services;

	public class QryServices {
		public List<Recoms> recoms;
		public List<Datas> data;

		public class Recoms {
			public String user_code;
			public String obj_id;
			public String nick_name;
			public String recom_tip;
			/**
			 * Integer and Long fields in these rows are boxed, so they can be null and unboxing
			 * them can throw.
			 */
			public Integer obj_type;
			public String recom_desc;
			public String portrait_pic;
			public String obj_url;
		}

		/**
		 * Inside QryServices the name Datas means this nested class, shadowing any same-named type
		 * in the package.
		 */
		public class Datas {
			public Long srv_id;
			public String srv_rate_desc;
			public String srv_rate;
			public String rate_unit;
			public String srv_name;
			public Integer srv_cd;
			public String srv_tip;
			public Integer srv_type;
		}
	}
}
