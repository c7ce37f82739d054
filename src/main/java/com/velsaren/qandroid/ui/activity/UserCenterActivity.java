/*
 * Hosts the user center screen. initView adds a UserCenterFragment into the user_center_view_pager
 * container, while initData and onSuccess do nothing. The lifecycle overrides at the end report
 * post-create, post-resume, start and stop to the performance monitor under the simple class name.
 */
package com.velsaren.qandroid.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.fragment.user.UserCenterFragment;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class UserCenterActivity extends BaseFragmentActivity implements
		TraceFieldInterface {

	/**
	 * Set in initView and used only for the single transaction there.
	 */
	private FragmentManager fragmentManager;

	@Override
	public void initView() {
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// add, not replace, so the fragment is placed on top of anything already in that
		// container.
		transaction.add(R.id.user_center_view_pager, new UserCenterFragment());
		transaction.commit();
	}

	@Override
	public void initData() {

	}

	@Override
	public void onSuccess(HttpAction httpAction, JSON response) {

	}

	@Override
	public Integer getLayout() {
		return R.layout.activity_user_center;
	}
	/**
	 * Each hook records its event under the simple class name and then calls the superclass
	 * method.
	 */
	@Override	public  void onPostCreate(Bundle savedInstanceState){	        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getSimpleName());	        super.onPostCreate(savedInstanceState);	    }	@Override	public  void onPostResume(){	        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getSimpleName());	        super.onPostResume();	    }	@Override	public  void onStart(){	        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getSimpleName());	        super.onStart();	    }	@Override	public  void onStop(){	      	    NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getSimpleName());	        super.onStop();	    }

}
