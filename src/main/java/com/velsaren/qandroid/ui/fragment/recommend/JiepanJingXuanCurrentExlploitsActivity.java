/*
 * Hosts a JiepanJingXuanCurrentExlploitsFragment in the usercenter_act layout. initView adds the
 * fragment to fragment_activity_container in one transaction. initData and onSuccess are left
 * empty, so this activity issues no requests of its own. Each lifecycle override reports its stage
 * to the tracing engine under the class's simple name before calling the superclass.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class JiepanJingXuanCurrentExlploitsActivity extends BaseActivity implements TraceFieldInterface {

	private FragmentManager fragmentManager;
	
	@Override
	public Integer getLayout() {
		return R.layout.usercenter_act;
	}

	@Override
	public void initView() {
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		
		JiepanJingXuanCurrentExlploitsFragment currentExploitsFragment = new JiepanJingXuanCurrentExlploitsFragment();
		
		transaction.add(R.id.fragment_activity_container,currentExploitsFragment);
		
		// commit() schedules the add, and the fragment's view is created once the transaction runs
		// on the main thread.
		transaction.commit();
	}

	@Override
	public void initData() {
	}

	@Override
	public void onSuccess(HttpAction action, JSON json) {
	}

	@Override
	public void onPostCreate(Bundle bundle) {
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
		// The start and stop reports pair up with the tracing monitor's count of visible
		// activities.
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
		super.onStop();
	}

}
