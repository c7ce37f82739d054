package com.velsaren.qandroid.io.http.response;

import java.util.List;

public class QryCouponsResponse extends BaseResponse{
	/**
	 * 查询用户优惠券
	 *
	 */

	public QryCoupons qry_coupons; //用户优惠券

	public class QryCoupons{
		public List<QryCouponsData> data;

		public class QryCouponsData{
			/**
			 * 0 unused, 1 used, 2 expired; expire_day is display text and effectTime is the
			 * timestamp.
			 */
			public int is_used; //0.未使用；1.已使用；2.已过期
			public String item_type; //物品类型
			public String desc; //说明
			public int diamond; //优惠券金额；
			public String expire_day; //过期时间 描述
			public int num; //数量
			public String title; //标题描述
			public long effectTime; //过期时间
		}
	}
}
