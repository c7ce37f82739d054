/*
 * Shows a pageable list of expert analyses or experts, fetched ten rows at a time. initViews reads
 * the "type" and "isJingCaiOrMedium" arguments and the activity's "ana_type" extra. loadData and
 * swipe-to-refresh set isFirstPage and request page 1, and isJingCaiOrMedium chooses between
 * requestPage (qry_expert_analysis) and requestExperts (qry_experts). Analysis replies reach
 * onResponse, which replaces the rows when isFirstPage is set and appends them otherwise, then
 * passes the whole list to the adapter. The login and logout receivers registered in initViews are
 * unregistered in onDestroyView.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.content.BroadcastReceiver;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.ExperDataResponse;
import com.velsaren.qandroid.io.http.response.MatchRecommendResponse;
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.pulltorefresh.PullToRefreshBase;
import com.velsaren.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @类名：推荐-专家的最新数据--列表数据
 */
public class ExpertDataFragment extends BaseFragment2 {
	PullToRefreshListView listView;
	SwipeRefreshLayout swipeRefresh;
	ExpertDataAdapter adapter;
	/**
	 * Page number returned by the last successful analysis response.
	 */
	int pageIndex;

	/**
	 * When true, the next successful onResponse replaces matchRecoms rather than appending to it.
	 */
	boolean isFirstPage = true;
	/**
	 * Rows accumulated across pages; the adapter is handed this same list on every successful
	 * response.
	 */
	List<MatchRecommendResponse.MatchQryMatchRecoms.MatchRecoms> matchRecoms = new ArrayList<MatchRecommendResponse.MatchQryMatchRecoms.MatchRecoms>();
	private int objType;//查询内容的类型
	private String anaType;//查询内容的类型
	private BroadcastReceiver loginReceiver;
	private BroadcastReceiver logoutReceiver;
	boolean isJingCaiOrMedium = false;//竞彩或中锋榜


	/**
	 * True from the start of requestPage or requestExperts until onResponse handles the reply.
	 */
	boolean isLoading = false;

	@Override
	protected final void onResponse(Object obj) {
		ExperDataResponse response = (ExperDataResponse) obj;
		hideLoading();
		// A reply that arrives after the host activity is gone or finishing is dropped, but
		// isLoading is still cleared.
		if(activity == null || activity.isFinishing()){
			isLoading = false;
			return;
		}
		// A null response, a non-zero result_code or missing data keeps the current rows and only
		// updates the empty view.
		if (response != null && response.result_code == 0 && response.qry_expert_analysis != null && response.qry_expert_analysis.data != null) {
			pageIndex = response.qry_expert_analysis.page_index;
			// Example: after pages 1 and 2 of 10 rows each, matchRecoms holds 20 rows; a refresh
			// sets isFirstPage, and the next page-1 reply cuts the list back to 10.
			if (isFirstPage) {
				matchRecoms.clear();
				matchRecoms.addAll(response.qry_expert_analysis.data);
			} else {
				matchRecoms.addAll(response.qry_expert_analysis.data);
			}
			adapter.setData(matchRecoms);
			showEmptyView();
			isLoading = false;
		} else {
			showEmptyView();
			isLoading = false;
		}
	}

