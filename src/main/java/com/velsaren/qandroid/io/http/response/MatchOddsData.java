package com.velsaren.qandroid.io.http.response;

public class MatchOddsData{
	/**
	 * These labels map win to the away side and lost to the home side.
	 */
	public String win_odds;//客队欧赔或水位
	public String even_odds;//平局欧赔或水位
	public String lost_odds;//主队欧赔或水位
	/**
	 * "0" means European odds and "1" means water level, so the same fields hold different kinds
	 * of number.
	 */
	public String odds_type;//0:欧赔 1 水位
}
