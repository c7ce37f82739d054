/*
 * Turns a push payload string into a list of JSON maps. getPushParams parses the payload and
 * requires an O_PARAM field. It then picks a converter by push type: M for match events, MS for
 * match messages, MO for odds, and the general-message converter for anything else. getPushMessage
 * always uses the general converter. Each converter reads TIME, O_ID and O_TYPE and splits O_PARAM
 * on "|" or ",". Parse and index errors are caught and logged, so callers get an empty or partial
 * list instead of an exception.
 */
package com.velsaren.qandroid.broadcast;

import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息转换
 * 
 */
public class PushMsgConvertor {
	
	
	public static List<JSON> getPushParams(String pushTp,String pushData) {
		List<JSON> list = new ArrayList<JSON>();
		// Empty type or data yields an empty list, never null.
		if(StringUtil.isEmpty(pushTp) || StringUtil.isEmpty(pushData)){
			return list;
		}
		try {
			JSON payload = new JSON(pushData);
			if (payload.get("O_PARAM") == null) {
				return list;
			}
			
			if("M".equals(pushTp)) {
				convertMatchParam(payload,list);
			} else if("MS".equals(pushTp)) {
				convertMatchMsgParam(payload,list);
			} else if("MO".equals(pushTp)) {
				convertMatchOddsParam(payload,list);
			} else {
				convertMatchOtherMsgParam(payload,list);
			}
		} catch (Exception e) {
			Log.e("PushMsgReceiver", "消息解析报错" + e.getMessage(), e);
		}
			
		return list;
	}
	
	public static List<JSON> getPushMessage(String pushData) {
		List<JSON> list = new ArrayList<JSON>();
		if(StringUtil.isEmpty(pushData)){
			return list;
		}
		try {
			JSON payload = new JSON(pushData);
			convertMatchOtherMsgParam(payload,list);
		} catch (Exception e) {
			Log.e("PushMsgReceiver", "消息解析报错" + e.getMessage(), e);
		}
			
		return list;
	}

