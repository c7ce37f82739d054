/*
 * Holds one circle post: circle, author, text, pictures, top, hot and essence flags, and counts.
 */
package com.velsaren.qandroid.io.http.response;

public class NoteData {
	public String circle_id;
	public String nick_name;
	public String note_Content;
	public String circle_name;
	public String note_title;
	public String portrait_pic;
	public int is_top;//置顶
	public int is_self;
	public int is_hot;//热门
	public int is_enssence;//精华
	public int comment_num;//评论数
	/**
	 * grade_level is an int here, while MatchComments keeps it as a string.
	 */
	public int grade_level;//等级
	public int note_order;
	public String crt_time;
	public String note_id;
	public String[] note_pics;
	public String note_path;
	public int top_num; //点赞人数
}
