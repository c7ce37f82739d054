/*
 * Launch screen of the app. initView reads cached flags and schedules ConfigFetchRunnable after
 * 1.5 s. On the first launch of the non-info build it marks the guide as shown and schedules
 * DelayedStartRunnable after 3 s. Otherwise it opens MainActivity at once and stores the value 2.
 * The static load methods make async requests for the version config file, the server config and
 * the share adverts, and each callback holds this activity. The lifecycle overrides report events
 * to push and monitoring SDKs.
 */
package com.velsaren.qandroid.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.ConfigResponse;
import com.velsaren.qandroid.io.http.response.MatchLiaoqiuAdvResponse;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class GuideActivity extends BaseActivity implements TraceFieldInterface {
	/**
	 * Set in initView; loadVersionConfig reads it for the version name, so it must run after
	 * initView.
	 */
	Context context;

	// 拉取当前版本的配置文件（api 主机换成 www 主机的 8050 端口）
	static void loadVersionConfig(GuideActivity activity) {
		OkHttpClientManager.getAsyn(AppConstant.isInfo
				? "http://" + Config.getApiHost().replace("9443", "8050").replace("api.", "www.")
				+ "/android_info/config_" + AndroidUtil.getVerName(activity.context) + ".json"
				: "http://" + Config.getApiHost().replace("9443", "8050").replace("api.", "www.") + "/android/config_"
				+ AndroidUtil.getVerName(activity.context) + ".json", null, new ConfigStringCallback(activity), String.class);
	}

	/**
	 * Asks for configuration with conf_type 0 and os Android; the reply is parsed into
	 * ConfigResponse.
	 */
	static void loadServerConfig(GuideActivity activity) {
		Map<String, Object> map = new HashMap<>();
		map.put("conf_type", 0);
		map.put("os", "Android");
		OkHttpClientManager.getAsyn("/forum/api/conf/qry_conf", map, new ConfigResponseCallback(activity), ConfigResponse.class);
	}

	/**
	 * Fetches adverts with code SHARE_DETAIL, parsed as MatchLiaoqiuAdvResponse.
	 */
	static void loadShareAdverts(GuideActivity activity) {
		Map<String, Object> map = new HashMap<>();
		map.put("adv_cd", "SHARE_DETAIL");
		OkHttpClientManager.getAsyn("/app-web/api/advert/qry_adverts", map, new AdvResponseCallback(activity),
				MatchLiaoqiuAdvResponse.class);
	}

	@Override
	public Integer getLayout() {
		return R.layout.activity_guide;
	}

	@Override
	public void initView() {
		context = this;
		// An empty is_user_guide_showed value marks a launch on which the guide has not yet been
		// shown.
		String show = Config.getConfigCache(false,"is_user_guide_showed");
		AppConstant.checkType = Config.getConfigCache(false,"checkType");

		// Posted before the branch, so it is queued even when openMainActivity finishes this
		// activity right away.
		new Handler().postDelayed(new ConfigFetchRunnable(this), 1500);

		// The info build never takes the first-launch path.
		if (StringUtil.isEmpty(show) && !AppConstant.isInfo) {
			Config.putConfigCache(false,"is_user_guide_showed", "1");
			Config.updateConfigCache(false);
			new Handler().postDelayed(new DelayedStartRunnable(this), 3000);
		}else{
			openMainActivity();
			Config.putConfigCache(false,"is_user_guide_showed", "2");
			Config.updateConfigCache(false);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		JPushInterface.onPause(GuideActivity.this);
	}

	@Override
	public void onResume() {
		super.onResume();
		JPushInterface.onResume(GuideActivity.this);
	}

	/**
	 * Starts MainActivity and then finishes, which also removes this screen from
	 * Config.activityMap.
	 */
	final void openMainActivity(){
		Intent it = new Intent(this, MainActivity.class);
		startActivity(it);
		finish();
	}


	@Override
	public void initData() {
	}

	@Override
	public void onSuccess(HttpAction httpAction, JSON data) {
	}

	/**
	 * Each lifecycle hook reports to the tracing engine before calling super.
	 */
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName());
	    super.onPostCreate(savedInstanceState);
	  }

	@Override
	public void onPostResume() {
		NBSEventTraceEngine.onPostResumeEvent(getClass().getSimpleName());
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
