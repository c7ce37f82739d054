/*
 * A filter screen for matches with three tabs, each a MatchFilterFragment. The tabs use the filter
 * keys "", "is_hot" and "is_jc". initData opens the tab named by the "saishi" extra, preselects
 * the "ids" extra there and loads that tab's leagues. Other tabs load their leagues from the same
 * endpoint only the first time they are selected, which tabLoaded tracks. Confirming returns the
 * current tab's checked ids with its key and closes the screen. Lifecycle methods report to the
 * tracing engine before calling super.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.ui.adapter.CommonFragmentAdapter;
import com.velsaren.qandroid.ui.fragment.newmatch.filter.MatchFilterFragment;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.MyViewPager;
import com.velsaren.widget.tab.CategoryTabStrip;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RecommendFilterActivity extends BaseActivity implements
		View.OnClickListener, TraceFieldInterface {
	private ImageButton backButton;
	private MyViewPager viewPager;
	private CategoryTabStrip tabStrip;
	private CheckedTextView allCheck, hotCheck;
	private TextView confirmButton;
	
	/**
	 * Chooses which of rangeLayout and recommendLayout is shown; it is read from the "isRecommend"
	 * extra and defaults to false.
	 */
	private boolean isRecommend; // 推荐比赛列表过滤
	private RelativeLayout rangeLayout, recommendLayout;
	
	/**
	 * Comes from the "ids" extra and is handed to the first tab's fragment only; it is null when
	 * the extra is absent.
	 */
	private String ids = "";
	private CommonFragmentAdapter pagerAdapter;
	private String[] tabTitles;
	Fragment[] tabFragments;

	/**
	 * One flag per tab, matching the three fragments, so that each tab requests its leagues only
	 * once.
	 */
	boolean[] tabLoaded = { false, false, false };
	/**
	 * The filter key of the current tab, returned as the "saishi" result.
	 */
	String saishiType = "";
	int currentTab = 0;

	@Override
	public Integer getLayout() {
		return R.layout.activity_background_detail;
	}

	@Override
	public void initView() {
		backButton = (ImageButton) findViewById(R.id.back_img_btn);
		tabStrip = (CategoryTabStrip) findViewById(R.id.typeTabStrip);
		viewPager = (MyViewPager) findViewById(R.id.existViewPager);
		allCheck = (CheckedTextView) findViewById(R.id.allCheck);
		hotCheck = (CheckedTextView) findViewById(R.id.hotCheck);
		confirmButton = (TextView) findViewById(R.id.confirmButton);
		
		rangeLayout = (RelativeLayout) findViewById(R.id.rangeLayout);
		recommendLayout = (RelativeLayout) findViewById(R.id.recommendLayout);
		
		isRecommend = getIntent().getBooleanExtra("isRecommend", false);
		
		rangeLayout.setVisibility(isRecommend ? View.GONE : View.VISIBLE);
		recommendLayout.setVisibility(isRecommend ? View.VISIBLE : View.GONE);

		tabFragments = new Fragment[] { new MatchFilterFragment(),
				new MatchFilterFragment(), new MatchFilterFragment() };
		tabTitles = new String[] { "全部", "热门", "竞彩" };
		pagerAdapter = new CommonFragmentAdapter(getSupportFragmentManager(), tabTitles, tabFragments);
		viewPager.setAdapter(pagerAdapter);
		// A limit equal to the tab count keeps all three fragments alive, so loaded leagues and
		// selections survive tab switches.
		viewPager.setOffscreenPageLimit(tabFragments.length);
		tabStrip.setViewPager(viewPager);
		
		getWindowManager().getDefaultDisplay().getWidth();

		confirmButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		allCheck.setOnClickListener(this);
		hotCheck.setOnClickListener(this);
		findViewById(R.id.RecommendBet).setOnClickListener(this);
		findViewById(R.id.backLayout).setOnClickListener(this);
		
		tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public final void onPageSelected(int position) {
				// Maps a tab to its key; for example, position 1 sets "is_hot". Any other position
				// leaves the key unchanged.
				switch (position) {
				case 0:
					saishiType = "";
					break;
				case 1:
					saishiType = "is_hot";
					break;
				case 2:
					saishiType = "is_jc";
					break;
				default:
					break;
				}
				currentTab = position;
				// The first visit sets the tab's key and loads its leagues; later visits only sync
				// the tab state.
				if (!tabLoaded[position]) {
					((MatchFilterFragment) tabFragments[position])
							.setFilterKey(saishiType);
					((MatchFilterFragment) tabFragments[position])
							.loadLeaguesFromUrl("/app-web/api/match/qry_recom_leagues");
					tabLoaded[position] = true;
				}
				((MatchFilterFragment) tabFragments[position]).syncTabState();
			}

			@Override
			public final void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public final void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	@Override
	public void onSuccess(HttpAction action, JSON json) {
	}

	@Override
	public void initData() {
		ids = getIntent().getStringExtra("ids");
		getIntent().getIntExtra("current_index", 0);
		// The incoming key replaces the default "" only when it is non-empty.
		if (!StringUtil.isEmpty(getIntent().getStringExtra("saishi"))) {
			saishiType = getIntent().getStringExtra("saishi");
		}
		// Picks the starting tab from the key, for example "is_jc" gives tab 2. Any other key
		// keeps tab 0 but keeps saishiType as given.
		if ("".equals(saishiType)) {
			currentTab = 0;
		} else if ("is_hot".equals(saishiType)) {
			currentTab = 1;
		} else if ("is_jc".equals(saishiType)) {
			currentTab = 2;
		}

		// The flag is set before setCurrentItem, so a page-selected callback from that switch does
		// not load the tab a second time.
		tabLoaded[currentTab] = true;
		viewPager.setCurrentItem(currentTab);
		((MatchFilterFragment) tabFragments[currentTab])
				.setFilterKey(saishiType);

		((MatchFilterFragment) tabFragments[currentTab]).setSelectedIds(ids);

		((MatchFilterFragment) tabFragments[currentTab])
				.loadLeaguesFromUrl("/app-web/api/match/qry_recom_leagues");
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		// Both check boxes act on the grid of the currently shown tab only: allCheck calls
		// checkAll and hotCheck calls uncheckAll.
		case R.id.allCheck:
			allCheck.setChecked(true);
			hotCheck.setChecked(false);
			((MatchFilterFragment) tabFragments[currentTab]).getGridAdapter()
					.checkAll();
			break;
		case R.id.hotCheck:
			allCheck.setChecked(false);
			hotCheck.setChecked(true);
			((MatchFilterFragment) tabFragments[currentTab]).getGridAdapter()
					.uncheckAll();
			break;
		case R.id.confirmButton:
			// 通知父窗口过滤比赛
			Intent intent = new Intent();
			// Only the current tab's checked ids are returned; selections made on other tabs are
			// not sent.
			intent.putExtra("ids",
					((MatchFilterFragment) tabFragments[currentTab])
							.getGridAdapter().getCheckedIds());
			intent.putExtra("saishi", saishiType);
			setResult(RESULT_OK, intent);
			finish();
			break;
		// These close the screen without setResult, so the caller receives RESULT_CANCELED with
		// null data.
		case R.id.back_img_btn:
		case R.id.RecommendBet:
			finish();
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * Checking "all" clears "hot", but unchecking "all" leaves "hot" as it is. setRightChecked
	 * works the same way in reverse.
	 */
	public final void setLeftChecked(boolean isAllSelected) {
		allCheck.setChecked(isAllSelected);
		if (isAllSelected)
			hotCheck.setChecked(!isAllSelected);
	}

	public final void setRightChecked(boolean isHotSelected) {
		hotCheck.setChecked(isHotSelected);
		if (isHotSelected)
			allCheck.setChecked(!isHotSelected);
	}

	@Override
	public void finish() {
		super.finish();
		// A zero transition removes the exit animation for every way the screen closes.
		overridePendingTransition(0, 0);
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		// Every lifecycle hook below reports to the tracing engine, using the simple class name as
		// the key, before calling super.
		String activityKey = getClass().getSimpleName();
		NBSEventTraceEngine.onPostCreateEvent(activityKey);
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onPostResume() {
		String activityKey = getClass().getSimpleName();
		NBSEventTraceEngine.onPostResumeEvent(activityKey);
		super.onPostResume();
	}

	@Override
	public void onStart() {
		String activityKey = getClass().getSimpleName();
		NBSApplicationStateMonitor.getInstance().activityStarted(activityKey);
		super.onStart();
	}

	@Override
	public void onStop() {
		String activityKey = getClass().getSimpleName();
		NBSApplicationStateMonitor.getInstance().activityStopped(activityKey);
		super.onStop();
	}
}
