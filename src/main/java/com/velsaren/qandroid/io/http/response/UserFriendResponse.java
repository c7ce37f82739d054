/*
 * A BaseResponse subclass carrying one BloggerUserInfo under get_friend.
 */
package com.velsaren.qandroid.io.http.response;

public class UserFriendResponse extends BaseResponse{

    public BloggerUserInfo get_friend;
}
