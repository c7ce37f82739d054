/*
 * Shows a paged list of matches fetched from qry_matchs with status 1 and match_diff_day 0.
 * loadFirstPage, loadNextPage and reloadFullList each set loading, build the parameters and start
 * an async GET whose reply reaches onResponse. onResponse replaces or appends to matches according
 * to loadingMore, records server time and match_diff, stores the server's page_index, clears
 * loading and then requests the next page at once unless page_index is "0", so pages keep loading
 * until the server reports the end. A pageIndex of "0" also drives the end-of-list footer through
 * updateFooter.
 */
package com.velsaren.qandroid.ui.fragment.newmatch;

import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MatchData;
import com.velsaren.qandroid.io.http.response.MatchListResponse;
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.pulltorefresh.PullToRefreshBase;
import com.velsaren.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class NewMatchOnGoingFragment extends BaseFragment2 implements PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView>{
	public long serverTime;
	private Handler handler;
	private MatchListAdapter adapter;
	public List<MatchData> matches = new ArrayList<MatchData>();
	public long matchDiff = 0;
	private int listMode;
	private View footerView;
	private TextView footerText;
	/**
	 * "1" before the first request; each response with a non-empty page_index overwrites it, and
	 * "0" stops loadNextPage and onLastItemVisible from requesting more.
	 */
	private String pageIndex = "1";
	// Page size of the request that returned pageIndex; loadNextPage follows it.
	private int nextPageSize = 20;
	private boolean loadingMore = false;
	/**
	 * True while a request is outstanding; every load method returns early while it is set, and
	 * onResponse and onLoadError reset it.
	 */
	private Boolean loading = false;
	private ProgressBar footerProgress;
	/**
	 * Created once in the constructor and removed from the handler in onPause and onDetach.
	 */
	private Runnable refreshTask;
	private MatchListListener listener;
	private ReentrantLock pageLock = new ReentrantLock();

	public NewMatchOnGoingFragment() {
		super();
		refreshTask = new DelayedLoadTask(this);
	}

	/**
	 * Ends the pull-to-refresh animation of the given fragment, doing nothing before its list view
	 * exists.
	 */
	static void completeListRefresh(NewMatchOnGoingFragment fragment) {
		if (fragment.refreshListView != null) {
			fragment.refreshListView.onRefreshComplete();
		}
	}

	@Override
	public void onResponse(Object data) {
		MatchListResponse res = (MatchListResponse) data;
		// 在网络请求回来时， 可能fragment已经被释放恢复了
		if (activity == null || activity.isFinishing())
			return;

		// Missing data: clears loading, hides the footer and shows the empty view, but still
		// adopts a page_index if one came back, e.g. "0" to show the end footer.
		if((res == null || res.qry_matchs == null || res.qry_matchs.data == null)){
		    synchronized (loading) {
		        loading = false;
		    }
            if (activity != null && !activity.isFinishing()) {
                footerView.setVisibility(View.GONE);
                refreshListView.setEmptyView(getEmptyView());
            }

            // 当page_index为0时，显示“没有更多数据”
                if (res != null && res.qry_matchs != null && !StringUtil.isEmpty(res.qry_matchs.page_index)){
                    pageIndex = res.qry_matchs.page_index;
                    updateFooter(pageIndex);
                }

			return;
		}

		if (!StringUtil.isEmpty(res.qry_matchs.page_index)){
		    pageIndex = res.qry_matchs.page_index;
		    updateFooter(pageIndex);
		}


		// The listener hears only replacing responses (first page or full reload), not appended
		// pages.
		if (listener != null && !loadingMore && res != null) {
			listener.onLoaded(res);
		}

		matchDiff = res.qry_matchs.match_diff; // 获取正在进行数据的时间差
		serverTime = res.qry_matchs.cur_time; // 获取服务器时间
		// Replace mode empties the list before adding, e.g. a full reload returning 35 rows leaves
		// exactly 35; append mode adds after the rows already held.
		if (!loadingMore) {
			matches.clear();
		}
		matches.addAll(res.qry_matchs.data);
		// Runs over the whole list, so rows from earlier pages also get running_update_time reset
		// to their update_time.
		for (int i = 0; i < matches.size(); i++) {
			matches.get(i).running_update_time = matches.get(i).update_time;
		}

		adapter.setMatches(matches);
		adapter.notifyDataSetChanged();
		if (matches.size() == 0 && activity != null && !activity.isFinishing()) {
			refreshListView.setEmptyView(getEmptyView());
		}

		synchronized (loading) {
			loading = false;
		}
		// loading must be cleared first because loadNextPage returns early while it is set; this
		// chains one request after another until page_index is "0".
		if(!pageIndex.equals("0")){
            loadNextPage();
		}
		// A page with fewer than 20 rows also switches the footer to its end state, even when
		// page_index is not "0".
		if (res.qry_matchs.data.size() < 20) {
			updateFooter("0");
		}


	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_hot_tab_newmatch;
	}

	@Override
	public void initViews() {
		handler = new Handler();
		refreshListView = (PullToRefreshListView) findView(R.id.lv_newmatch);

		// Pulling works only from the top; loading at the bottom goes through onLastItemVisible.
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		matches = new ArrayList<MatchData>();
		adapter = new MatchListAdapter(activity, matches, true);
		adapter.setDisplayMode(listMode);
		adapter.setFilterText(filterKey);
		refreshListView.getRefreshableView().setDividerHeight(1);
		refreshListView.getRefreshableView().setDivider(null);

		footerView = LayoutInflater.from(activity).inflate(R.layout.common_pulltorefresh_listview_item_footer, null);
		footerView.setVisibility(View.GONE);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.loadprogress);
		footerProgress.setVisibility(View.VISIBLE);
		footerText = (TextView) footerView.findViewById(R.id.loadMoreLabel);
		footerText.setText("正在加载数据...");
		footerText.setVisibility(View.VISIBLE);

		refreshListView.getRefreshableView().addFooterView(footerView);
		refreshListView.setAdapter(adapter);

		refreshListView.setOnRefreshListener(this);
		refreshListView.setOnItemClickListener(adapter);
        refreshListView.setOnLastItemVisibleListener(this);
		 
		loading = false;

	}

	public void setListener(MatchListListener listener) {
		this.listener = listener;
	}

	@Override
	public void loadData() {
		loadFirstPage();
	}

	/**
	 * Resets paging to page 1 with size 20, switches to replace mode and clears matches before
	 * requesting; ignored while another request is in flight.
	 */
	private void loadFirstPage() {
		if (loading)
			return;
		synchronized (loading) {
			loading = true;
			pageIndex = "1";
			nextPageSize = 20;
			loadingMore = false;
			matches.clear();


			String url = "";
			Map<String, Object> params = new HashMap<String,Object>();
			params.put("status", "1");
			params.put("match_diff_day", "0");
			params.put("page_index", "1");
			params.put("page_size", 20);
			params.put("is_has_top", "1");
			// filterKey is sent as a parameter name whose value is "1".
			if (!StringUtil.isEmpty(filterKey)) {
				url += "_" + filterKey;
				params.put(filterKey, "1");
			}
			if (!StringUtil.isEmpty(Config.getAccessToken())) {
				params.put("access_token",
						Config.getAccessToken());
			}
			if (!StringUtil.isEmpty(leagueId)) {
				params.put("league_id",
						leagueId);
			}
			OkHttpClientManager.getAsyn("/app-web/api/match/qry_matchs", params, callback, MatchListResponse.class);
		}

	}

	/**
	 * Asks for the server-given page at nextPageSize, e.g. after reloadFullList fetched 35 rows in
	 * one page, the next request uses page_size 35 so the server's index still lines up.
	 */
	private void loadNextPage() {
		if (loading || "0".equals(pageIndex))
			return;


		synchronized (loading) {
			loading = true;

			Log.i("NewMatchOnGoing", "loadMoreData ");
			loadingMore = true;
			Map<String, Object> params = new HashMap<String,Object>();
			params.put("status", "1");
			params.put("match_diff_day", "0");
			params.put("page_index", pageIndex);
			params.put("is_has_top", 1);
			params.put("page_size", nextPageSize);
			if (!StringUtil.isEmpty(filterKey)) {
				params.put(filterKey, "1");
			}
			if (!StringUtil.isEmpty(Config.getAccessToken())) {
				params.put("access_token", Config.getAccessToken());
			}
			params.put("league_id", leagueId);
			OkHttpClientManager.getAsyn("/app-web/api/match/qry_matchs", params, callback, MatchListResponse.class);

		}
	}

	/**
	 * Re-fetches everything shown as one page 1 of size max(20, matches.size()), e.g. 35 held rows
	 * ask for 35 and 12 held rows ask for 20, in replace mode.
	 */
	final void reloadFullList() {

        if (loading) {
            return;
        }

        synchronized (loading) {
            loading = true;
            loadingMore = false;
            Log.i("NewMatchOnGoing", "getFullData");

            int size = 20;
            if (matches.size() >= 20) {
                size = matches.size();
            }

            Map<String, Object> params = new HashMap<String,Object>();
            params.put("status", "1");
            params.put("match_diff_day", "0");
            params.put("is_has_top", "1");
            params.put("page_index", 1);
            params.put("page_size", size);
            nextPageSize = size;
            if (!StringUtil.isEmpty(filterKey)) {
                params.put(filterKey, "1");
            }
            if (!StringUtil.isEmpty(Config.getAccessToken())) {
                params.put("access_token", Config.getAccessToken());
            }
            params.put("league_id", leagueId);

            OkHttpClientManager.getAsyn("/app-web/api/match/qry_matchs", params, callback, MatchListResponse.class);

        }

    }

	public void reloadAll() {
		reloadFullList();
	}

	@Override
	public void clearList() {
		matches.clear();
		refreshAdapter();
		super.clearList();
	}

	public void refreshAdapter() {
		adapter.replaceMatches(matches);
		adapter.setFilterText(filterKey);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Whole seconds since the adapter's lastRefreshTime, e.g. 90500 ms gives 90; 0 before
	 * initViews has made the adapter.
	 */
	public long getElapsedSeconds() {
		return adapter == null ? 0 : (System.currentTimeMillis() - adapter.lastRefreshTime)
				/ 1000;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (handler != null) {
			handler.removeCallbacks(refreshTask);
		}
		handler = null;
	}

	@Override
	public void onPause() {
		super.onPause();
		adapter.cancelRefresh();
		if (handler != null) {
			handler.removeCallbacks(refreshTask);
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		loadFirstPage();
	}

	@Override
	protected boolean onLoadError(Exception e) {
		footerView.setVisibility(View.GONE);
		synchronized (loading) {
			loading = false;
		}
		if (listener != null) {
			listener.onError();
		}
		return super.onLoadError(e);
	}

	@Override
	public void onLastItemVisible() {
		if (loading)
			return;
		if ("0".equals(pageIndex)) {
			updateFooter(pageIndex);
			handler.post(new NoMoreDataTask(this));
		} else {
			updateFooter(pageIndex);
			loadingMore = true;
			loadNextPage();
		}

	}

	/**
	 * For "0" the end text shows only when the adapter holds more than 4 rows, otherwise the
	 * footer is hidden; any other index shows the loading text with the spinner.
	 */
	private void updateFooter(String pageIndex) {
		if (footerView == null || footerText == null || footerProgress == null)
			return;

		footerView.setVisibility(View.VISIBLE);
		if ("0".equals(pageIndex)) {
			if (adapter.getCount() > 4) {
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
	 * onLoaded gets only replacing responses; onError is called from onLoadError.
	 */
	interface MatchListListener {
		public void onLoaded(MatchListResponse res);

		public void onError();
	}

}
