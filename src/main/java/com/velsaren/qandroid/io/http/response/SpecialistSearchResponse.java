package com.velsaren.qandroid.io.http.response;

import java.util.List;

/**
 * 专家搜索相应类
 * @ClassName SpecialistSearchResponse
 */
public class SpecialistSearchResponse extends BaseResponse{

	
	public QryExperts qry_experts;

	/**
	 * Its ExpertData type is also the expert list item in SearchInitResponse.SearchInitEntity.
	 */
	public class QryExperts {
		 /**
		  * An int here, unlike the String page_index in several sibling responses.
		  */
		 public int  page_index;
		 public List<ExpertData> data;

		 public class ExpertData {
		 public String user_no;
		 public String nick_name;
		 public String portrait_pic;
		 public String tip;
		/**
		 * Reuses UserInfoResponse.UserInfo, so changes there change this list.
		 */
		public  List<UserInfoResponse.UserInfo> experts ;
		 public String[] expert_honour;
		 public  List<String> user_tags;
		 public String expert_from;
		 public  String total_win;//连赢
		 public String last_win;// 最近连赢
		 public int expert_level;
		 public  int        has_recom;           // 是否已推荐
		 public  int      recom_num;           //推荐数
		 /**
		  * A String in percent, so it must be parsed before any arithmetic.
		  */
		 public  String hit_rate;         // 命中率 单位为%
		 public  int      is_expert;
		 public  int      is_mj;
		 public  String    win_num;    // 命中次数
		 public  String    this_rate;   // 平均命中率
		public List<String> tags;

		public 	 String   earm_num; // 收益
		public   String last_rate; //最近命中率
		public   String win_rate;// 近期命中率

		public   String hit_num; //命中数
		public int is_combat; //是否战斗

		/**
		 * The only field here with an initializer; it starts false.
		 */
		public	   boolean isRead  = false; // 是否显示“查看更多推荐” - yes 显示 - NO 不显示
		 }
	}//end class QryExperts

    

	
}
