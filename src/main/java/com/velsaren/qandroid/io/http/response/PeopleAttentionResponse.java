/*
 * Holds a paged friend list, for the current user or another user, in one QryFriends shape.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

/**
 * 关注用户信息
 *
 */
public class PeopleAttentionResponse extends BaseResponse {
	public QryFriends qry_friends; //我的关注
	public QryFriends qry_user_friends; //他人关注
	
	public class QryFriends{
		public int page_index;
		public List<BloggerUserInfo> data;
	}
}
