/*
 * Keeps the login session in Config. Login stores the access token in memory and in the config
 * cache, then writes the cache. Logout clears the token and the cached user info, writes the
 * cache, and broadcasts the logout action. getUserInfo first applies any cached user info, then
 * posts a GET_USER request with this object as the listener. The reply comes back through
 * onResult, which stores fresh user info, or logs out when the server answers with code 1104.
 */
package com.velsaren.qandroid.biz;

import android.content.Context;

import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.AsyncHttpClient;
import com.velsaren.qandroid.io.http.Response;
import com.velsaren.qandroid.io.http.listener.HttpDataListener;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.io.http.url.UrlMapperConfig;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class UserBizHandler extends BaseBizHandler implements HttpDataListener {
	private String TAG = "UserBizHandler";

	public UserBizHandler(Context context) {
		mContext = context;
	}

	public void loginHandle(String accessToken){
		Config.setAccessToken(accessToken);
		Config.putConfigCache(false, "access_token", accessToken);
		Config.updateConfigCache(false);
	}

	public void logoutHandle(){
		Config.setAccessToken(null);
		Config.loginOut();
		Config.removeConfigCache(false, "access_token");
		Config.removeConfigCache(false, "baiyin_userInfo");
		Config.updateConfigCache(false);
		AndroidUtil.sendReceiver(mContext, "com.velsaren.qandroid.loginout.success");
	}
	

	/* -------获取用户信息--------- */

	public void getUserInfo() {
		try {
			String accessToken = Config.getAccessToken();
			// A null or empty token means there is no session: the in-memory token is set to null
			// and no request is sent.
			if (accessToken == null || "".equals(accessToken)) {
				Config.setAccessToken(null);
				return;
			}
			Config.setAccessToken(accessToken);
			//拿上次缓存优化体验
			String cachedUserInfo = Config.getConfigCache(false, "baiyin_userInfo");
			if (!StringUtil.isEmpty(cachedUserInfo)) {
				JSON userJson = new JSON(cachedUserInfo);
				Config.setUserInfo(mContext, userJson);
			}
			Map<String, Object> reqmap = new HashMap<String, Object>();
			Map<String, String> reqValuemap = new HashMap<String, String>();
			reqValuemap.put("access_token", accessToken);
			// The token map is converted with JSON.toJson and stored under the GET_USER body key,
			// then the outer map is serialised into the posted string.
			reqmap.put(UrlMapperConfig.getBodyKey(HttpAction.GET_USER),
					JSON.toJson(reqValuemap));
			JSON requestDataJson = new JSON(reqmap);
			String reqData = requestDataJson.toString();
			AsyncHttpClient request = new AsyncHttpClient(this);
			// The answer is not returned here; it arrives later in onResult on this handler.
			request.excutePost(HttpAction.GET_USER, reqData);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

	@Override
	public void onResult(HttpAction action, Response rsp) {
		try {
			if (rsp == null || rsp.getBody() == null) {
				return;
			}
			JSON jsonObj = new JSON(rsp.getBody());
			// result_code is compared as a string, so only "0" counts as success, and only
			// GET_USER replies are acted on.
			if ("0".equals(jsonObj.get("result_code"))) {
				if (action.equals(HttpAction.GET_USER)) {
					JSON uinfoJson = jsonObj.getJsonObj(UrlMapperConfig
							.getBodyKey(HttpAction.GET_USER));
					Config.setUserInfo(mContext, uinfoJson);
				}

			} else {
				// A failed GET_USER with code 1104 ends the local session through logoutHandle;
				// other error codes leave the session as it is.
				if (action.equals(HttpAction.GET_USER)
						&& "1104".equals(jsonObj.get("result_code"))) {
					logoutHandle();
				}
			}

		} catch (Exception e) {
			Log.e(TAG, "autologin  >>" + rsp.getBody(), e);

		}

	}

}
