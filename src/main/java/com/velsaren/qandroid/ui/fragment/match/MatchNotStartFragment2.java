/*
 * Shows a paged list of matches requested with status "0" for one of up to maxDays days, with day
 * stepping and a calendar dialog. A non-empty day-1 reply supplies group_date, which becomes
 * currentDate and seeds the dates the dialog offers; date clicks do nothing until then.
 * reloadMatches and onLastItemVisible send a request only while isLoading is false, and onResponse
 * clears that flag on each of its return paths, so a new request waits for the previous reply. A
 * broadcast receiver registered in initViews is unregistered in onDestroyView.
 */
package com.velsaren.qandroid.ui.fragment.match;

import android.content.BroadcastReceiver;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.date.DateUtil;
import com.velsaren.widget.DateSelectDialog;
import com.velsaren.widget.pulltorefresh.PullToRefreshBase;
import com.velsaren.widget.pulltorefresh.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchNotStartFragment2 extends BaseFragment2 implements
		View.OnClickListener, PullToRefreshBase.OnLastItemVisibleListener,
		PullToRefreshBase.OnRefreshListener<ListView> {

	// 当前数据
	private List<MatchData> matches = new ArrayList<MatchData>();

	private MatchListAdapter matchAdapter;

	public TextView dateText;
	private LinearLayout prevDayLayout;
	private LinearLayout nextDayLayout;
	private ImageView calendarButton;

	/**
	 * Null until a non-empty day-1 reply arrives, and null again after resetData or onDestroyView.
	 */
	public String currentDate;
	private DateSelectDialog dateSelect;

	/**
	 * One entry per selectable day, with '-' replaced by '/', rebuilt only when currentDate
	 * changes.
	 */
	private String[] showDateText;

	private BroadcastReceiver matchRefreshReceiver;

	/**
	 * 请求参数 match_diff_day，取值 1 到 maxDays
	 */
	public int dayOffset = 1;
	private int viewType;

	// 列表底部加载显示
	private TextView footerText;
	private ProgressBar footerProgress;
	private View footerView;

	/**
	 * 上拉更多， 返回数据时從page_index 拿到 下一頁的數據
	 */
	private String pageIndex = "1";

	/**
	 * Upper bound for dayOffset and the number of dates the calendar offers.
	 */
	private int maxDays = 7;

	// 是否正在请求数据
	private boolean isLoading = false;

	@Override
	public final void onResponse(Object result) {
		MatchListResponse res = (MatchListResponse) result;

		// A reply that arrives after the activity has gone is dropped, but isLoading is still
		// cleared so later requests are not blocked.
		if (activity == null || activity.isFinishing()) {
			isLoading = false;
			return;
		}

		if (res == null || res.qry_matchs == null
				|| res.qry_matchs.data == null) {

			if (activity != null && !activity.isFinishing()) {
				footerView.setVisibility(View.GONE);
				refreshListView.setEmptyView(getEmptyView());
			}

			// isLoading must be cleared on every return path; otherwise reloadMatches and onLastItemVisible would
			// return early from then on.
			isLoading = false;
			return;
		}
		// Only a non-empty day-1 reply updates the date; if the date changed, setCurrentDate also
		// resets dayOffset to 1.
		if (res.qry_matchs.data.size() > 0 && 1 == dayOffset) {
			setCurrentDate(res.qry_matchs.data.get(0).group_date);
		}

		// pageIndex still holds the requested page, so "1" means a fresh load and the old rows go.
		// Rows are appended only when the returned index differs from the requested one:
		// requesting "1" and receiving "2" appends and moves pageIndex to "2", while a reply
		// echoing the requested index adds nothing.
		if ("1".equals(pageIndex)) {
			matches.clear();
		}
		if (!pageIndex.equals(res.qry_matchs.page_index)) {
			matches.addAll(res.qry_matchs.data);
		}
		// An empty page_index leaves pageIndex and the footer unchanged; "0" stops further paging.
		if (!StringUtil.isEmpty(res.qry_matchs.page_index)) {
			pageIndex = res.qry_matchs.page_index;
			updateFooterStatus(pageIndex);
		}

		matchAdapter.setData(matches);
		// Setting the filter on every reply lets a changed filterKey reach the adapter.
		matchAdapter.setFilter(filterKey);
		matchAdapter.notifyDataSetChanged();
		for (int i = 0; i < matches.size(); i++) {
			matches.get(i).running_update_time = matches.get(i).update_time;
		}
		if (0 == matches.size()) {
			if (activity != null && !activity.isFinishing()) {
				refreshListView.setEmptyView(getEmptyView());
			}
		}

		isLoading = false;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.match_list_layout;
	}

	@Override
	public final void initViews() {
		refreshListView = (PullToRefreshListView) findView(R.id.pull_refresh_list);
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshListView.getRefreshableView().setDividerHeight(0);
		refreshListView.getRefreshableView().setDivider(null);

		footerView = LayoutInflater.from(activity).inflate(
				R.layout.pull_refresh_footer_home, null);
		footerView.setVisibility(View.GONE);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.pulldown_footer_loading);
		footerProgress.setVisibility(View.VISIBLE);
		footerText = (TextView) footerView.findViewById(R.id.pulldown_footer_text);
		footerText.setText("正在加载数据...");
		footerText.setVisibility(View.VISIBLE);

		refreshListView.getRefreshableView().addFooterView(footerView);

		dateText = (TextView) findView(R.id.date_text);
		prevDayLayout = (LinearLayout) findView(R.id.date_nav_layout_prev);
		nextDayLayout = (LinearLayout) findView(R.id.date_nav_layout_next);
		calendarButton = (ImageView) findView(R.id.calendar_button);
		calendarButton.setOnClickListener(this);
		prevDayLayout.setOnClickListener(this);
		nextDayLayout.setOnClickListener(this);

		matches = new ArrayList<MatchData>();

		matchAdapter = new MatchListAdapter(activity, matches, 2);
		matchAdapter.setViewType(viewType);
		matchAdapter.setFilter(filterKey);
		refreshListView.setAdapter(matchAdapter);
		refreshListView.setOnRefreshListener(this);
		refreshListView.setOnItemClickListener(matchAdapter);
		refreshListView.setOnLastItemVisibleListener(this);
		dateSelect = new DateSelectDialog(activity);
		// Starts on day 1, which matches the disabled previous button.
		dayOffset = 1;
		setNavButtonsEnabled(false, true);

		// The receiver is kept so onDestroyView can unregister it.
		matchRefreshReceiver = AndroidUtil.registerReceiver(activity,
				"com.velsaren.qandroid.Refresh_match_data",
				new MatchNotStartReceiver(this));
	}

	/**
	 * For "0" the no-more-data text shows only with more than 6 adapter rows, otherwise the footer
	 * is hidden; other indexes show the loading text and spinner.
	 */
	private void updateFooterStatus(String index) {
		if (footerView == null || footerText == null || footerProgress == null) {
			return;
		}
		footerView.setVisibility(View.VISIBLE);
		if ("0".equals(index)) {
			if (matchAdapter.getCount() > 6) {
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

	/**
	 * 日期变化时重置为第一天，并生成日历可选的日期列表
	 * 
	 * @param date
	 */
	public final void setCurrentDate(String date) {

		// date must be non-null. A repeated date changes nothing, so later pages of the same day
		// keep dayOffset. With maxDays 7, entries 0..6 come from
		// DateUtil.getDateByWeek(currentDate, i).
		if (!date.equals(currentDate)) {
			currentDate = date;
			dayOffset = 1;
			updateDateAndButtons();

			showDateText = new String[maxDays];
			for (int i = 0; i < maxDays; ++i) {
				String showDate = DateUtil.getDateByWeek(currentDate, i);
				showDate = showDate.replace("-", "/");
				showDateText[i] = showDate;
			}

		}
	}

	/**
	 * Does nothing before initViews has set the layouts. The label date is currentDate moved by
	 * dayOffset - 1, so day 1 passes 0 and day 7 passes 6.
	 */
	final void updateDateAndButtons() {
		if (nextDayLayout == null || prevDayLayout == null) {
			return;
		}

		if (dayOffset == 1) {
			setNavButtonsEnabled(false, true);
		} else if (dayOffset == maxDays) {
			setNavButtonsEnabled(true, false);
		} else {
			setNavButtonsEnabled(true, true);
		}

		String dateJustForDay = DateUtil.getDate(currentDate, dayOffset - 1);
		dateText.setText("(" + DateUtil.getDayOfWeek(dateJustForDay) + ") "
				+ dateJustForDay);
	}

	public final void resetData() {
		// The next non-empty day-1 reply will set the date again and rebuild the calendar entries.
		currentDate = null;
		matches.clear();
	}

	public final void reloadMatches() {
		// A reload while a request is pending is dropped, not queued.
		if (isLoading) {
			return;
		}

		isLoading = true;
		pageIndex = "1";
		matches.clear();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("status", "0");
		params.put("match_diff_day", dayOffset);
		// league_id is always sent here, even when empty.
		params.put("league_id", leagueId);
		params.put("page_size", 20);
		params.put("page_index", "1");
		if (!StringUtil.isEmpty(filterKey)) {
			params.put(filterKey, "1");
		}
		if (!StringUtil.isEmpty(Config.getAccessToken())) {
			params.put("access_token", Config.getAccessToken());
		}
		
		OkHttpClientManager.getAsyn("/app-web/api/match/qry_matchs", params, callback,
				MatchListResponse.class);
	}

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

	/**
	 * Besides emptying the list, this reloads page 1 for the current dayOffset; the reload is
	 * skipped if a request is still pending.
	 */
	public final void clearData() {
		matches.clear();
		matchAdapter.setData(matches);
		matchAdapter.notifyDataSetChanged();
		reloadMatches();
	}

	@Override
	public final void onDestroyView() {
		// A recreated view then takes its date afresh from the next day-1 reply.
		currentDate = null;
		if (matchRefreshReceiver != null) {
			AndroidUtil.unregisterReceiver(activity, matchRefreshReceiver);
		}
		super.onDestroyView();
	}

	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view,this);
		// The labels and calendar entries are derived from currentDate, so every button waits for
		// it.
		if (StringUtil.isEmpty(currentDate)) {
			NBSEventTraceEngine.onClickEventExit();
			return;
		}
		switch (view.getId()) {
		case R.id.date_nav_layout_prev: {
			// dayOffset stays within 1..maxDays.
			if (dayOffset > 1) {
				dayOffset--;
			}
			// This step clears the tip, relabels the day and loads the list of that day.
			getEmptyView("", 0);
			updateDateAndButtons();
			clearData();
			NBSEventTraceEngine.onClickEventExit();
			return;
		}

		case R.id.date_nav_layout_next: {
			if (dayOffset < maxDays) {
				dayOffset++;
			}
			getEmptyView("", 0);
			updateDateAndButtons();
			clearData();
			NBSEventTraceEngine.onClickEventExit();
			return;
		}

		case R.id.calendar_button: {
			if (this.showDateText == null || showDateText.length == 0
					|| dateSelect == null) {
				break;
			}
			dateSelect.show();
			// Preselects index dayOffset - 1, so day 1 maps to entry 0; the choice comes back
			// through selectlistener.
			dateSelect.setDates(showDateText, selectlistener, dayOffset - 1);
			break;
		}

		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();

	}

	/**
	 * Created with this fragment when the instance is built.
	 */
	private DateSelectDialog.OnDateSelectListener selectlistener = new MatchNotStartSelectListener(this);

	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
		reloadMatches();

	}

	@Override
	public final void onLastItemVisible() {

		// While a request is pending, no further page is asked for.
		if (isLoading) {
			return;
		}

		if (!"0".equals(pageIndex)) {
			updateFooterStatus(pageIndex);
			if (!isLoading) {
				isLoading = true;
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("status", "0");
				params.put("match_diff_day", dayOffset);
				params.put("league_id", leagueId);
				params.put("page_size", 20);
				params.put("page_index", pageIndex);
				if (!StringUtil.isEmpty(filterKey)) {
					params.put(filterKey, "1");
				}
				if (!StringUtil.isEmpty(Config.getAccessToken())) {
					params.put("access_token", Config.getAccessToken());
				}
				OkHttpClientManager.getAsyn("/app-web/api/match/qry_matchs",
						params, callback, MatchListResponse.class);
			}
		} else {
			updateFooterStatus(pageIndex);
		}
	}

	@Override
	public final String getMatchDiffDay() {
		return dayOffset + "";
	}

}
