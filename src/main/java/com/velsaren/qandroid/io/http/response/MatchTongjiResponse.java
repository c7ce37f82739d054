/*
 * Holds match event statistics, one row per event type pairing home and guest counts, all as
 * strings.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

/**
 * 获取比赛事件统计
 * 
 * 
 */
public class MatchTongjiResponse extends BaseResponse {
	public QryEventCount qry_event_count;

	public class QryEventCount {

		public List<MatchTongjiData> data;

		public class MatchTongjiData {
			public String guest_num;// 客队统计数
			public String event_type;// 事件类型
			public String home_num;// 主队统计数
			public String event_name;// 事件名称
		}
	}
}
