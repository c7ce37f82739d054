/*
 * Shows upcoming matches grouped under date headers, with pull-to-refresh and paged load-more.
 * loadData and requestMatches send the same qry_matchs query: status 0, a 100-day range, the
 * league and filter settings, pageIndex and a page size of 20. The requesting flag blocks a second
 * request until renderResponse or onLoadError clears it. renderResponse rebuilds or extends
 * groupDates and groupedMatches and stores the page index from the reply. A page index of "0"
 * means there are no more pages. onRefresh and onReload restart at page 1. onLoadMore sets
 * loadingMore and asks for the stored page.
 */
package com.velsaren.qandroid.ui.fragment.newmatch;

import android.content.BroadcastReceiver;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MatchData;
import com.velsaren.qandroid.io.http.response.MatchListResponse;
import com.velsaren.qandroid.ui.adapter.MatchDateAdapter;
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.date.DateUtil;
import com.velsaren.widget.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 赛程
 */
public class NewMatchNotStartFragment extends BaseFragment2 implements PinnedHeaderListView.RefreshListener {
	/**
	 * Keyed by group_date. groupDates keeps the header order of first appearance.
	 */
	Map<String, List<MatchData>> groupedMatches = new HashMap<String, List<MatchData>>();
	List<String> groupDates = new ArrayList<String>();

	MatchDateAdapter notStartAdapter;
	/**
	 * True only from onLoadMore until the next refresh, reload or loadData.
	 */
	boolean loadingMore = false;
	private PinnedHeaderListView listView;
	private TextView emptyView;
	private BroadcastReceiver refreshReceiver;

	private Handler handler;
	/**
	 * Kept as the string the server sends. "1" is the first page and "0" means no more pages.
	 */
	String pageIndex = "1";
	private long lastRefreshTime = 0;
	private boolean requesting = false;

	public NewMatchNotStartFragment() {
		super();
	}

	/**
	 * Ignores value, always clears loadingMore and always returns false.
	 */
	static boolean clearLoadingMore(NewMatchNotStartFragment fragment, boolean value) {
		fragment.loadingMore = false;
		return false;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_match_notstart;
	}

