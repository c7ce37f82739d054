/*
 * Bundles a match's forecast items with their package id, price, tip and purchase and selection
 * flags.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

public class MatchForcast {
	public List<JiepanResponse.QrySrvJpMatchs.JiepanDatas.MatchForcasts> forcasts;
	public int  is_bought;
	public int  buy_num;
	public int is_select;
	public String package_id;
	public int price;
	public String tip;
}
