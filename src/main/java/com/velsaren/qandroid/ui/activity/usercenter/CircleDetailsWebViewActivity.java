/*
 * Shows a web page in a WebView, with the page chosen by the intent's "game" extra. initView
 * builds a WebViewHelper and registers receivers for login success, logout success and share
 * success. initData assembles the URL and loads it through the helper. onResume and onPause send
 * REFRESH and STOP events to the page, and sendLoginEvent pushes the current login state and host
 * settings. finish launches another package by name when MainActivity.isApp is false.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.maa.android.agent.instrumentation.Instrumented;
import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.js.conf.JsEventType;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.WebViewHelper;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.ui.activity.MainActivity;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.res.AppResource;
import com.velsaren.widget.BindToastDialog;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

@Instrumented
@NBSInstrumented
public class CircleDetailsWebViewActivity extends BaseActivity implements TraceFieldInterface {

	private WebView webView;
	private FrameLayout containerLayout;
	private BroadcastReceiver loginReceiver,logoutReceiver,shareReceiver;
	WebViewHelper webViewHelper;
	Activity activity;
	private String circleId;
    LinearLayout rootLayout;
	BindToastDialog toastDialog;
	private String url="";

	// Sends the current login state and host settings to the web page
	static void sendLoginEvent(CircleDetailsWebViewActivity activity) {
		Map<String, Object> map = new HashMap<String, Object>();
		// isLogin starts as "false" and becomes "true", with accessToken added, only when a token
		// exists; the hosts and appName are sent in both cases.
		map.put("isLogin", "false");
		if (!StringUtil.isEmpty(Config.getAccessToken())) {
			map.put("isLogin", "true");
			map.put("accessToken", Config.getAccessToken());
		}
		map.put("apiHost", Config.getApiHost());
		map.put("authHost", Config.getAuthApiHost());
		map.put("payHost", Config.getPayApiHost());
		map.put("appName", AppResource.getString(activity, "app_name"));
		// String concatenation turns a null metadata value into the text "null" rather than
		// leaving the entry null.
		map.put("trenchType", "" + AndroidUtil.getMetaData(activity.activity));
		activity.webViewHelper.sendEvent(JsEventType.LOGIN, map);
	}

	@Override
	public void initView() {
		activity = this;
		webView = (WebView) findViewById(R.id.id_play_webview);
		containerLayout = (FrameLayout) findViewById(R.id.custom_fullscreen_container);
		rootLayout = (LinearLayout)findViewById(R.id.id_circle_rootview);
		rootLayout.setBackgroundResource(R.color.base_bg);
		containerLayout.setVisibility(View.VISIBLE);
		// initData loads its URL through this helper, and onResume and onPause skip their events
		// while it is null.
		webViewHelper = new WebViewHelper(activity, webView, new WebViewCallback(this));
		webViewHelper.initWebSetting();
		// All three receivers are kept in fields so onDestroy can unregister them.
		loginReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.qandroid.login.success", new LoginSuccessReceiver(this));
		logoutReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.qandroid.loginout.success", new LoginOutSuccessReceiver(this));
		shareReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.android.share_success_show_jb", new ShareSuccessReceiver(this));
	}

	@Override
	public void initData() {
		try{
			// Each known extra maps to a fixed page; for example "diamendRl" gives getPlayPage()
			// followed by "#page=rechargeHistory.html&from=APP". "myGame" and "giveGame" append to
			// url, which starts empty. A missing or unknown extra falls through to the circle
			// detail page, where a missing circle_id is appended as "null".
			String string=getIntent().getStringExtra("game");
			if ("myGame".equals(string)) {
					url+= Config.getBuyDiamendPage()+"?type=JB&from=APP";	
			}
			else if("freeGetGame".equals(string)){
				url=Config.getPlayPage();
				url+="#page=mission_index.html&source=myInfo&from=APP";
				}
			else if("bettingRecord".equals(string)){
				url=Config.getPlayPage();
				url+="#page=betDetail.html&from=APP";	
			}
			else if("gameCurrencyRl".equals(string)){//游戏币明细
				url=Config.getPlayPage();
				url+="#page=playDetail.html&from=APP";
			}
			else if("diamendRl".equals(string)){//钻石明细
				url=Config.getPlayPage();
				url+="#page=rechargeHistory.html&from=APP";
			}
			else if("myVipRl".equals(string)){//Vip会员页面
				url=Config.getPlayPage();
				url+="#page=vipCentre.html&from=APP";
			}else if("giveGame".equals(string)){//赠送游戏币
				url=url+AndroidUtil.giveGame("");
			}else if("inviteFriend".equals(string)){
				url=Config.getPlayPage();
				url+="#page=myInviteCode.html&from=APP";
			}else if("inputValidation".equals(string)){
				url=Config.getPlayPage();
				url+="#page=porpmtMyInviteCode.html&from=APP";
			}
			
			else if("myDiscount".equals(string)){
				url=Config.getDiscount()+"?from=APP";
		}else if("lottery".equals(string)){
			url=Config.getLottery()+"?from=App";
		}
			else{		
				circleId = getIntent().getStringExtra("circle_id");
				url = Config.getCircleDetailPage();
				url+= "?circle_id=" + circleId;
		}
	 // Every branch ends here; if building the URL throws, the exception is logged and no page is
	 // loaded.
	 webViewHelper.loadUrl(url);
		}
		catch(Exception e){
			Log.e("CircleDetailsWebViewActivity", "initData-->"+e.getMessage());	
		}
	}

	@Override
	public void onSuccess(HttpAction action, JSON json) {

	}

	@Override
	public Integer getLayout() {
		return R.layout.play_activity;
	}

	@Override
	public void finish() {
		// When isApp is false, launches "com.velsaren.info" or "com.velsaren.qandroid" depending
		// on AppConstant.isInfo before the activity closes.
		if (!MainActivity.isApp) {
			if (AppConstant.isInfo) {
				AndroidUtil.startAppsByPackageName(getApplicationContext(), "com.velsaren.info");
			} else {
				AndroidUtil.startAppsByPackageName(getApplicationContext(), "com.velsaren.qandroid");
			}
		}
		super.finish();
	}
	

	@Override
	public void onResume() {
		super.onResume();
		if (webViewHelper != null) {
			// Each resume sends a REFRESH event built from the loaded URL; onPause sends STOP with
			// an empty map.
			webViewHelper.sendEvent(JsEventType.REFRESH, AndroidUtil.getEvent(activity, url));
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (webViewHelper != null) {
			webViewHelper.sendEvent(JsEventType.STOP, new HashMap<String, Object>());
		}
	}

	@Override
	protected void onDestroy() {
		// Each receiver is unregistered only if it was registered.
		if (loginReceiver != null) {
			AndroidUtil.unregisterReceiver(activity, loginReceiver);
		}
		if (logoutReceiver != null) {
			AndroidUtil.unregisterReceiver(activity, logoutReceiver);
		}
		if (shareReceiver != null) {
			AndroidUtil.unregisterReceiver(activity, shareReceiver);
		}
		super.onDestroy();

	}
	
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		NBSEventTraceEngine.onPostCreateEvent(this.getClass().getSimpleName());
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onPostResume() {
		NBSEventTraceEngine.onPostResumeEvent(this.getClass().getSimpleName());
		super.onPostResume();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
		super.onStart();
	}
	
	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
		super.onStop();
	}
}
