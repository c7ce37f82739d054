/*
 * Plain banner record made of id, picture, title and link strings, plus an int type code.
 */
package com.velsaren.qandroid.io.http.response;

public class BannersEntity {
    public String info_id;
    public String info_pic;
    public String info_title;
    public String info_url;
    // 1-取info_id爆文，2-h5页面，3-取值app启app。
    public int obj_type;

}
