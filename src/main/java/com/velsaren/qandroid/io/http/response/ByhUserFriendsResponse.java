/*
 * Data holder for a paged server reply: the top-level object carries a page cursor, a follow count
 * and a list of user entries, and each user entry holds profile strings, integer flags and its own
 * list of notes.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

public class ByhUserFriendsResponse extends BaseResponse {
	public UserFriendsListInfo qry_byh_user_friends;

	public class UserFriendsListInfo {
		public String page_index;
		public String follow_num;
		public List<UserFriendsInfo> data;
	}

	public class UserFriendsInfo {
		public String user_id;
		public String user_no;
		public String nick_name;
		public String gender;
		public String portrait_pic;
		public String signature;
		public String grade_level;
		public String remind_num;
		public int remind;
		public int is_expert;
		public int is_combat;
		public int is_friend;
		public int is_byh;
		public List<NoteDataInfo> note_data;
	}
	
	public class NoteDataInfo {
		public String note_title;
		public String content;
		public String note_time;
		public String crt_time;
		public String note_id;			
	}
}
