/*
 * Static settings shared by the whole app. The constructor opens SharedPreferences "config_app"
 * and "config", copies each into a synchronized string map and resets the page, user and coupon
 * fields, keeping only the stored access token. Getters and setters then act on those maps and
 * fields, and nothing reaches disk until updateConfigCache replaces a store's contents with its
 * map. The page getters build their URLs through getUrl, from the local package when webHost is
 * set and from the server otherwise.
 */
package com.velsaren.qandroid.conf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.io.http.response.QryCouponsResponse;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's settings: two key/value stores (true: app-wide, kept across versions, e.g. h5_version;
 * false: everything else), the hosts picked at start, the login state and the web pages.
 * put/remove change a store in memory, updateConfigCache writes it.
 */
public class Config {

	/**
	 * Keeps insertion order; the constructor empties it.
	 */
	public static Map<Class<?>, Activity> activityMap = new LinkedHashMap<Class<?>, Activity>();

	private static SharedPreferences appStore;
	private static SharedPreferences store;
	/**
	 * Empty maps before the constructor runs; anything put in them then is lost when the
	 * constructor replaces them with the loaded ones.
	 */
	private static Map<String, String> appCache = Collections.synchronizedMap(new HashMap<String, String>());
	private static Map<String, String> cache = Collections.synchronizedMap(new HashMap<String, String>());

	private static String apiHost = "";
	private static String authApiHost = "";
	private static String payApiHost = "";
	private static String remoteWebHost = "";
	private static String webHost = "";
	private static String accessToken;
	private static JSON userInfo;
	private static String sysFlag;
	private static String h5Version;
	private static String playPage;
	private static String infoIndexPage;
	private static String circleIndexPage;
	private static List<QryCouponsResponse.QryCoupons.QryCouponsData> qryCouponsData = new ArrayList<QryCouponsResponse.QryCoupons.QryCouponsData>();

	/** Made at the app's start: loads both stores and the login state kept in them. */
	public Config(Context context) {
		activityMap.clear();
		appStore = context.getSharedPreferences("config_app", Context.MODE_PRIVATE);
		store = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		appCache = load(appStore);
		cache = load(store);
		webHost = "";
		playPage = null;
		infoIndexPage = null;
		circleIndexPage = null;
		userInfo = null;
		// Only the token is read back; userInfo stays null even if "baiyin_userInfo" is stored,
		// until it is set again.
		accessToken = cache.get("access_token");
		qryCouponsData = new ArrayList<QryCouponsResponse.QryCoupons.QryCouponsData>();
	}

