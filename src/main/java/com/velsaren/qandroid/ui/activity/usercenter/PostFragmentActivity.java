/*
 * Shows the user's posts in two tabs, 发帖 and 跟帖, paged by a ViewPager under a CategoryTabStrip.
 * Each tab is a CircleIndexFragment built on the same user note page but given a different string
 * argument. Every onResume reloads both fragments. Two receivers, registered in initView and
 * unregistered in onDestroy, listen for the login-success and logout-success broadcasts.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseFragmentActivity;
import com.velsaren.qandroid.ui.adapter.CommonFragmentAdapter;
import com.velsaren.qandroid.ui.fragment.CircleIndexFragment;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.widget.tab.CategoryTabStrip;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PostFragmentActivity extends BaseFragmentActivity implements TraceFieldInterface {

	private CategoryTabStrip tabStrip;
	private ViewPager viewPager;
	private CommonFragmentAdapter fragmentAdapter;
	private String[] tabTitles;
	private Fragment[] fragments;
	private TextView titleText;

	@Override
	public Integer getLayout() {
		return R.layout.activity_post_fragment;
	}

	@Override
	public void initView() {
		tabStrip = (CategoryTabStrip) findViewById(R.id.tabStrip);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText("我的帖子");
		// Titles are paired with fragments by index, so tabTitles and fragments must keep the same
		// order and length.
		tabTitles = new String[] { "发帖",
				"跟帖" };
		// The posts tab gets "0" and the replies tab gets "1" as the second argument.
		postsFragment = new CircleIndexFragment(Config.getUserNotePage(),"0");
		repliesFragment = new CircleIndexFragment(Config.getUserNotePage(),
				"1");
		fragments = new Fragment[] { postsFragment, repliesFragment };
		
		fragmentAdapter = 
				new CommonFragmentAdapter(getSupportFragmentManager(), tabTitles, fragments);
		viewPager.setAdapter(fragmentAdapter);
		tabStrip.setViewPager(viewPager);
		
		findViewById(R.id.backButton).setOnClickListener(new PostCloseClickListener(this));
		
		// The returned receivers are kept so that onDestroy can unregister them.
		loginReceiver = AndroidUtil.registerReceiver(mContent,
				"com.velsaren.qandroid.login.success", new PostFragmentRefreshReceiver(this));
		logoutReceiver = AndroidUtil.registerReceiver(mContent,
				"com.velsaren.qandroid.loginout.success",
				new PostFragmentReloadReceiver(this));
	}

	@Override
	public void initData() {

	}

	@Override
	public void onResume() {

		super.onResume();
		// Skips the reload until initView has created both fragments.
		if (postsFragment != null && repliesFragment != null) {
			postsFragment.reload();
			repliesFragment.reload();
		}
	}

	@Override
	public void onDestroy() {
		// A receiver is unregistered only if it was registered, and this happens before
		// super.onDestroy.
		if (loginReceiver != null) {
			AndroidUtil.unregisterReceiver(mContent, loginReceiver);
		}
		if (logoutReceiver != null) {
			AndroidUtil.unregisterReceiver(mContent, logoutReceiver);
		}
		super.onDestroy();
	}

	@Override
	public void onSuccess(HttpAction t, JSON result) {
		
	}

	/**
	 * The two fragments are held apart from the array so that onResume can call reload on each.
	 */
	CircleIndexFragment repliesFragment;
	CircleIndexFragment postsFragment;
	private BroadcastReceiver loginReceiver;
	private BroadcastReceiver logoutReceiver;
	
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		// The lifecycle overrides report each event to the NBS engine or monitor before delegating
		// to super.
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
