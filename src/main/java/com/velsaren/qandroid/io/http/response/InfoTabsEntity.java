/*
 * Describes one information tab: a string type id and name, plus an int template id that selects
 * its layout.
 */
package com.velsaren.qandroid.io.http.response;

public class InfoTabsEntity {
	/**
	 * 资讯类型编号，0-热门，1-情报，2-视频，3-公告，4-阵容，5-心水
	 */
	public String type_id;
	/**
	 * 资讯类型名称
	 */
	public String type_name;
	/**
	 * 类型模板，1-文章列表，2-图片左列表，3-图片右列表，4-滚动显示
	 */
	public int template_id;

}
