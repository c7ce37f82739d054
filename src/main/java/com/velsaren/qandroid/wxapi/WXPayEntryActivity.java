/*
 * Receives WX SDK callbacks for a payment. initView builds the IWXAPI with the configured app id
 * and passes it the launching intent, and onNewIntent passes later intents to the same api, which
 * then calls onReq or onResp. onResp turns the response errCode into a result string, broadcasts
 * it and finishes the activity. On errCode 0 it also schedules a user refresh whose reply reaches
 * onSuccess and is stored in Config. The lifecycle overrides report the class name to a tracing
 * agent before delegating to super.
 */
package com.velsaren.qandroid.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler, TraceFieldInterface {

	private static final String TAG = "WXPayEntryActivity";

	private IWXAPI api;

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return this newer intent. api is assigned only in initView, so
		// that must already have run.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// 5: 微信支付结果
		if (resp.getType() == 5) {
			// Mapping kept here: errCode 0 broadcasts "-1", -1 broadcasts "0" and -2 broadcasts
			// "1". Any other code broadcasts nothing, but finish() below still runs.
			if (resp.errCode == 0) {
				sendBroadcast("-1");
				// The Handler binds to the calling thread's looper and runs loadUserData 1000 ms
				// later, after finish() has already been requested.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// 刷新用户信息
						loadUserData();
					}
				}, 1000);
			} else if (resp.errCode == -1) {
				sendBroadcast("0");
			} else if (resp.errCode == -2) {
				sendBroadcast("1");
			}
		}
		finish();
	}

	public void sendBroadcast(String resultStr) {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("resultCode", resultStr);
		// The result travels under the key resultCode on the broadcast action named here. mContent
		// is set in initView.
		AndroidUtil.sendReceiver(mContent, "com.velsaren.qandroid.alipay_finish", data);
	}

	@Override
	public void initView() {
		mContent = this;
		api = WXAPIFactory.createWXAPI(this, Config.getPlatformParam("wx", "app_id"));
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void initData() {
	}

	@Override
	public void onSuccess(HttpAction action, JSON content) {
		if (HttpAction.GET_USER == action) {
			if (content != null) {
				// Any exception while storing the user info is logged at info level and swallowed.
				// Replies for other actions, or with null content, are ignored.
				try {
					Config.setUserInfo(mContent, content);
				} catch (Exception e) {
					Log.i(TAG, "HttpAction.GET_USER-->" + e.getMessage());
				}
			}
		}
	}

	@Override
	public Integer getLayout() {
		return null;
	}

	/****************************************************/
	/***********************http********************************/
	/*****************************************************/
	public void loadUserData() {
		Map data = new HashMap();
		// The token is added only when it is non-empty; otherwise the GET_USER request goes out
		// with an empty map.
		if (!StringUtil.isEmpty(Config.getAccessToken())) {
			data.put("access_token", Config.getAccessToken());
		}
		super.sendHttp(HttpAction.GET_USER, data, true);
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		String className = getClass().getSimpleName();
		NBSEventTraceEngine.onPostCreateEvent(className);
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onPostResume() {
		String className = getClass().getSimpleName();
		NBSEventTraceEngine.onPostResumeEvent(className);
		super.onPostResume();
	}

	@Override
	public void onStart() {
		String className = getClass().getSimpleName();
		NBSApplicationStateMonitor.getInstance().activityStarted(className);
		super.onStart();
	}

	@Override
	public void onStop() {
		String className = getClass().getSimpleName();
		NBSApplicationStateMonitor.getInstance().activityStopped(className);
		super.onStop();
	}

}
