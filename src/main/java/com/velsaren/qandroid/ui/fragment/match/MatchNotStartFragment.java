/*
 * Shows a paged list of matches requested with status "0" for a day 1 to 3 days ahead, fetched
 * from the qry_matchs endpoint. reloadMatches starts again at page "1" on pull-to-refresh or
 * refreshData. onLastItemVisible asks for the page index returned by the last reply, until that
 * index is "0". Both requests go through requestMatches, and the asynchronous reply arrives in
 * onResponse, which merges rows into matches and hands them to the adapter. The previous/next date
 * buttons move dayOffset, relabel the date and empty the list.
 */
package com.velsaren.qandroid.ui.fragment.match;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MatchData;
import com.velsaren.qandroid.io.http.response.MatchListResponse;
import com.velsaren.qandroid.ui.adapter.MatchListAdapter;
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.date.DateUtil;
import com.velsaren.widget.pulltorefresh.PullToRefreshBase;
import com.velsaren.widget.pulltorefresh.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchNotStartFragment extends BaseFragment2 implements
		View.OnClickListener, PullToRefreshBase.OnLastItemVisibleListener,
		PullToRefreshBase.OnRefreshListener<ListView> {

	// 当前数据
	private List<MatchData> matches = new ArrayList<MatchData>();

	/**
	 * Built in initViews and also used as the list's item click listener, so onResponse and
	 * clearData need initViews to have run first.
	 */
	private MatchListAdapter matchAdapter;

	private TextView dateText;
	private LinearLayout prevDayLayout;
	private LinearLayout nextDayLayout;

	private String selectedDate;

	/**
	 * 请求参数 match_diff_day，取值 1 到 3
	 */
	private int dayOffset = 1;

	private TextView footerText;
	private ProgressBar footerProgress;
	private View footerView;
	// 是否为加载下一页
	private boolean isLoading = false;
	/**
	 * 上拉更多时，從返回数据的 page_index 拿到 下一頁的數據
	 */
	private String pageIndex = "1";

	@Override
	public final void onResponse(Object result) {

		MatchListResponse res = (MatchListResponse) result;

		// A null reply, or one without qry_matchs.data, hides the footer and shows the empty view.
		if (res != null && res.qry_matchs != null && res.qry_matchs.data != null) {
			// The list is replaced unless this reply answers a load-more past page 1 with a new
			// page index. Example: the first reply gives "2", scrolling requests "2" with
			// isLoading true, a reply carrying "3" is appended, but one carrying "2" again clears
			// the list first. Only reloadMatches sets isLoading back to false.
			if (!isLoading || "1".equals(pageIndex)
					|| pageIndex.equals(res.qry_matchs.page_index)) {
				matches.clear();
			}
			// The returned page_index becomes the next page to request, and "0" stops further
			// paging; an empty value keeps the old index and leaves the footer untouched.
			if (!StringUtil.isEmpty(res.qry_matchs.page_index)) {
				pageIndex = res.qry_matchs.page_index;
				updateFooterStatus(pageIndex);
			}
			matches.addAll(res.qry_matchs.data);
			matchAdapter.setData(matches);
			matchAdapter.notifyDataSetChanged();
			// Each row's running_update_time starts from its update_time; the adapter holds the
			// same row objects.
			for (int i = 0; i < matches.size(); i++) {
				matches.get(i).running_update_time = matches.get(i).update_time;
			}
			if (0 == matches.size()) {
				if (activity != null && !activity.isFinishing()) {
					refreshListView.setEmptyView(getEmptyView());
				}
			}
		} else {
			if (activity != null && !activity.isFinishing()) {
				footerView.setVisibility(View.GONE);
				refreshListView.setEmptyView(getEmptyView());
			}
		}
	}

	@Override
	public final int getLayoutId() {
		return R.layout.match_list_layout;
	}

	@Override
	public final void initViews() {
		refreshListView = (PullToRefreshListView) findView(R.id.pull_refresh_list);
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		footerView = LayoutInflater.from(activity).inflate(
				R.layout.pull_refresh_footer_home, null);
		footerView.setVisibility(View.GONE);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.pulldown_footer_loading);
		footerProgress.setVisibility(View.VISIBLE);
		footerText = (TextView) footerView.findViewById(R.id.pulldown_footer_text);
		footerText.setText("正在加载数据...");
		footerText.setVisibility(View.VISIBLE);
		((ListView) refreshListView.getRefreshableView()).addFooterView(footerView);

		dateText = (TextView) findView(R.id.date_text);
		prevDayLayout = (LinearLayout) findView(R.id.date_nav_layout_prev);
		nextDayLayout = (LinearLayout) findView(R.id.date_nav_layout_next);
		prevDayLayout.setOnClickListener(this);
		nextDayLayout.setOnClickListener(this);

		// A fresh list is given to the adapter here, and onResponse hands this same list back
		// through setData.
		matches = new ArrayList<MatchData>();

		matchAdapter = new MatchListAdapter(activity, matches, 3);
		matchAdapter.setViewType(viewType);
		refreshListView.setAdapter((ListAdapter) matchAdapter);
		refreshListView.setOnRefreshListener((PullToRefreshBase.OnRefreshListener<ListView>) this);
		refreshListView.setOnItemClickListener((AdapterView.OnItemClickListener) matchAdapter);
		refreshListView.setOnLastItemVisibleListener((PullToRefreshBase.OnLastItemVisibleListener) this);

		setNavButtonsEnabled(false, true);
	}

	/**
	 * For index "0" the no-more-data text shows only with more than 4 adapter rows, otherwise the
	 * footer is hidden (3 rows hide it); any other index shows the loading text and spinner.
	 */
	private void updateFooterStatus(String index) {
		if (footerView == null || footerText == null || footerProgress == null) {
			return;
		}
		footerView.setVisibility(View.VISIBLE);
		if ("0".equals(index)) {
			if (matchAdapter.getCount() > 4) {
				footerText.setText("没有更多数据加载");
				footerView.setVisibility(View.VISIBLE);
			} else {
				footerText.setText("");
				footerView.setVisibility(View.GONE);
			}
			footerProgress.setVisibility(View.GONE);
		} else {
			footerText.setText("正在加载中...");
			footerProgress.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void resetData() {
		selectedDate = null;

	}

	/**
	 * 重新拉取第一页数据
	 * 
	 */
	private void reloadMatches() {
		// Resetting isLoading and pageIndex makes onResponse replace the list instead of
		// appending.
		isLoading = false;
		pageIndex = "1";
		matches.clear();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("status", "0");
		params.put("match_diff_day", dayOffset);
		// league_id and the filter flag are sent only when set; the filter key itself is the
		// parameter name, with value "1".
		if (!StringUtil.isEmpty(leagueId)) {
			params.put("league_id", leagueId);
		}
		params.put("page_index", pageIndex);
		params.put("page_size", 20);
		if (!StringUtil.isEmpty(filterKey)) {
			params.put(filterKey, "1");
		}
		if (!StringUtil.isEmpty(Config.getAccessToken())) {
			params.put("access_token", Config.getAccessToken());
		}
		requestMatches(params);
	}

	/**
	 * Synchronized on the fragment; the request itself runs asynchronously and replies through
	 * callback.
	 */
	private synchronized void requestMatches(Map<String, Object> params) {
		OkHttpClientManager.getAsyn("/app-web/api/match/qry_matchs", params, callback,
				MatchListResponse.class);
	}

	/**
	 * Each layout's first child gets the same state as the layout, so both layouts need at least
	 * one child.
	 */
	private void setNavButtonsEnabled(boolean leftEnabled, boolean rightEnabled) {
		prevDayLayout.setEnabled(leftEnabled);
		nextDayLayout.setEnabled(rightEnabled);
		prevDayLayout.getChildAt(0).setEnabled(leftEnabled);
		nextDayLayout.getChildAt(0).setEnabled(rightEnabled);
	}

	@Override
	public final void refreshData() {
		reloadMatches();
	}

	@Override
	public final void clearData() {
		matches.clear();
		matchAdapter.setData(matches);
		matchAdapter.notifyDataSetChanged();
		super.clearData();
	}

	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view,this);
		switch (view.getId()) {
		case R.id.date_nav_layout_prev:
			// dayOffset is clamped to 1..3: previous at 1 or next at 3 leaves it unchanged, but
			// the label is still redrawn and the list still cleared.
			if (dayOffset > 1) {
				dayOffset--;
			}
			break;
		case R.id.date_nav_layout_next:
			if (dayOffset < 3) {
				dayOffset++;
			}
			break;
		default:
			break;
		}
		// At 1 only next is enabled, at 3 only previous, at 2 both.
		if (nextDayLayout != null && prevDayLayout != null) {
			if (dayOffset == 1) {
				setNavButtonsEnabled(false, true);
			} else if (dayOffset == 3) {
				setNavButtonsEnabled(true, false);
			} else {
				setNavButtonsEnabled(true, true);
			}

			String dateJustForDay = DateUtil.getDate(null, dayOffset);
			dateText.setText("(" + DateUtil.getDayOfWeek(dateJustForDay)
					+ ") " + dateJustForDay);
		}

		clearData();
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
		reloadMatches();
	}

	@Override
	public final void onLastItemVisible() {
		// While the index is "0" no request is sent and only the footer is refreshed; the
		// parameters match reloadMatches except page_index.
		if (!"0".equals(pageIndex)) {
			updateFooterStatus(pageIndex);
			// Marks a load-more so onResponse can append instead of replace.
			isLoading = true;
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("status", "0");
			params.put("match_diff_day", dayOffset);
			if (!StringUtil.isEmpty(leagueId)) {
				params.put("league_id", leagueId);
			}
			params.put("page_index", pageIndex);
			params.put("page_size", 20);
			if (!StringUtil.isEmpty(filterKey)) {
				params.put(filterKey, "1");
			}
			if (!StringUtil.isEmpty(Config.getAccessToken())) {
				params.put("access_token", Config.getAccessToken());
			}
			requestMatches(params);
		} else {
			updateFooterStatus(pageIndex);
		}
	}

}
