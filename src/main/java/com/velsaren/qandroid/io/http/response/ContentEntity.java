/*
 * One play within a recommendation: play type, handicap and odds strings, the chosen codes, hit
 * state and final score, plus the company that supplies the odds.
 */
package com.velsaren.qandroid.io.http.response;

/***
 * 玩法详情
 * **/
public class ContentEntity {
	/**
	 * 0-胜平负，1-胜负，2-让球
	 */
	public int play_type;
	/**
	 * let_ball, min_odds and odds are strings, so numeric use needs parsing first.
	 */
	public String let_ball;
	public String min_odds;
	public String odds;
	/**
	 * 推荐内容结果<br>
	 * 3-胜，1平，0-负，-1走盘
	 */
	public int is_hit;
	/**
	 * 各推荐玩法代码，如3,3000,300000，全角逗号隔开
	 */
	public String codes;
	/**
	 * 赛事则为赔率，见赔率说明
	 */
	public String handicap;
	// 比分，赛前空，完场为“,”分隔的数组，如[“2”,”1”]
	public String result;
	/** 公司id **/
	public long company_id;
	/** 公司名称 **/
	public String company_name;

}
