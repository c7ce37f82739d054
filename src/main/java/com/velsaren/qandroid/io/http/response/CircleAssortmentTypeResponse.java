/*
 * Lists circle type entries, each with a template id, type id, name and picture.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

/***
 * 查询圈子分类ID的类型
 * **/
public class CircleAssortmentTypeResponse extends BaseResponse {
	
	public QryCirecleTypes qry_circle_types;
	
	public class QryCirecleTypes{
		/**
		 *  查询圈子分类ID的类型：是圈子列表还是帖子列表，template_id=1-帖子圈列表/2-圈子列表
		 * **/
		public List<CircleTypeData> data;
		public class CircleTypeData{
			/**
			 * Only the values 1 and 2 are described for template_id; no other value is given a
			 * meaning here.
			 */
			public int template_id;
			public int type_id;
			public String type_name;
			public String type_pic;
		}
	}

}
