/*
 * A page of information items plus banners; each InfoIndexData holds top and favourite flags, ids,
 * source, texts and times.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

/***
 * 资讯列表
 * **/
public class InfoIndexResponse  extends  BaseResponse{
		
		public QryInfosEntity qry_infos;
	
	   public class QryInfosEntity{
		    /**
		     *  查询资讯字段information 
		     * **/
			public List<InfoIndexData> data;
			public List<BannersEntity> banners; //1-取info_id爆文，2-h5页面，3-取值app启app。
			public int page_index;
		}
	   
	   public class InfoIndexData{
		  public int is_top;
		  /**
		   * info_id is a long here, while InfoData keeps it as a String, so moving a value between
		   * the two needs parsing.
		   */
		  public long info_id;
		  public String info_src;
		  public String info_url;
		  public String info_time;
		  public String info_desc;
		  public String info_pic;
		  public String info_title;
		  public String info_league_name;
		  public int is_favorite;
		  public int info_type;
		  public int comment_num;
		  /**
		   * crt_time is a primitive long that sits beside the string info_time, so both time forms
		   * can be present at once.
		   */
		  public long crt_time;

		} 

}
