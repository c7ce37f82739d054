/*
 * Hosts an ExpertDataFragment under a title bar. initView wires the back button and shows the
 * "title" intent extra, then initData adds the fragment to R.id.container with isJingCaiOrMedium
 * set to true. The back button finishes the activity, and each lifecycle override reports create,
 * resume, start or stop to the tracing engine before calling super.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 内容页入口
 * */
@NBSInstrumented
public class JingCaiOrMediumActivivity extends BaseActivity implements View.OnClickListener, TraceFieldInterface {

	
	private TextView titleView;

	private ImageButton backButton;

	private String title;
	
	@Override
	public void initView() {
		mContent = this;
		backButton = (ImageButton) findViewById(R.id.left_bt);
		titleView = (TextView) findViewById(R.id.title_legue);
		backButton.setOnClickListener(this);
		// A missing "title" extra gives null here, which TextView shows as empty text.
		title = getIntent().getStringExtra("title");
		titleView.setText(title);
	}

	@Override
	public void initData() {
		
		// The boolean in the arguments is the only input the fragment gets from this activity;
		// commit schedules the add rather than running it at once.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		ExpertDataFragment fragmentData = new ExpertDataFragment();
		Bundle args = new Bundle();
		args.putBoolean("isJingCaiOrMedium",true);
		fragmentData.setArguments(args);
		transaction.add(R.id.container, fragmentData);
		transaction.commit();
	
	}
	
	@Override
	public void onSuccess(HttpAction action, JSON data) {
		
	}

	@Override
	public Integer getLayout() {
		return R.layout.activity_jingcai_medium;
	}
	
	@Override
	public void onClick(View v) {
		// Enter and exit bracket the whole switch, so the tracing engine sees every click,
		// including ones with no matching id.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
			case R.id.left_bt:
				finish();
				break;

			default:
				break;
		}
		NBSEventTraceEngine.onClickEventExit();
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
