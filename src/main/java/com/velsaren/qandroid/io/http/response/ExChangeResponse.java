/*
 * Reply holder: a description, a goods list and start and end times as longs; each goods entry has
 * id, type, picture, name, two prices and a count.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

public class ExChangeResponse extends BaseResponse {
	public ExChangeEntity qry_exchange;
	
	public class ExChangeEntity {
		public String obj_desc;
		public List<GoodsEntity> data;
		public long start_time;
		public long end_time;
	}
	
	public class GoodsEntity {
		public String item_id;
		public int item_type;
		public String item_pic;
		public String name;
		public String price;
		public String orignal_price;
		public int num;
	}
}
