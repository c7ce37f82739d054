/*
 * Shows the favorites screen as two swipeable tabs, 资讯 and 帖子, backed by InformationFragment and
 * NoteFragment through a shared adapter and tab strip. initView binds the views and the back
 * button; initData then builds the pager and, when no access token is stored, opens the login page
 * on top. This page sends no requests itself, and its lifecycle hooks only report to the tracing
 * agent before calling through.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseFragmentActivity;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.ui.adapter.CommonFragmentAdapter;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.tab.CategoryTabStrip;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 我的收藏
 */
@NBSInstrumented
public class FavoriteDetailsActivity extends BaseFragmentActivity implements View.OnClickListener, TraceFieldInterface {

	private ImageButton backButton; //返回按钮
	private CategoryTabStrip tabStrip;
	private ViewPager viewPager;
	private int screenWidth; //屏幕宽度
	
	
	@Override
	public Integer getLayout() {
		return R.layout.favorite_detail;
	}

	
	@Override
	public void initView() {
		mContent = this;
		screenWidth = mContent.getWindowManager().getDefaultDisplay().getWidth();
		
		tabStrip = (CategoryTabStrip) findViewById(R.id.tab_favorite);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		backButton = (ImageButton) findViewById(R.id.back);
		
		backButton.setOnClickListener(this);
	}

	@Override
	public void initData() {

		// Titles and fragments pair up by position, so both arrays must keep the same order and
		// length.
		Fragment[] fragments = new Fragment[]{new InformationFragment(), new NoteFragment()};

		CommonFragmentAdapter adapter = new CommonFragmentAdapter(super.getSupportFragmentManager(), new String[]{"资讯","帖子"}, fragments);

		viewPager.setAdapter(adapter);

		tabStrip.setViewPager(viewPager);

        // The tabs are built even for a signed-out user; the login page opens over them and this
        // page stays underneath.
        if(StringUtil.isEmpty(Config.getAccessToken())){
            Intent intent =new Intent(this, LoginIndexActivity.class);//欲跳转的页面
            startActivity(intent);
        }
	}

	/**
	 * No request is sent from this page, so there is no reply to handle.
	 */
	@Override
	public void onSuccess(HttpAction action, JSON json) {
		
	}

	@Override
	public void onClick(View v) {
		// Click tracing wraps the switch; the exit call runs after any branch.
		NBSEventTraceEngine.onClickEventEnter(v, this);

		switch (v.getId()) {
		case R.id.back: //返回
			finish();
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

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
