/*
 * Flat information item with picture, text, type, time, link, comment count and id; info_time
 * stays a string.
 */
package com.velsaren.qandroid.io.http.response;

public class InfoData {
    // 查询资讯字段
    public String info_pic;
    public String info_desc;
    public int info_type;
    public String info_title;
    public String info_time;
    public String info_url;
    public int comment_num;
    public String info_id;
    
}
