/*
 * Reads get_home_expert as a HomeInfo, the same type that other responses use for get_home_info.
 */
package com.velsaren.qandroid.io.http.response;

/**
 * 主界面的精选专家
 *
 */
public class HomeExpertResponse extends BaseResponse {
  

    public HomePagerInfoNoteResponse.HomeInfo get_home_expert;
}
