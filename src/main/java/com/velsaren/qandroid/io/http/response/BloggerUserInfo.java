/*
 * Profile record for a user shown as a blogger or expert: identity, avatar, flags, tag arrays,
 * counts and signature.
 */
package com.velsaren.qandroid.io.http.response;

public class BloggerUserInfo {
	public String user_no;
	public int expert_level;
	public String portrait_pic;
	public String nick_name;
	public String gender;
	public int is_friend;
	// 1-专家，0-非专家 
	public int is_expert;
	// 技能标签 
	/** 技能标签列表 **/
	public String[] user_tags;
	/**
	 * grade_level is a String while expert_level is an int, so the two levels cannot be compared
	 * directly.
	 */
	public String grade_level;
	
	/** 发帖数 **/
	public int note_num;
	/** 粉丝数 **/
	public int follower_num;
	/** 推荐数 **/
	public int recom_num;
	/** 技能A,B,C,D **/
	public String[] tags;
	/** 照片 **/
	public String[] photos;
	/** 签名 **/
	public String signature;

}
