/*
 * Holds odds changes as a qry_odds block with per-company rows and a list of odds_infos strings.
 */
package com.velsaren.qandroid.io.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * 主客指数变化
 *
 */
public class MatchOddsListResponse extends BaseResponse implements Serializable {

    public MatchQryOdds qry_odds;

    public String msg_odeString;

	/**
	 * These nested classes are non-static, so each instance keeps a reference to its enclosing
	 * object and serializing a row also writes the objects around it.
	 */
	public class MatchQryOdds implements Serializable{
        public List<MatchOddsListData> data;

        public List<String> odds_infos;

		/**
		 * All odds, change and time values are strings, so callers must parse them before
		 * comparing or doing arithmetic.
		 */
		public class MatchOddsListData implements Serializable{
            public String update_time;// 更新时间
            public String win_odds; // 客胜概率
            public String even_odds; // 平局胜的概率
            public String lost_odds;// 主胜概率
            public String cap_type_name; // 水位类型
            public String win_odds_chg; // 客队胜变化箭头
            public String lost_odds_chg; // 主队胜的变化箭头
            public String even_odds_chg; // 平局胜的变化箭头
            public String cap_type_chg;// 赛事盘面变化箭头
            public String is_live; //是否直播
            public String first_win_odds;// 客队内层指数
            public String first_lost_odds;// 主队内层指数
            public String first_even_odds;// 平局内层指数
            public String company_id;// 公司id
            public String company_name;// 公司名字
		}
	}
}
