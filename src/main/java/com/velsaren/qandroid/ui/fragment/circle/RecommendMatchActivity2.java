/*
 * A paged, pull-to-refresh list of recommended matches in a PinnedHeaderListView. initData always
 * asks for page "1" with 20 items for the chosen league id, and RecommendMatchCallback handles the
 * answer. The adapter holds the same group map and key list as this activity, so those collections
 * are filled in place. The filter screen is started for a result; a returned league id and key
 * trigger a fresh first-page load.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.RecommendMatchResponse;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.date.DateUtil;
import com.velsaren.widget.PinnedHeaderListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 推荐比赛
 * 
 */
public class RecommendMatchActivity2 extends BaseActivity implements
		View.OnClickListener, PinnedHeaderListView.RefreshListener {
	private LinearLayout filterLayout, backLayout;
	PinnedHeaderListView listView;
	TextView timeText;
	RecommendMatchAdapter adapter;

	/**
	 * Shared with the adapter at construction, so these instances must be updated in place rather
	 * than replaced.
	 */
	HashMap<String, List<RecommendMatchResponse.QryRecomMatchs.RecomMatchData>> matchesByGroup = new HashMap<String, List<RecommendMatchResponse.QryRecomMatchs.RecomMatchData>>();
	List<RecommendMatchResponse.QryRecomMatchs.RecomMatchData> matches = new ArrayList<RecommendMatchResponse.QryRecomMatchs.RecomMatchData>();
	List<String> groupKeys = new ArrayList<String>();

	/**
	 * onLoadMore treats "0" as no more pages. It starts at "0", so load-more does nothing until
	 * this field is set to a later page.
	 */
	String pageIndex = "0";

	private String leagueId = "";
	private String saishi = "";
	
	/**
	 * Request codes told apart in onActivityResult: filterRequestCode for the filter screen,
	 * requestCode for a postSuccess result.
	 */
	private int filterRequestCode = 1314;
	int requestCode = 1125;

	long lastRefreshTime = 0L;
	/**
	 * True while a first-page load is in flight, as opposed to a load-more request.
	 */
	boolean loadingFirst = false;

	// 更新列表头部的刷新时间
	static void updateRefreshTime(RecommendMatchActivity2 activity) {
		// Shows when the previous refresh happened, then records now. For example, 5 seconds after
		// the last refresh it shows "刚刚"; after a longer gap it shows the earlier time as HH:mm.
		long currentTimeMillis = System.currentTimeMillis();
		if (currentTimeMillis - activity.lastRefreshTime < 10000L) {
			activity.listView.setRefreshTime("刚刚");
		} else {
			activity.listView.setRefreshTime(DateUtil.format(new Date(activity.lastRefreshTime), "HH:mm"));
		}
		activity.lastRefreshTime = currentTimeMillis;
	}

	// 结束列表的刷新状态
	static void stopLoading(RecommendMatchActivity2 activity) {
		// Re-enables pull-to-load and ends the refresh animation; the null check allows a call
		// before initView.
		if (activity.listView != null) {
			activity.listView.setPullLoadEnable(true);
			activity.listView.stopRefresh();
		}
	}

	@Override
	public void initView() {
		mContent = this;
		
		listView = (PinnedHeaderListView) findViewById(R.id.listView);
		// MatchSelectionListener receives this activity, so row selections call back into it.
		adapter = new RecommendMatchAdapter(this, matchesByGroup, groupKeys,
				new MatchSelectionListener(this));
		listView.setAdapter(adapter);

		timeText = (TextView) findViewById(R.id.timeText);
		filterLayout = (LinearLayout) findViewById(R.id.filterLayout);
		filterLayout.setOnClickListener(this);
		
		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		backLayout.setOnClickListener(this);
		
		listView.setRefreshListener(this);
	}

	@Override
	public void initData() {
		requestMatches("1");
	}

	private void requestMatches(String pageIndex) {

		// Only page "1" sets the first-load flag; onLoadMore clears it before asking for a later
		// page.
		if ("1".equals(pageIndex))
			loadingFirst = true;

		HashMap<String, Object> resParams = new HashMap<String, Object>();
		// saishi is not sent; it is kept only to pass back to the filter screen.
		resParams.put("league_id", leagueId);
		resParams.put("page_index", pageIndex);
		resParams.put("page_size", 20);
		OkHttpClientManager.getAsyn("/app-web/api/recom/qry_recom_matchs", resParams,
				new RecommendMatchCallback(this),
				RecommendMatchResponse.class);

	}

	@Override
	public void onSuccess(HttpAction action, JSON json) {
	}

	@Override
	public Integer getLayout() {
		return R.layout.activity_recommend_match;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.filterLayout:
			// 跳转至比赛过滤
			Intent it = new Intent(RecommendMatchActivity2.this,
					RecommendFilterActivity.class);
			it.putExtra("isRecommend", true);
			it.putExtra("ids", leagueId);
			// An empty key is left out, so the filter screen opens on its first tab.
			if (!StringUtil.isEmpty(saishi)) {
				it.putExtra("saishi", saishi);
			}
			startActivityForResult(it, filterRequestCode);
			// A zero transition matches the filter screen's own zero transition when it finishes.
			overridePendingTransition(0, 0);
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A filter screen closed by back or cancel returns null data, so the current list stays as
		// it is.
		if (data == null) {
			return;
		}
		// A filter result replaces the league id and key, then reloads from page "1".
		if (requestCode == this.filterRequestCode) {
			leagueId = data.getStringExtra("ids");
			saishi = data.getStringExtra("saishi");
			loadingFirst = true;
			initData();
		} else if (this.requestCode == requestCode) {
			data.getBooleanExtra("postSuccess", false);
		}
	}

	@Override
	public final void onRefresh() {
		// Pull-to-refresh reloads from page "1", the same as a filter result.
		loadingFirst = true;
		initData();
	}

	@Override
	public final void onLoadMore() {
		if ("0".equals(pageIndex)) {
			listView.setNoMoreData();
			return;
		}
		// Marks this as a follow-on page and asks for the page number stored in pageIndex.
		loadingFirst = false;
		listView.startLoadMore();
		requestMatches(pageIndex);
	}

}
