/*
 * Wraps the list of ChannelItem records under qry_note_channel.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

/**
 * 获取首页TAB栏目
 *
 */
public class ChannelResponse extends BaseResponse {
	
	public ChannelData qry_note_channel;
	
	public class ChannelData{
		public List<ChannelItem> data;
	}
	
	
}
