/*
 * Hosts ExpertRecommendFragment3 in R.id.container, passing showTitle as the string "true". It
 * also keeps the public titleBarHeight current on every window focus change. initData and
 * onSuccess do nothing, and each lifecycle override reports to the tracing engine before calling
 * super.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentManager;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseFragmentActivity;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 最新推荐
 * */
@NBSInstrumented
public class NewestRecommendActivity extends BaseFragmentActivity implements TraceFieldInterface {


    private FragmentManager fragmentManager;
    /**
     * Stays 0 until the window first gains or loses focus, then holds the latest value from
     * onWindowFocusChanged.
     */
    public int titleBarHeight;

    @Override
    public void initView() {
    	fragmentManager=getSupportFragmentManager();
    	FragmentTransaction transaction = fragmentManager.beginTransaction();

    	ExpertRecommendFragment3 fragment = new ExpertRecommendFragment3();
    	Bundle args = new Bundle();
    	// showTitle is stored as a string, not a boolean, so the fragment has to read it with
    	// getString.
    	args.putString("showTitle","true");
    	fragment.setArguments(args);
    	transaction.add(R.id.container, fragment);
    	// commit only schedules the add, so the fragment's views are not attached yet when
    	// initView returns.
    	transaction.commit();
    }

    @Override
    public void initData() {
    }

    @Override
    public void onSuccess(HttpAction action, JSON data) {
    }

	/**
	 * Recomputed on every focus change, gained or lost. titleBarHeight is the content view's top
	 * minus the visible frame's top, e.g. 168 - 72 = 96, and it can be negative.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Rect visibleFrame = new Rect();  
		// The visible frame starts below the status bar, so its top is used as the status bar
		// height.
		getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);   
		int statusBarHeight = visibleFrame.top;//状态栏的高度  
		int titileHeight=getWindow().findViewById(android.R.id.content).getTop(); 
		titleBarHeight = titileHeight - statusBarHeight;
	}

	@Override
    public Integer getLayout() {
        return R.layout.activity_new_jingcai;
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
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
		super.onStop();
	}
}