	@Override
	public final void initViews() {
		listView = (PullToRefreshListView)findView(R.id.list);
		// Pull-to-refresh on the list itself is turned off; refreshing comes from the surrounding
		// SwipeRefreshLayout.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		listView.bindActivity(activity);

		anaType = getActivity().getIntent().getStringExtra("ana_type");
		if (getArguments() != null){
			objType = getArguments().getInt("type");
			isJingCaiOrMedium = getArguments().getBoolean("isJingCaiOrMedium", false);
		}

		// Only fragments created as tabs have a non-zero type, so only they get the 5dp gray
		// spacer above the first row.
		if(objType != 0){
			View header = new View(activity);
			header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AndroidUtil.dp2px(activity, 5.0F)));
			header.setBackgroundColor(activity.getResources().getColor(R.color.grayLine));
			listView.getRefreshableView().addHeaderView(header);
		}
		if (listView != null){
			listView.prepareLoading(activity);
			listView.onRefreshComplete();
		}

		adapter = new ExpertDataAdapter(activity, isJingCaiOrMedium, listView);
		listView.setAdapter(adapter);
		swipeRefresh = (SwipeRefreshLayout)findView(R.id.swipe_refresh);
		swipeRefresh.setColorSchemeResources(android.R.color.holo_orange_light);

		listView.setOnItemClickListener(adapter);

		listView.setOnLoadMoreListener(new ListLoadMoreListener(this));
		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				isFirstPage = true;
				if(isJingCaiOrMedium)requestExperts(1);
				else requestPage(1);
			}

		});
		listView.setOnScrollListener(new ListRefreshListener(this));

		loginReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.qandroid.login.success", new LoginSuccessCallback(this));
		logoutReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.qandroid.loginout.success", new LogoutSuccessCallback(this));
	}

	@Override
	public final void reload() {
		// The next response, not this call, clears the list.
		this.isFirstPage = true;
		super.reload();
	}

	@Override
	public final void loadData() {
		this.isFirstPage = true;
		if(isJingCaiOrMedium)requestExperts(1);
		else requestPage(1);
	}

	/**
	 * The parameter shadows the field pageIndex, which is set only from responses.
	 */
	final void requestPage(int pageIndex) {
		isLoading = true;//设置正在请求中
		Map<String, Object> params = new HashMap<String, Object>(); //用MAP封装参数
		// access_token is added only when a non-empty token exists, so requests also go out
		// without a login.
		if (!StringUtil.isEmpty(Config.getAccessToken())) {
			params.put("access_token", Config.getAccessToken());
		}

		params.put("ana_type", anaType);
		// Example: the second tab sends ana_type, obj_type=2, page_index=1 and page_size=10; the
		// single-fragment screen leaves obj_type out.
		if (objType != 0) {
			params.put("obj_type", objType);
		}
		params.put("page_index", pageIndex);
		params.put("page_size", 10);
		OkHttpClientManager.getAsyn("/app-web/api/expert/qry_expert_analysis", params, callback, ExperDataResponse.class);
	}

	final void requestExperts(int pageIndex) {
		isLoading = true;//设置正在请求中
		Map<String, Object> params = new HashMap<String, Object>(); //用MAP封装参数
		if (!StringUtil.isEmpty(Config.getAccessToken())) {
			params.put("access_token", Config.getAccessToken());
		}
		// Here anaType is sent under the obj_type key, and objType is not used.
		params.put("obj_type", anaType);
		params.put("page_index", pageIndex);
		params.put("page_size", 10);
		// The result goes to ExpertsCallback, not callback, so onResponse above does not handle
		// it.
		OkHttpClientManager.getAsyn("/app-web/api/expert/qry_experts", params, new ExpertsCallback(this), ExperDataResponse.class);
	}

	/**
	 * Only sets the flag; it sends no request by itself.
	 */
	public final void onRefresh() {
		this.isFirstPage = true;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.list_listview;
	}

	@Override
	protected final boolean onLoadError(Exception e) {
		// Stops both refresh indicators and shows the empty view before the base class handles the
		// error and supplies the return value.
		hideLoading();
		showEmptyView();
		return super.onLoadError(e);
	}

	@Override
	public final void onDestroyView(){
		if(loginReceiver != null){
			AndroidUtil.unregisterReceiver(activity, loginReceiver);
		}
		if(logoutReceiver != null){
			AndroidUtil.unregisterReceiver(activity, logoutReceiver);
		}
		super.onDestroyView();
	}


	final void showEmptyView(){
		// The empty view is set only when the adapter has no rows; a non-empty list leaves any
		// earlier setting as it is.
		if(adapter != null &&listView != null&& adapter.getCount() == 0){
			listView.setEmptyView(getEmptyView());
		}
	}

	/**
	 * Shows or hides the list's load-more footer.
	 */
	final void enableLoadMore(boolean enable){
		if(listView != null){
			listView.showLoadMore(enable);
		}
	}

	/**
	 * The null checks let this run before initViews has created the views; it ends both the list's
	 * refresh state and the swipe spinner.
	 */
	public final void hideLoading(){
		if(listView != null){
			listView.onRefreshComplete();
		}
		if(swipeRefresh != null){
			swipeRefresh.setRefreshing(false);
		}
	}


}
