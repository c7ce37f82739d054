/*
 * Holds a match's event list as qry_events.data, one MatchShijianData per event.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

/**
 * 获取比赛事件列表
 * 
 *
 */
public class MatchShijianResponse extends BaseResponse {
	public MatchQryEvents qry_events;

	public class MatchQryEvents{
		public List<MatchShijianData> data;
	}
}