	/**
	 * Each stored value becomes a String via String.valueOf, e.g. a stored int 3 reads as "3" and
	 * is later written back as a string.
	 */
	private static Map<String, String> load(SharedPreferences preferences) {
		Map<String, String> map = Collections.synchronizedMap(new HashMap<String, String>());
		for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
			map.put(entry.getKey(), String.valueOf(entry.getValue()));
		}
		return map;
	}

	private static Map<String, String> cache(boolean app) {
		return app ? appCache : cache;
	}

	public static String getConfigCache(boolean app, String key) {
		return cache(app).get(key);
	}

	public static void putConfigCache(boolean app, String key, String value) {
		cache(app).put(key, value);
	}

	public static void removeConfigCache(boolean app, String key) {
		cache(app).remove(key);
	}

	/** Writes the store to disk. */
	public static void updateConfigCache(boolean app) {
		SharedPreferences preferences = app ? appStore : store;
		// Before the constructor has run there is no store and nothing is written.
		if (preferences == null) {
			return;
		}
		// Clearing first makes the file hold exactly the map, so removed keys vanish from disk.
		SharedPreferences.Editor editor = preferences.edit().clear();
		// Iterating a synchronized map must hold its lock, or a put from another thread could
		// break the loop.
		synchronized (cache(app)) {
			for (Map.Entry<String, String> entry : cache(app).entrySet()) {
				editor.putString(entry.getKey(), entry.getValue());
			}
		}
		// commit writes before returning.
		editor.commit();
	}

	/** The development start mode, which MainApplication reads as "StartMode". */
	public static boolean isDevMode() {
		// An absent or any other value means false.
		return "development".equals(getConfigCache(false, "StartMode"));
	}

	public static String getApiHost() {
		return apiHost;
	}

	public static void setApiHost(String host) {
		apiHost = host;
	}

	public static String getAuthApiHost() {
		return authApiHost;
	}

	public static void setAuthApiHost(String host) {
		authApiHost = host;
	}

	public static String getPayApiHost() {
		return payApiHost;
	}

	public static void setPayApiHost(String host) {
		payApiHost = host;
	}

	public static String getRemoteWebHost() {
		return remoteWebHost;
	}

	public static void setRemoteWebHost(String host) {
		remoteWebHost = host;
	}

	/** The unpacked local web package ("file:..."), or "" while pages come from the server. */
	public static String getWebHost() {
		return webHost;
	}

	public static void setWebHost(String host) {
		webHost = host;
	}

	public static void setH5Version(String version) {
		h5Version = version;
	}

	public static void setSysFlag(String flag) {
		sysFlag = flag;
	}

	/** A web page path on the local package, else on the server under the request path. */
	public static String getUrl(String path) {
		// E.g. with webHost "" the path "/app/web/protocol.html" becomes remoteWebHost +
		// AppConstant.requestPath + "/app/web/protocol.html".
		if (!StringUtil.isEmpty(webHost)) {
			return webHost + path;
		}
		return remoteWebHost + AppConstant.requestPath + path;
	}

	public static String getAccessToken() {
		return accessToken;
	}

	public static void setAccessToken(String token) {
		accessToken = token;
	}

	public static JSON getUserInfo() {
		return userInfo;
	}

	/** Keeps the user; when nobody was signed in, tells the app a user has logged in. */
	public static void setUserInfo(Context context, JSON json) {
		// Read before the call below replaces userInfo, so the broadcast goes out only when no
		// user was held before.
		boolean login = userInfo == null;
		setPaySuccessUserInfo(context, json);
		if (login && json != null && context != null) {
			AndroidUtil.sendReceiver(context, "com.velsaren.qandroid.login.success");
		}
	}

	/** Keeps the user as refreshed after a payment or an edit. */
	public static void setPaySuccessUserInfo(Context context, JSON json) {
		if (json == null || json.getObj() == null) {
			return;
		}
		userInfo = json;
		// Stored under "baiyin_userInfo" and written to disk at once.
		putConfigCache(false, "baiyin_userInfo", json.toString());
		updateConfigCache(false);
	}

	/** Forgets the user and the token, in memory and in the store. */
	public static void loginOut() {
		userInfo = null;
		accessToken = null;
		// Both keys are dropped from the map, then the write clears them from the store.
		removeConfigCache(false, "access_token");
		removeConfigCache(false, "baiyin_userInfo");
		updateConfigCache(false);
	}

	/** App ids of the sign-in and share platforms ("wx", "qq", "baidu"). */
	public static String getPlatformParam(String platform, String key) {
		// E.g. ("wx", "appId") gives "YOUR_WX_APPID".
		return ("YOUR_" + platform + "_" + key).toUpperCase();
	}

	public static List<QryCouponsResponse.QryCoupons.QryCouponsData> getQryCouponsData() {
		return qryCouponsData;
	}

	public static void setQryCouponsData(List<QryCouponsResponse.QryCoupons.QryCouponsData> data) {
		qryCouponsData = data;
	}

	public static String getPlayPage() {
		// A page set by setPlayPage wins; else the default path through getUrl.
		return StringUtil.isEmpty(playPage) ? getUrl("/ny3G/game-byzq/game/index.html") : playPage;
	}

	public static void setPlayPage(String url) {
		playPage = url;
	}

	public static String getInfoIndexPage() {
		return StringUtil.isEmpty(infoIndexPage) ? getUrl("/ny3G/game-byzq/info/index.html") : infoIndexPage;
	}

	public static void setInfoIndexPage(String url) {
		infoIndexPage = url;
	}

	public static void setCircleIndexPage(String url) {
		circleIndexPage = url;
	}

	public static String getInfoDetailPage() {
		return getUrl("/ny3G/game-byzq/info/detail.html");
	}

	public static String getNoteDetailPage() {
		return getUrl("/ny3G/game-byzq/community/detail.html");
	}

	public static String getCircleDetailPage() {
		return getUrl("/ny3G/game-byzq/community/circle.html");
	}

	public static String getUserNotePage() {
		return getUrl("/ny3G/game-byzq/community/userNote.html");
	}

	public static String getDirect() {
		return getUrl("/ny3G/game-byzq/community/direct.html");
	}

	public static String getBuyDiamendPage() {
		return getUrl("/ny3G/game-byzq/shangcheng/buyDiamond.html");
	}

	public static String getDiscount() {
		return getUrl("/ny3G/game-byzq/shangcheng/discount.html");
	}

	public static String getLottery() {
		return getUrl("/ny3G/game-byzq/shangcheng/lottery.html");
	}

	public static String getUserAddress() {
		return getUrl("/ny3G/game-byzq/shangcheng/address.html");
	}

	public static String getTjMatch() {
		return getUrl("/ny3G/game-byzq/recommend/tjMatch.html");
	}

	public static String getTjDetail() {
		return getUrl("/ny3G/game-byzq/recommend/tjDetail.html");
	}

	public static String getGuiZePage() {
		return getUrl("/ny3G/game-byzq/recommend/recomRule.html");
	}

	public static String getTuiJianGuiZePage() {
		return getUrl("/app/web/expertRule.html");
	}

	public static String getMatchJingcaiPage() {
		return getUrl("/ny3G/game-byzq/game/matchJingcai.html");
	}

	public static String getBetMinPage() {
		return getUrl("/ny3G/game-byzq/game/betMin.html");
	}

	public static String getBetMinSignPage() {
		return getUrl("/ny3G/game-byzq/game/betMinSign.html");
	}

	public static String getPlayRule() {
		return getUrl("/ny3G/game-byzq/game/playRule.html");
	}

	public static String getOrderDetails() {
		return getUrl("/ny3G/game-byzq/game/orderDetails.html");
	}

	public static String getUserProtocolPage() {
		return getUrl("/app/web/protocol.html");
	}

	public static String getUserGradeDescPage() {
		return getUrl("/app/web/gradeDesc.html");
	}
}