	/**
	 * 分析赛事与消息封装请求参数
	 */
	private static void convertMatchParam(JSON payload,List<JSON> list) {
		// Type "3" packs several matches. O_ID and O_PARAM are comma lists paired by index, and
		// O_PARAM needs at least as many entries as O_ID. Example: O_ID "101,102" with O_PARAM
		// "45,60" gives two maps, match 101 with running time 45 and match 102 with 60.
		if ("3".equals(payload.get("O_TYPE"))) {
			// 赛事
			String[] matchIds = payload.get("O_ID").split(",");
			String[] runningTime = payload.get("O_PARAM").split(",");
			for(int i=0;i<matchIds.length;i++) {
				JSON map = new JSON(); 
				map.put("match_id", matchIds[i]);
				map.put("running_time", runningTime[i]);
				map.put("update_time", payload.get("TIME")); // 发送时间
				map.put("event_type", payload.get("O_TYPE")); // 事件类型
				list.add(map);
			}
		} else {
			// Any other event type yields a single map for one match.
			JSON map = new JSON(); 
			map.put("update_time", payload.get("TIME")); // 发送时间
			map.put("match_id", payload.get("O_ID")); // 赛事ID
			map.put("event_type", payload.get("O_TYPE")); // 事件类型
			// Expects at least 11 '|' fields. Trailing empty fields are kept by the split. Empty
			// fields are left out of the map.
			String[] eventParams = payload.get("O_PARAM").split("\\|", -1);
			if(!StringUtil.isEmpty(eventParams[0].trim())){
				map.put("running_time", eventParams[0].trim()); // 比赛时间
			}
			if(!StringUtil.isEmpty(eventParams[1].trim())){
				map.put("status_cd", eventParams[1].trim());
			}
			if(!StringUtil.isEmpty(eventParams[2].trim())){
				map.put("home_team_score", eventParams[2].trim());// 主队比分
			}
			if(!StringUtil.isEmpty(eventParams[3].trim())){
				map.put("guest_team_score", eventParams[3].trim());// 客队比分
			}
			if(!StringUtil.isEmpty(eventParams[6].trim())){
				map.put("home_team_name", eventParams[6].trim());// 主队名称
			}
			if(!StringUtil.isEmpty(eventParams[7].trim())){
				map.put("guest_team_name", eventParams[7].trim());// 客队名称
			}
			if(!StringUtil.isEmpty(eventParams[4].trim())){
				map.put("home_red_card", eventParams[4].trim());//主队红牌数
			}
			if(!StringUtil.isEmpty(eventParams[5].trim())){
				map.put("guest_red_card", eventParams[5].trim());//客队红牌数
			}
			if(!StringUtil.isEmpty(eventParams[8].trim())){
				map.put("team_flag", eventParams[8].trim());
			}
			if(!StringUtil.isEmpty(eventParams[9].trim())){
				map.put("league_name", eventParams[9].trim());//联赛名称
			}
			if(!StringUtil.isEmpty(eventParams[10].trim())){
				map.put("event_time", eventParams[10].trim());//事件发生的时间
			}
			list.add(map);
		}
	}
	/**
	 * 分析赛事与消息封装请求参数
	 */
	private static void convertMatchMsgParam(JSON payload,List<JSON> list) {
		JSON map = new JSON(); 
		map.put("update_time", payload.get("TIME")); // 发送时间
		map.put("match_id", payload.get("O_ID")); // 赛事ID
		map.put("msg_type", payload.get("O_TYPE")); // 事件类型
		if ("SYS".equals(payload.get("O_TYPE"))) {
			// SYS messages carry content|event in O_PARAM. split drops trailing empty fields, so
			// "text|" has no second field and throws; getPushParams catches that, and the map is
			// never added.
			String[] eventParams = payload.get("O_PARAM").split("\\|");
			map.put("content", eventParams[0]); // 消息内容
			map.put("event", eventParams[1]); // 事件内容
		} else {
			map.put("comment_id", payload.get("O_PARAM")); // 跟帖ID
		}
		list.add(map);
	}
	
	
	/**
	 * 分析赛事与消息封装请求参数
	 */
	private static void convertMatchOddsParam(JSON payload,List<JSON> list) {
		JSON map = new JSON(); 
		
		map.put("update_time", payload.get("TIME")); // 发送时间
		map.put("match_id", payload.get("O_ID")); // 赛事ID
		map.put("odds_type", payload.get("O_TYPE")); // 玩法类型
		// O_PARAM needs three fields. The middle one is the draw odds when O_TYPE is "0" and the
		// handicap otherwise. Example: "1.9|3.2|4.1" with type 0 gives win 1.9, even 3.2 and lost
		// 4.1.
		String[] oddsParams = payload.get("O_PARAM").split("\\|");
		map.put("win_odds", oddsParams[0]); //主赔
		map.put("lost_odds", oddsParams[2]);//客赔
		if("0".equals(payload.get("O_TYPE"))) {
			map.put("even_odds", oddsParams[1]); //平赔
		}else {
			map.put("cap_type_name", oddsParams[1]);//盘口
		}
		list.add(map);
		
	}
	
	/**
	 * 分析赛事与消息封装请求参数
	 */
	private static void convertMatchOtherMsgParam(JSON payload,List<JSON> list) {
		try {
			JSON map = new JSON(); 
			// Only a first field equal to "URL" in any case adds msg_url. A value such as "URL|"
			// splits to one field and throws here, and the local catch leaves the list unchanged.
			String[] eventParams = payload.get("O_PARAM").split("\\|");
			if("URL".equalsIgnoreCase(eventParams[0])) {
				map.put("msg_url", eventParams[1]);
			}
			map.put("msg_id", payload.get("O_ID"));
			map.put("msg_type", payload.get("O_TYPE")); // 事件类型
			list.add(map);
		}catch (Exception e) {
			Log.e("PushMsgConvertor","convertMatchOtherMsgParam-->"+e);
		}
		
	}
}
