/*
 * Wraps the system configuration list. Each ConfigData carries a type code, value, minimum and
 * enable flag, all as strings, so numeric settings need parsing before use.
 */
package com.velsaren.qandroid.io.http.response;

import java.util.List;

/***
 * 系统配置参数返回
 * **/
public class ConfigResponse extends BaseResponse {
	
	public ConfigDataList qry_conf;
	
	public class ConfigDataList{
		public List<ConfigData> data;
	}
	
	/**
	 * 系统配置参数，参数如下：<br>
	 * 1-视频状态更新间隔,2-客户端监控及评估响应时间,3-比分振动,4-进球振动,5-系统
	 * 通知声音,
	 * 6-关注提醒声音,7-系统消息提醒声音,8-网络异常提醒声音,9-打赏提醒声音,10-聊天提示声音,
	 * 11-是否显示贴子审核,12-是否收费,13-是否显示插屏,14-插屏图片,15-插屏出现的间隔次数,
	 * 16-插屏显示的秒数,17-笔记导航栏类型,18-app最低费用,19-app达到最低值免费体现金额（单位：元）
	 * 20-首页导航栏类型;21-该版本是否更新(1为已更新，0为未更新）
	 * 22-支持微信功能（0为不支持，1为支持）;23－紧急通知应用(是否要读取消息中的noq图）,24-邀请好友时的代码
	 * ,25-读数据库开关状态：1-读，0-不读
	 * ,26-观点、专家时期版为1，之后为2,27"新完美心情"社区圈,30-圈子单动态结果数(20),33-自提示时间,34-参与领券死亡比例(50),35-查找裁判死亡比例(90),36-申请专家付款金额
	 * </p>
	 */
	public class ConfigData{
		public String conf_enable;
		
		/**
		 * conf_type holds a numeric code from the list above but as a String, so match it as text,
		 * e.g. "21" rather than 21.
		 */
		public String conf_type;
		public String conf_val;
		public String min_val;
	}
	
	

}
