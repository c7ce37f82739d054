/*
 * Builds and serves two static lookup tables, from HttpAction to an endpoint URL and from
 * HttpAction to a request body key. initUrl reads the hosts from Config, adjusts ports and scheme,
 * then fills both maps, while getUrl and getBodyKey only read them. initUrl must run before either
 * getter, because until then both maps are null and a lookup throws NullPointerException. Calling
 * initUrl again rebuilds both maps from the current Config values.
 */
package com.velsaren.qandroid.io.http.url;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * API 接口定义连接
 */
public class UrlMapperConfig {
	/**
	 * This stays null until initUrl assigns it, and then holds one URL per registered action.
	 */
	private static Map<HttpAction, String> urlMap = null;
	/**
	 * Fewer actions get a body key than a URL: LOGIN, AUTH_LOGIN and both favorite queries have a
	 * URL but no key.
	 */
	private static Map<HttpAction, String> bodyMapKey = null;

	public static void initUrl(){
		// Both hosts are read once into locals, and only these local copies are edited below, so
		// Config itself is left unchanged.
		String authApiHost = Config.getAuthApiHost();
		String apiHost = Config.getApiHost();
		//满足条件时，将8050端口换成9443端口
		if(Config.isDevMode()){
			// In dev mode every occurrence of 8050 in the host becomes 9443, so a host ending in
			// :8050 ends in :9443. The replace is skipped when StringUtil.isEmpty reports the host
			// as empty.
			if(!StringUtil.isEmpty(authApiHost)){
				authApiHost = authApiHost.replace("8050", "9443");//认证接口走9443端口
			}

			if(!StringUtil.isEmpty(apiHost)){
				apiHost = apiHost.replace("8050", "9443");//app-api接口走9443端口
			}

		}

		//认证域名
		String authBaseUrl = "https://"+authApiHost;
		//APP-API域名
		String apiBaseUrl = "https://"+apiHost;

		//通用接口域名
		String BaseUrl = "";
		
		// With isHttps set, BaseUrl is the https form of the possibly port-swapped apiHost, the
		// same value as apiBaseUrl.
		if(AppConstant.isHttps){
			BaseUrl = "https://"+apiHost;
		} else {
			BaseUrl = "http://"+Config.getApiHost();
			BaseUrl = BaseUrl.replace("api.", "www.");
			BaseUrl = BaseUrl.replace("9443", "8050");
		}
		
		// New maps are created on every call, so entries from an earlier initUrl do not carry
		// over.
		urlMap = new HashMap<>();
		bodyMapKey = new HashMap<>();

		urlMap.put(HttpAction.GET_USER, BaseUrl+"/app-web/api/user/get_user");
		bodyMapKey.put(HttpAction.GET_USER, "get_user");

		// These two actions use authBaseUrl, which is always https, and register no body key.
		urlMap.put(HttpAction.LOGIN, authBaseUrl+"/auth-web/authorize");
		urlMap.put(HttpAction.AUTH_LOGIN, authBaseUrl+"/auth-web/thirdAuth");

		urlMap.put(HttpAction.REG_USER, BaseUrl+"/app-web/api/user/reg_user");
		bodyMapKey.put(HttpAction.REG_USER, "reg_user");

		urlMap.put(HttpAction.SEND_SMS_CODE, BaseUrl+"/app-web/api/sms/send_sms");
		bodyMapKey.put(HttpAction.SEND_SMS_CODE, "send_sms");

		urlMap.put(HttpAction.CHECK_CODE, BaseUrl+"/app-web/api/sms/check_code");
		bodyMapKey.put(HttpAction.CHECK_CODE, "check_code");

		urlMap.put(HttpAction.RESET_PWD, BaseUrl+"/app-web/api/user/reset_pwd");
		bodyMapKey.put(HttpAction.RESET_PWD, "reset_pwd");

		urlMap.put(HttpAction.EDIT_PWD, BaseUrl+"/app-web/api/user/edit_login_pwd");
		bodyMapKey.put(HttpAction.EDIT_PWD, "edit_login_pwd");

		// QRY_MATCHS1 to 3 register the same URL and body key, but each enum constant is its own
		// map key, so all three entries stay separate.
		urlMap.put(HttpAction.QRY_MATCHS1, BaseUrl+"/app-web/api/match/qry_matchs");
		bodyMapKey.put(HttpAction.QRY_MATCHS1, "qry_matchs");
		
		urlMap.put(HttpAction.QRY_MATCHS2, BaseUrl+"/app-web/api/match/qry_matchs");
		bodyMapKey.put(HttpAction.QRY_MATCHS2, "qry_matchs");
		
		urlMap.put(HttpAction.QRY_MATCHS3, BaseUrl+"/app-web/api/match/qry_matchs");
		bodyMapKey.put(HttpAction.QRY_MATCHS3, "qry_matchs");

		urlMap.put(HttpAction.SEND_NOTE, BaseUrl+"/app-web/api/note/add_note");
		bodyMapKey.put(HttpAction.SEND_NOTE, "add_note");
	
		urlMap.put(HttpAction.IMAGE_UPLAOD, BaseUrl+"/app-web/api/resource/imageUpload");
		bodyMapKey.put(HttpAction.IMAGE_UPLAOD, "imageUpload");
		
		urlMap.put(HttpAction.QRY_USER_MATCH, BaseUrl+"/app-web/api/match/qry_user_matchs");
		bodyMapKey.put(HttpAction.QRY_USER_MATCH, "qry_user_matchs");

		urlMap.put(HttpAction.ADD_USER_MATCH, BaseUrl+"/app-web/api/match/add_user_match");
		bodyMapKey.put(HttpAction.ADD_USER_MATCH, "add_user_match");

		urlMap.put(HttpAction.DEL_USER_MATCH, BaseUrl+"/app-web/api/match/del_user_match");
		bodyMapKey.put(HttpAction.DEL_USER_MATCH, "del_user_match");

		urlMap.put(HttpAction.GET_USER_MATCH_NUM, BaseUrl+"/app-web/api/match/get_user_match_num");
		bodyMapKey.put(HttpAction.GET_USER_MATCH_NUM, "get_user_match_num");

		urlMap.put(HttpAction.QRY_LEAGUES, BaseUrl+"/app-web/api/match/qry_leagues");
		bodyMapKey.put(HttpAction.QRY_LEAGUES, "qry_leagues");
		
		urlMap.put(HttpAction.GET_MATCH, BaseUrl+"/app-web/api/match/get_match");
		bodyMapKey.put(HttpAction.GET_MATCH, "get_match");
		
		urlMap.put(HttpAction.QRY_ODDS, BaseUrl+"/app-web/api/odds/qry_odds");
		bodyMapKey.put(HttpAction.QRY_ODDS, "qry_odds");

		urlMap.put(HttpAction.QRY_ODDS_CHG, BaseUrl+"/app-web/api/odds/qry_odds_chgs");
		bodyMapKey.put(HttpAction.QRY_ODDS_CHG, "qry_odds_chgs");
		
		urlMap.put(HttpAction.QRY_MATCH_ANALYSIS, BaseUrl+"/app-web/api/match/qry_match_analysis");
		bodyMapKey.put(HttpAction.QRY_MATCH_ANALYSIS, "qry_match_analysis");
		
		urlMap.put(HttpAction.QRY_MATCH_FORECAST, BaseUrl+"/app-web/api/match/qry_match_forecast");
		bodyMapKey.put(HttpAction.QRY_MATCH_FORECAST, "qry_match_forecast");
		
		urlMap.put(HttpAction.QRY_ANALYSIS_MATCHS, BaseUrl+"/app-web/api/match/qry_analysis_matchs");
		bodyMapKey.put(HttpAction.QRY_ANALYSIS_MATCHS, "qry_analysis_matchs");
		
		urlMap.put(HttpAction.QRY_MATCH_TENDENCY, BaseUrl+"/app-web/api/match/qry_match_tendency");
		bodyMapKey.put(HttpAction.QRY_MATCH_TENDENCY, "qry_match_tendency");
		
		urlMap.put(HttpAction.QRY_EVENT_COUNT, BaseUrl+"/app-web/api/event/qry_event_count");
		bodyMapKey.put(HttpAction.QRY_EVENT_COUNT, "qry_event_count");
		
		urlMap.put(HttpAction.QRY_EVENTS, BaseUrl+"/app-web/api/event/qry_events");
		bodyMapKey.put(HttpAction.QRY_EVENTS, "qry_events");
		
		urlMap.put(HttpAction.EDIT_USER_INFO, BaseUrl+"/app-web/api/user/edit_user_info");
		bodyMapKey.put(HttpAction.EDIT_USER_INFO, "edit_user_info");
		
		
		urlMap.put(HttpAction.QRY_MSGS, BaseUrl+"/app-web/api/msg/qry_msgs");
		bodyMapKey.put(HttpAction.QRY_MSGS, "qry_msgs");		
		
		urlMap.put(HttpAction.QRY_DIAMEND_CONF, BaseUrl+"/app-web/api/conf/qry_diamend_conf");
		bodyMapKey.put(HttpAction.QRY_DIAMEND_CONF, "qry_diamend_conf");
		
		urlMap.put(HttpAction.BUY_DIAMEND, BaseUrl+"/app-web/api/acct/buy_diamend");
		bodyMapKey.put(HttpAction.BUY_DIAMEND, "buy_diamend");
		
		urlMap.put(HttpAction.QRY_ACCT_LOGS, BaseUrl+"/app-web/api/qryAcct/qry_acct_logs");
		bodyMapKey.put(HttpAction.QRY_ACCT_LOGS, "qry_acct_logs");
		
		urlMap.put(HttpAction.CHANNEL_USERS, BaseUrl+"/app-web/api/user/get_channel_users");
		bodyMapKey.put(HttpAction.CHANNEL_USERS, "get_channel_users");


		// These two get URLs only, so getBodyKey returns null for them.
		urlMap.put(HttpAction.QRY_FAVORITE_INFOS, BaseUrl+"/app-web/api/favorite/qry_favorite_infos");
		urlMap.put(HttpAction.QRY_FAVORITE_NOTES, BaseUrl+"/app-web/api/favorite/qry_favorite_notes");

		urlMap.put(HttpAction.QRY_PACKAGES, BaseUrl+"/app-web/api/service/qry_packages");
		bodyMapKey.put(HttpAction.QRY_PACKAGES, "qry_packages");

		urlMap.put(HttpAction.CRT_USER_SERVICE, BaseUrl+"/app-web/api/service/crt_user_service");
		bodyMapKey.put(HttpAction.CRT_USER_SERVICE, "crt_user_service");

		// ACCT_PAY alone uses apiBaseUrl, so it stays on https even when isHttps is false.
		urlMap.put(HttpAction.ACCT_PAY, apiBaseUrl+"/app-web/api/acct/acct_pay");
		bodyMapKey.put(HttpAction.ACCT_PAY, "acct_pay");

		urlMap.put(HttpAction.QRY_SRV_NAMES, BaseUrl+"/app-web/api/service/qry_srv_names");
		bodyMapKey.put(HttpAction.QRY_SRV_NAMES, "qry_srv_names");
	}
	/**
	 * Returns null for an action with no entry, such as OTHER_REQ or EDIT_CIRCLR, and throws
	 * NullPointerException if initUrl has not run.
	 */
	public static String getUrl(HttpAction action) {
		return urlMap.get(action);
	}
	/**
	 * Does the same lookup on bodyMapKey, with the same null and initUrl rules as getUrl.
	 */
	public static String getBodyKey(HttpAction action) {
		return bodyMapKey.get(action);
	}
}
