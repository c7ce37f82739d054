/*
 * Hosts a screen of expert data whose layout is chosen by the "tab_type" intent extra. With "0" it
 * shows one ExpertDataFragment in a frame container. With "1" or "2" it shows a tab strip over a
 * ViewPager of three or two such fragments. initView looks up the views and reads the "tab_type"
 * and "title" extras, and initData then relies on them, so initView must run first. Each tab
 * fragment gets a "type" argument equal to its 1-based position, and the fragment uses it to pick
 * its query.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseFragmentActivity;
import com.velsaren.qandroid.ui.adapter.CommonFragmentAdapter;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.tab.CategoryTabStrip;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * @类名：推荐-专家的最新数据
 */
@NBSInstrumented
public class ExpertDataActivity extends BaseFragmentActivity implements View.OnClickListener, TraceFieldInterface {
	private ImageButton backButton; //返回按钮
	private TextView titleText; //标题
	private FrameLayout container;
	private ViewPager viewPager; //Viewpager组件
	private CategoryTabStrip tabStrip; //tab工具
	private String tabType = "";
	private String title;
	private int screenWidth;

	@Override
	public void initView(){
		mContent = this;
		screenWidth = mContent.getWindowManager().getDefaultDisplay().getWidth();
		tabStrip = (CategoryTabStrip) findViewById(R.id.tabStrip);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		container = (FrameLayout) findViewById(R.id.content_container);
		backButton = (ImageButton) findViewById(R.id.title_btn_left);
		titleText = (TextView) findViewById(R.id.title_text);
		backButton.setOnClickListener(this);
		// A missing extra leaves tabType null, which initData checks with StringUtil.isEmpty
		// before comparing it.
		tabType = getIntent().getStringExtra("tab_type");
		title = getIntent().getStringExtra("title");
		titleText.setText(title);
	}

	@Override
	public void initData() {
		// Values other than "0", "1" and "2" hide the container and attach no fragment or adapter.
		if(!StringUtil.isEmpty(tabType)){
			if("0".equals(tabType)){
				container.setVisibility(View.VISIBLE);
				tabStrip.setVisibility(View.GONE);
				viewPager.setVisibility(View.GONE);
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				// No arguments are set, so this fragment's type stays 0: it adds no header row and
				// sends no obj_type.
				ExpertDataFragment indexFragment = new ExpertDataFragment();
				transaction.add(R.id.content_container, indexFragment);
				transaction.commit();
			}else{
				container.setVisibility(View.GONE);
				if("1".equals(tabType)){//竞彩
					loadTabs(3);
				}else if("2".equals(tabType)){
					loadTabs(2);
				}
			}
		}
	}

	/**
	 * tabNum must match the number of names added for tabType (3 for "1", 2 for "2"), since names
	 * and fragments reach the adapter as parallel lists.
	 */
	private void loadTabs(int tabNum) {
		if (tabNum > 0) {
			if(tabStrip != null ){
				List<Fragment> tabFragments = new ArrayList<Fragment>();//存放Fragment的集合
				List<String> tabNames = new ArrayList<String>();//存放tab名称的集合
				if("1".equals(tabType)){
					tabNames.clear();
					tabNames.add("竞彩单关");
					tabNames.add("亚盘");
					tabNames.add("大小球");
				}else if("2".equals(tabType)){
					tabNames.clear();
					tabNames.add("人气榜");
					tabNames.add("中奖榜");
				}
				tabFragments.clear();
				for(int i = 0; i < tabNum; i++){
					ExpertDataFragment expertDataFragment = new ExpertDataFragment();
					Bundle bundle = new Bundle();
					// Types are 1-based: for tabType "1" the fragments get 1, 2 and 3, matching
					// 竞彩单关, 亚盘 and 大小球 in that order.
					bundle.putInt("type", i+1);
					expertDataFragment.setArguments(bundle);
					tabFragments.add(expertDataFragment);
				}
				CommonFragmentAdapter mAdapter = new CommonFragmentAdapter(((FragmentActivity)mContent)
						.getSupportFragmentManager(), tabNames, tabFragments);
				viewPager.setAdapter(mAdapter);
				// Bound after setAdapter so the strip finds the pager already populated.
				tabStrip.setViewPager(viewPager);
			}

		}
	}

	@Override
	public Integer getLayout() {
		return R.layout.activity_expert_list;
	}

	@Override
	public void onSuccess(HttpAction action, JSON jo) {

	}

	@Override
	public void onClick(View v) {
		// The enter and exit calls bracket the handling so the tracing agent records each click as
		// one event.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
			case R.id.title_btn_left:
				finish();
				break;
			default:
				break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	//抽离调用的方法
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		// Each lifecycle override reports the class's simple name to the NBS agent before calling
		// super.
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
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getSimpleName());
		super.onStart();
	}
	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getSimpleName());
		super.onStop();
	}
}
