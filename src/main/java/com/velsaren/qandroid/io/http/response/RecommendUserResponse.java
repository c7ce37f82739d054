/*
 * A data holder extending BaseResponse whose two fields share the QryRecoms shape: a paging
 * string, a double recommend_money, an int buy_num and a list of RecommendDatas.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

/**
 * 推荐达人数据
 * @ClassName RecommendUserResponse
 */
public class RecommendUserResponse extends BaseResponse{

	public QryRecoms qry_recoms;
	public QryRecoms qry_user_recoms;
	
	public class QryRecoms{
		public String page_index;
		public double recommend_money;
		public int buy_num;
		public List<RecommendDatas> data;
	}
}
