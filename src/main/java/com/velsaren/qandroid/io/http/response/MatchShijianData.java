package com.velsaren.qandroid.io.http.response;

public class MatchShijianData{
	public String team_name;//球队名称
	/**
	 * Only the strings "0", "1" and "-1" are named; compare them as text.
	 */
	public String team_flag;// 0主， 1客, -1中立
	public String event_code;// 事件id
	/**
	 * A long value that is not tied to the formatted time.
	 */
	public long running_time;// 时间
	public String center_name;// 事件名称
	public String out_team_name;//人物球名称
}
