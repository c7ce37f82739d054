/*
 * Hosts a JiepanFragment in the activity_fragment layout and handles one user-info request.
 * initView adds the fragment to fragment_activity_container in a single transaction.
 * requestUserInfo sends a GET_USER request through the base class, and onSuccess stores the
 * returned JSON through Config. Each lifecycle override reports its stage to the tracing engine
 * before calling the superclass.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseFragmentActivity;
import com.velsaren.qandroid.util.StringUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class JiepanActivity extends BaseFragmentActivity implements TraceFieldInterface {
	private FragmentManager fragmentManager;
	
	@Override
	public Integer getLayout() {
		return R.layout.activity_fragment;
	}

	@Override
	public void initView() {
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		
		JiepanFragment jiepanFragment = new JiepanFragment();
		transaction.add(R.id.fragment_activity_container,jiepanFragment);
		// commit() only schedules the transaction, so the fragment's view is attached later on the
		// main thread, not by the time initView returns.
		transaction.commit();
	}
	
	@Override
	public void initData() {
	}

	/**
	 * 获取用户基本信息.
	 */
	public final void requestUserInfo() {
		Map<String, Object> params = new HashMap<String, Object>();
		// Without a stored access token no request is sent, so onSuccess is never reached for
		// GET_USER from this call.
		if (StringUtil.isEmpty(Config.getAccessToken())) {
			return;
		}
		params.put("access_token", Config.getAccessToken());
		super.sendHttp(HttpAction.GET_USER,params,true,true);
	}
	
	@Override
	public void onSuccess(HttpAction action, JSON json) {
		// Only a non-null GET_USER reply is stored. Any other action routed to this activity is
		// ignored.
		if(HttpAction.GET_USER == action && json != null){
			Config.setPaySuccessUserInfo(mContent,json);
		}
	}

	@Override
	public void onPostCreate(Bundle bundle) {
		// Each tracing hook runs before the superclass call and is tagged with this class's simple
		// name.
		NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName());
		super.onPostCreate(bundle);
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
