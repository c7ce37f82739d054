/*
 * Shows one service's details, its history and its matches grouped by date in a pinned-header list
 * under a scrollable header. loadData starts three requests: service info, the match page and the
 * history list. Their replies fill the header through bindServiceInfo, the list through
 * onResponse, and historyList. The tabs set filterType, jcFlag and refreshing through selectTab
 * before each match request. onResponse rebuilds dateKeys, dateSummaries and matchesByDate, which
 * the adapter shares. Login and logout broadcasts are registered in initViews and unregistered in
 * onDestroy.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.JiepanResponse;
import com.velsaren.qandroid.io.http.response.RecommendHistoryResponse;
import com.velsaren.qandroid.io.http.response.RecommendInfoResponse;
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.date.DateUtil;
import com.velsaren.widget.ListPickerDialog;
import com.velsaren.widget.MyScrollView;
import com.velsaren.widget.PinnedHeaderListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JiepanFragment extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener
{
	/**
	 * Maps each group_date to its matches. dateKeys keeps the order in which dates were first
	 * seen, and dateSummaries is index-aligned with dateKeys.
	 */
	private Map<String, List<JiepanResponse.QrySrvJpMatchs.JiepanDatas>> matchesByDate = new HashMap<String, List<JiepanResponse.QrySrvJpMatchs.JiepanDatas>>();
	/**
	 * The group that rows without a group_date, or with an already seen date, are appended to.
	 */
	private List<JiepanResponse.QrySrvJpMatchs.JiepanDatas> currentDayMatches = null;
	private List<String> dateKeys = new ArrayList<String>();
	private List<String> dateSummaries = new ArrayList<String>();
	/**
	 * filterType is sent as is_select unless jcFlag is 1, in which case is_jc is sent instead (see
	 * loadMatches).
	 */
	int filterType = 0;
	int jcFlag = 0;
	/**
	 * Page index from the last reply that carried one. The requests shown here always ask for page
	 * "1".
	 */
	String pageIndex = "0";
	/**
	 * When true, the next reply replaces the grouped lists instead of adding to them.
	 */
	boolean refreshing = false;

	@Override
	protected final void onResponse(Object result)
	{
		JiepanResponse response = (JiepanResponse) result;
		// Both loading indicators are stopped before any check, so a failed or empty reply still
		// ends the spinner.
		refreshLayout.setRefreshing(false);
		listView.finishLoadMore();
		if (response == null || response.result_code != 0 || response.qry_srv_jp_matchs == null) {
			loading = false;
			updateEmptyView();
			return;
		}
		
		if (!StringUtil.isEmpty(response.qry_srv_jp_matchs.page_index)) {
			pageIndex = response.qry_srv_jp_matchs.page_index;
		}
		
		if (refreshing) {
			dateKeys.clear();
			matchesByDate.clear();
			dateSummaries.clear();
			// currentDayMatches still belongs to the group just removed, so it is cleared and
			// dropped. Otherwise an undated first row of the new reply would join the old list.
			if (currentDayMatches != null) {
				currentDayMatches.clear();
				currentDayMatches = null;
			}
		}

		List<JiepanResponse.QrySrvJpMatchs.JiepanDatas> datas = response.qry_srv_jp_matchs.data;

		// When the refresh reply has no matches the lists are already cleared and the adapter is
		// notified, so it no longer shows the old rows.
		if (datas == null || datas.size() <= 0) {
			adapter.setData(dateSummaries, matchesByDate, dateKeys);
			adapter.notifyDataSetChanged();
			loading = false;
			updateEmptyView();
			return ;
		}

		for (final JiepanResponse.QrySrvJpMatchs.JiepanDatas match: datas) {
			if (!StringUtil.isEmpty(match.group_date)) {
				// Header summary for the group, e.g. group_date "G", total 10, hit 6, finish 8
				// gives "G,10,6,8". Only the first row of each date provides it.
				String ds = match.group_date + "," + match.total_num + "," + match.hit_num + "," + match.finish_num;

				// Grouping relies on rows arriving ordered by date. For rows dated A, B, A, the
				// third row lands in B's list, because currentDayMatches is only switched when a
				// new date appears.
				if (!dateKeys.contains(match.group_date)) {
					dateKeys.add(match.group_date);
					dateSummaries.add(ds);
					currentDayMatches = new ArrayList<JiepanResponse.QrySrvJpMatchs.JiepanDatas> ();
					matchesByDate.put(match.group_date, currentDayMatches);
				}
			}

			// An undated row joins the most recent group. If no group exists yet, it is dropped.
			if (currentDayMatches != null)
				currentDayMatches.add(match);
		}

		adapter.setData(dateSummaries, matchesByDate, dateKeys);
		adapter.notifyDataSetChanged();
		loading = false;
		updateEmptyView();
	}

	private TextView priceView;
	private TextView nameView;
	private TextView subscribeButton;
	private TextView subscriberCountView;
	private LinearLayout historyLayout;
	private TextView historyLabel;
	private RadioButton tabRadio1;
	private RadioButton tabRadio2;
	private RadioButton tabRadio0;
	TextView titleView;
	private RelativeLayout emptyView;
	private TextView descView;
	private ImageButton backButton;
	private SwipeRefreshLayout refreshLayout;

	@Override
	public final void initViews() {
		// The dialog is created before the views, so a history click always finds it.
		selectDialog = new ListPickerDialog(activity);
		listView = (PinnedHeaderListView) findView(R.id.recommend_listview);
		listView.setFocusable(false);
		scrollView = (MyScrollView) findView(R.id.scroll_view);
		backButton = (ImageButton) findView(R.id._top_left_button);
		historyLabel = (TextView) findView(R.id.recommend_history_label);
		historyLayout = (LinearLayout) findView(R.id.recommend_history_layout);
		titleView = (TextView) findView(R.id.recommend_title);
		emptyView = (RelativeLayout) findView(R.id.recommend_empty_view);
		
		tabRadio0 = (RadioButton) findView(R.id.tab_radio0);
		tabRadio1 = (RadioButton) findView(R.id.tab_radio1);
		tabRadio2 = (RadioButton) findView(R.id.tab_radio2);

		nameView = (TextView) findView(R.id.recommend_name);
		
		descView = (TextView) findView(R.id.recommend_desc);
		subscriberCountView = (TextView) findView(R.id.recommend_subscriber_count);
		subscribeButton = (TextView) findView(R.id.btn_subscribe);
		priceView = (TextView) findView(R.id.recommend_price);
		refreshLayout = (SwipeRefreshLayout) findView(R.id.swipe_refresh_layout);
		refreshLayout.setColorSchemeResources(android.R.color.holo_orange_light);
		refreshLayout.setOnRefreshListener(this);

		// The adapter is built on the same list and map instances that onResponse mutates. setData
		// later passes those same references again.
		adapter = new RecommendAdapter(activity, listView, dateSummaries, dateKeys, matchesByDate);

		listView.configureFooter(false, true);
		listView.setAdapter(adapter);

		// Scroll distance that hides the header so the list sits pinned under the title. It is
		// used by scrollToPinnedPosition and the height sums below.
		pinnedOffset = AndroidUtil.dp2px(activity, 120.0f);

		tabRadio0.setOnClickListener(this);
		tabRadio1.setOnClickListener(this);
		tabRadio2.setOnClickListener(this);

		historyLabel.setOnClickListener(this);
		historyLayout.setOnClickListener(this);

		listView.setOnScrollListener(new JiepanScrollListener(this));

		scrollView.setScrollListener(new JiepanScrollChangedListener(this));

		scrollView.setEdgeChecker(new JiepanScrollCheckListener(this));

		listView.setRefreshListener(new JiepanReachListener(this));

		backButton.setOnClickListener(new JiepanBackClickListener(this));

		listView.setHeaderItemClickListener(new JiepanHeaderViewListener(this));

		adapter.setListener(new JiepanActionListener(this));

		subscribeButton.setOnClickListener(new SubscribeClickListener(this));

		// A missing srv_id extra yields -1. The requests then fall back to srv_cd.
		srvId = getActivity().getIntent().getLongExtra("srv_id", -1);
		srvCd = getActivity().getIntent().getStringExtra("srv_cd");

		// The initial tab sends is_select=1 with jcFlag 0, and sets refreshing before the first
		// loadData.
		selectTab(2);
		
		// Both receivers are unregistered in onDestroy(); the returned references must be kept for that.
		loginReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.qandroid.login.success", new JiepanLoginReceiver(this));
		logoutReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.qandroid.loginout.success", new JiepanRefreshReceiver(this));
		
		if (activity == null || scrollView == null || listView == null) {
			return ;
		}

		int statusBarHeight = AndroidUtil.getStatusBarHeight(activity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The scroll view is made taller than the visible area by pinnedOffset so the header can
		// scroll fully away. With a 1920px display, a 75px status bar, and dp2px giving 360 for
		// 120dp and 144 for 48dp, the height is 1920+360-75-144 = 2061.
		params.height = (int)(activity.getWindowManager().getDefaultDisplay().getHeight() + pinnedOffset - statusBarHeight - AndroidUtil.dp2px(activity, 48.0f));
		scrollView.setLayoutParams(params);

		// A separate params object is used; the list gets screen height minus the status bar, 48dp
		// and a further 50dp.
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// With the same numbers and 150 for 50dp, the list gets 1920-75-144-150 = 1551.
		params.height = activity.getWindowManager().getDefaultDisplay().getHeight() - statusBarHeight - AndroidUtil.dp2px(activity, 48.0f) - AndroidUtil.dp2px(activity, 50.0f);
		listView.setLayoutParams(params);
	}

	private BroadcastReceiver loginReceiver = null;
	private BroadcastReceiver logoutReceiver = null;
	
	float pinnedOffset;
	int scrollTop;
	int headerOffset;
	int firstVisibleItem;
	PinnedHeaderListView listView;
	RecommendAdapter adapter;
	private long srvId;
	private String srvCd;
	private MyScrollView scrollView;

	private ListPickerDialog selectDialog;
	List<RecommendHistoryResponse.HistoryData> historyList = new ArrayList<RecommendHistoryResponse.HistoryData>();
	boolean loading = false;

	RecommendInfoResponse.RecommendInfoData serviceInfo;
	/**
	 * A null argument leaves the header and serviceInfo unchanged.
	 */
	public final void bindServiceInfo(RecommendInfoResponse.RecommendInfoData serviceInfo1) {
		if (serviceInfo1 == null) return;
		serviceInfo = serviceInfo1;
		nameView.setText(serviceInfo1.srv_name);
		if (!StringUtil.isEmpty(serviceInfo1.srv_desc)) {
			descView.setText(serviceInfo1.srv_desc);
		}
		// The free label is shown only when the price is 0 and is_charge is "0". A zero price with
		// any other is_charge still shows "0" followed by the per-week unit.
		if (serviceInfo1.srv_price == 0 && serviceInfo1.is_charge != null && "0".equals(serviceInfo1.is_charge)) {
			priceView.setText("限时免费");
		} else {
			priceView.setText(serviceInfo1.srv_price + "钻石/周");
		}
		
		if (serviceInfo1.is_bought == 1) {
			subscribeButton.setText("已购服务");
		} else {
			subscribeButton.setText("订阅");
		}
		subscriberCountView.setText("已有人" + serviceInfo1.buy_num + "订阅");
	}

	@Override
	public final void loadData() {
		// Set before the match request, so its reply replaces the current groups.
		refreshing = true;
		loadServiceInfo();
		loadMatches(filterType, jcFlag, "1");
		
		Map<String, Object> params = new HashMap<String, Object>();
		// srv_id takes precedence, and srv_cd is sent only when no srv_id came with the intent.
		if (-1 != srvId) {
			params.put("srv_id", srvId);
		} else {
			params.put("srv_cd", srvCd);
		}

		String path = "/app-web/api/service/qry_srv_analysis";
		// The reply goes to RecommendHistoryCallback, which holds this fragment.
		OkHttpClientManager.getAsyn(path, params, new RecommendHistoryCallback(this), RecommendHistoryResponse.class);
	}

	private void loadServiceInfo() {
		Map<String, Object> params = new HashMap<String, Object>();
		if (-1 != srvId) {
			params.put("srv_id", srvId);
		} else {
			params.put("srv_cd", srvCd);
		}

		// The token is optional here. Without it, the request goes out with only the service key.
		if (!StringUtil.isEmpty(Config.getAccessToken())) {
			params.put("access_token", Config.getAccessToken());
		}
		
		String path = "/app-web/api/service/get_service";
		OkHttpClientManager.getAsyn(path, params, new RecommendInfoCallback(this), RecommendInfoResponse.class);
	}

	void loadMatches(int filterType, int jcFlag, String pageIndex) {
		// Stays true until onResponse or onLoadError clears it.
		loading = true;
		Map<String, Object> params = new HashMap<String, Object>();
		if (!StringUtil.isEmpty(Config.getAccessToken())) {
			params.put("access_token", Config.getAccessToken());
		}
		
		// jcFlag 1 replaces is_select with is_jc, so tab 1 never sends is_select.
		if (jcFlag == 1) {
			params.put("is_jc", jcFlag);
		} else {
			params.put("is_select", filterType);
		}
		params.put("page_index", pageIndex);
		params.put("page_size", 10);
		OkHttpClientManager.getAsyn("/app-web/api/service/qry_srv_jp_matchs", params, callback, JiepanResponse.class);
	}

	@Override
	public final void reload() {
		loadData();
	}

	@Override
	public final int getLayoutId()
	{
		return R.layout.activity_recommend;
	}

	@Override
	protected final boolean onLoadError(Exception exception)
	{
		// The error path clears loading and updates the empty view like an empty reply. The base
		// class decides the return value.
		loading = false;
		updateEmptyView();
		refreshLayout.setRefreshing(false);
		return super.onLoadError(exception);
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public final void onRefresh()
	{
		// Unlike loadData, a pull-down does not refresh the history list.
		refreshing = true;
		loadServiceInfo();
		loadMatches(filterType, jcFlag, "1");
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.tab_radio0:
			// selectTab sets refreshing, so the new tab's first page replaces the old rows.
			selectTab(0);			
			loadMatches(filterType, jcFlag, "1");
			NBSEventTraceEngine.onClickEventExit();
			break;
		case R.id.tab_radio1:
			selectTab(1);
			loadMatches(filterType, jcFlag, "1");
			NBSEventTraceEngine.onClickEventExit();
			break;
			
		case R.id.tab_radio2:
			selectTab(2);
			loadMatches(filterType, jcFlag, "1");
			NBSEventTraceEngine.onClickEventExit();
			break;
			
		case R.id.recommend_history_layout:
		case R.id.recommend_history_label:
			// With no history loaded, the dialog opens in its empty state and no items or click
			// listener are set.
			if (historyList == null || historyList.size() == 0) {
				selectDialog.show();
				selectDialog.showEmpty();
				NBSEventTraceEngine.onClickEventExit();
				break;
			}

			selectDialog.show();
			selectDialog.setTitleText("历史战绩");
			List<String> selectList = new ArrayList<String>();
			int i = 0;
			for (RecommendHistoryResponse.HistoryData history : historyList) {
				// The first entry gets a marker after its date range. Later entries show only the
				// range, the counts and the hit rate.
				if (i == 0) {
					selectList.add(DateUtil.getDatetime1(history.start_time) + "-" + DateUtil.getDatetime1(history.end_time) + "(本周)" + "  " + history.match_num + "场中" + history.hit_num + "场" + "  命中率" + history.srv_rate + "%");
				} else {
					selectList.add(DateUtil.getDatetime1(history.start_time) + "-" + DateUtil.getDatetime1(history.end_time) + "  " + history.match_num + "场中" + history.hit_num + "场" + "  命中率" + history.srv_rate + "%");
				}
				++i;
			}
			selectDialog.setItems(selectList);
			// The listener is replaced on every open. It receives the position in selectList,
			// which matches the position in historyList.
			selectDialog.setOnItemClickListener(new HistoryItemClickListener(this));
			NBSEventTraceEngine.onClickEventExit();
			break;

		default:
			NBSEventTraceEngine.onClickEventExit();
			break;
		}
	}

	private void selectTab(int i) {
		// Before initViews has found the radio buttons, selecting a tab does nothing, including
		// not changing the filter fields.
		if (tabRadio0 == null || tabRadio2 == null) {
			return;
		}
		if (i == 0) {
			tabRadio0.setChecked(true);
			tabRadio2.setChecked(false);
			tabRadio1.setChecked(false);
			filterType = 0;
			jcFlag = 0;
			refreshing = true;
		} else if (i == 1) {
			tabRadio1.setChecked(true);
			tabRadio0.setChecked(false);
			tabRadio2.setChecked(false);
			filterType = 1;
			jcFlag = 1;
			refreshing = true;
		} else {
			tabRadio1.setChecked(false);
			tabRadio0.setChecked(false);
			tabRadio2.setChecked(true);
			filterType = 1;
			jcFlag = 0;
			refreshing = true;
		}
	}
	
	private void updateEmptyView() {
		if (emptyView == null || adapter == null) return ;
		// adapter.getCount() decides visibility, so the empty view follows what the adapter
		// reports after setData.
		if (adapter.getCount() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}


	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (intent == null) return ;
		// Request code 5 is the one openPurchase uses. Any result with a non-null intent for it
		// reloads everything, whatever the result code.
		if (requestCode == 5) {
			loadData();
			return ;
		}
	}

	public final void openPurchase(String srvName){
		Intent intent = new Intent(activity, PurchaseChoicenessActivity.class);
		intent.putExtra("srv_id",srvId);
		intent.putExtra("srv_cd",srvCd);
		intent.putExtra("srv_name",srvName);
		startActivityForResult(intent,5);
	}
	
	/**
	 * Scrolls the header away so that the list stands pinned under the title.
	 */
	final void scrollToPinnedPosition(boolean smooth) {
		if (smooth) {
			scrollView.smoothScrollTo(0, (int) pinnedOffset);
		} else {
			scrollView.scrollTo(0, (int) pinnedOffset);
		}
	}

	/**
	 * 进入已购服务
	 */
	public final void openYetService(){
		Intent postIntent = new Intent(activity,YetServiceActivity.class);
		// srv_id is sent here as a String, while openPurchase sends it as a long.
		postIntent.putExtra("srv_id", "" + srvId);
		postIntent.putExtra("srv_cd", srvCd);
		startActivity(postIntent);
	}

	@Override
	public final void onDestroy()
	{
		// The references kept from initViews are needed to unregister. A null one means that
		// registration did not happen.
		if (loginReceiver != null) {
			AndroidUtil.unregisterReceiver(activity, loginReceiver);
		}
		
		if (logoutReceiver != null) {
			AndroidUtil.unregisterReceiver(activity, logoutReceiver);
		}
		
		super.onDestroy();
	}
}