	@Override
	public void initViews() {
		handler = new NotStartHandler(this);
		listView = (PinnedHeaderListView) findView(R.id.notstart_match_listview);
		emptyView = (TextView) findView(R.id.match_empty_view);
		notStartAdapter = new MatchDateAdapter(activity, groupDates, groupedMatches,
				3);
		notStartAdapter.setDisplayOptions(displayOptions);
		if (listView != null) {
			// A 5dp spacer header at the top of the list.
			AbsListView.LayoutParams headerViewParams = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					AndroidUtil.dp2px(activity, 5.0F));
			View headerView = LayoutInflater.from(activity).inflate(
					R.layout.view_empty, null);
			headerView.setLayoutParams(headerViewParams);
			listView.addHeaderView(headerView);
		}
		listView.setRefreshTime(DateUtil.format(new Date(lastRefreshTime), "HH:mm"));
		listView.setAdapter(notStartAdapter);
		listView.setRefreshListener(this);
		if (listView != null) {
			// The listener gets the header count taken after the spacer is added.
			listView.setItemClickListener(new NotStartItemClickListener(this, listView
					.getHeaderViewsCount()));
		}
		refreshReceiver = registerReceiver(
				"com.velsaren.qandroid.Refresh_match_data", new NotStartReceiver(this));

	}

	@Override
	public void loadData() {
		// Unlike requestMatches, this always restarts at page 1.
		if (!requesting) {
			pageIndex = "1";
			loadingMore = false;
			requesting = true;
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			paramsMap.put("status", "0");
			paramsMap.put("match_diff_day", "100");
			paramsMap.put("league_id", leagueIds);
			paramsMap.put("page_index", pageIndex);
			paramsMap.put("page_size", 20);
			String tag = "";
			// A non-empty saishi adds a parameter named by its value, set to "1". It also suffixes
			// the request key with "_" and that value.
			if (!StringUtil.isEmpty(saishi)) {
				tag = "_" + saishi;
				paramsMap.put(saishi, "1");
			}
			if (!StringUtil.isEmpty(Config.getAccessToken()))
				paramsMap.put("access_token", Config.getAccessToken());

			MatchListResponse matchList = null;
			matchList = OkHttpClientManager.getAsyn(activity,
					"matchNotStart" + tag, "/app-web/api/match/qry_matchs",
					paramsMap, callback,
					MatchListResponse.class);
			// A null return shows the loading view and renders the failure branch. That branch
			// clears requesting and, if no rows are shown, shows the empty view.
			if (matchList == null) {
				showLoadingView();
				renderResponse(matchList);
			}
		}
	}

	@Override
	public void onResponse(Object response) {
		renderResponse((MatchListResponse) response);
	}
	
	/**
	 * Does not reset pageIndex or loadingMore; onRefresh, onReload and onLoadMore set them first.
	 */
	public void requestMatches() {
		if (!requesting) {
			requesting = true;
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			paramsMap.put("status", "0");
			paramsMap.put("match_diff_day", "100");
			paramsMap.put("league_id", leagueIds);
			paramsMap.put("page_index", pageIndex);
			paramsMap.put("page_size", 20);
			if (!StringUtil.isEmpty(saishi)) {
				paramsMap.put(saishi, "1");
			}
			if (!StringUtil.isEmpty(Config.getAccessToken())) {
				paramsMap.put("access_token", Config.getAccessToken());
			}
			OkHttpClientManager.getAsyn(
					"/app-web/api/match/qry_matchs",
					paramsMap, callback, MatchListResponse.class);
		}
	}

	private void renderResponse(MatchListResponse response) {
		long now = System.currentTimeMillis();
		// If the previous render was 5 seconds ago, the label reads "刚刚". If it was at 12:00 and
		// now is 12:03, the label reads "12:00".
		if (now - lastRefreshTime < 10000L) {
			listView.setRefreshTime("刚刚");
		} else {
			listView.setRefreshTime(DateUtil.format(new Date(lastRefreshTime), "HH:mm"));
		}
		lastRefreshTime = now;
		stopLoadingIndicator();
		// On failure, rows already shown stay; they are cleared and the empty view shown only when
		// the adapter is empty. Load-more stays off.
		if (response == null || response.result_code != 0
				|| response.qry_matchs == null
				|| response.qry_matchs.data == null) {
			requesting = false;
			listView.setLoadMoreEnabled(false);
			if (notStartAdapter != null && notStartAdapter.getCount() == 0) {
				groupDates.clear();
				groupedMatches.clear();
				notStartAdapter.setData(groupDates, groupedMatches);
				handler.sendEmptyMessage(100);
				emptyView.setVisibility(View.VISIBLE);
			}
			return;
		}
		
		emptyView.setVisibility(View.GONE);
		List<MatchData> matches = response.qry_matchs.data;
		// Rows are appended only for load-more past page 1, and an empty page marks the end. Any
		// other reply replaces all groups.
		if (loadingMore && !"1".equals(pageIndex)) {
			if (matches.size() == 0) {
				requesting = false;
				listView.setNoMoreData();
				return;
			}
			groupMatches(matches);
		} else {
			groupDates.clear();
			groupedMatches.clear();
			if (matches.size() == 0) {
				emptyView.setVisibility(View.VISIBLE);
			}
			groupMatches(matches);
		}
		// A reply without page_index keeps the current index.
		if (response.qry_matchs.page_index != null)
			pageIndex = response.qry_matchs.page_index;
		if ("0".equals(pageIndex))
			listView.setNoMoreData();
		else
			listView.setHasMoreData();
		notStartAdapter.setData(groupDates, groupedMatches);
		handler.sendEmptyMessage(100);
		requesting = false;
	}

	/**
	 * Entries without group_date join the last dated group seen in this call. For [A dated d1, B
	 * undated, C dated d2] the result is d1: A, B and d2: C. Undated entries before any date go
	 * under their own group_date key. The key starts empty on each call, so an appended page never
	 * continues the previous page's last group.
	 */
	private void groupMatches(List<MatchData> matches) {
		String key = "";
		for (MatchData matchData : matches) {
			if (!StringUtil.isEmpty(matchData.group_date)) {
				key = matchData.group_date;
				if (!groupDates.contains(key)) {
					groupDates.add(key);
					groupedMatches.put(key, new ArrayList<MatchData>());
				}
				groupedMatches.get(key).add(matchData);
			} else {
				if (!StringUtil.isEmpty(key)) {
					groupedMatches.get(key).add(matchData);
				} else {
					key = matchData.group_date;
					if (!groupDates.contains(key)) {
						groupDates.add(key);
						groupedMatches.put(key, new ArrayList<MatchData>());
					}
					groupedMatches.get(key).add(matchData);
				}

			}
		}
	}

	@Override
	protected boolean onLoadError(Exception error) {
		stopLoadingIndicator();
		// Clearing the flag lets the next refresh or load-more send again.
		requesting = false;
		if (notStartAdapter != null && notStartAdapter.getCount() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			listView.setNoMoreData();
		}
		return super.onLoadError(error);
	}

	@Override
	public void onReload() {
		loadingMore = false;
		pageIndex = "1";
		requestMatches();
	}

	@Override
	public void onDestroyView() {
		if (refreshReceiver != null)
			AndroidUtil.unregisterReceiver(activity, refreshReceiver);
		super.onDestroyView();
	}

	@Override
	public void onRefresh() {
		loadingMore = false;
		pageIndex = "1";
		requestMatches();
	}

	@Override
	public void onLoadMore() {
		loadingMore = true;
		// While a request runs, only the flag is set and nothing is sent.
		if (!requesting) {
			if ("0".equals(pageIndex)) {
				listView.setLoadMoreEnabled(false);
			} else {
				requestMatches();
			}
		}
	}

	private void stopLoadingIndicator() {
		if (listView != null) {
			// Re-enables load-more before stopping the refresh. The failure branch in
			// renderResponse turns it off again afterwards.
			listView.setLoadMoreEnabled(true);
			listView.stopRefresh();
		}
	}

}
