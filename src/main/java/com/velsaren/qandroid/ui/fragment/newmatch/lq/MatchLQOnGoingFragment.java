/*
 * Shows ongoing matches for the current day (status "1", match_diff_day "0") in a paged list,
 * loading the first page when the page is selected or pulled. Each successful response moves the
 * pageIndex cursor and then, unless the cursor is "0", calls loadMoreData at once, so pages keep
 * arriving until the server reports the end. The loading flag allows one request at a time.
 * loadingMore decides whether onResponse replaces or appends matchList. An optional
 * OnMatchDataListener hears about first-page and full reloads and about failures.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.lq;

import android.content.Context;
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
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

public class MatchLQOnGoingFragment extends BaseFragment2<MatchListResponse> implements
								PullToRefreshBase.OnLastItemVisibleListener,PullToRefreshBase.OnRefreshListener<ListView>{
	private MatchLQListAdapter adapter;
	/**
	 * The adapter is given this same list; it is cleared and refilled in place.
	 */
	public List<MatchData> matchList = new ArrayList<MatchData>();
	/**
	 * Both are set from the server's match_diff and cur_time on each successful response.
	 */
	public long matchDiffDay = 0;
	public long curTime;
	private String pageIndex = "1";
	// Page size used for the request that returned the current cursor; loadMoreData follows it.
	private int morePageSize = 20;
	/**
	 * True while an appended page is expected; first-page and full loads reset it, so onResponse
	 * replaces the list for them and appends otherwise.
	 */
	private boolean loadingMore = false;
	private View footerView;
	private ProgressBar footerProgress;
	private TextView loadMoreText;
	private Handler handler;
	private OnMatchDataListener listener;
	/**
	 * Boxed so the request methods can synchronize on it; onResponse and onLoadError set it back
	 * to false.
	 */
	private Boolean loading = false;
	private Lock loadLock = new ReentrantLock();

	/**
	 * Runs loadFullData; it is removed from the handler on pause and destroy.
	 */
	Runnable refreshRunnable = new Runnable() {

		@Override
		public void run() {
			loadFullData();
		}
	};

	@Override
	public int getLayoutId() {
		return R.layout.common_listview_layout;
	}

	@Override
	public void initViews() {
		handler = new Handler();

		refreshListView = (PullToRefreshListView) findView(R.id.listview);
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		matchList = new ArrayList<MatchData>();
		adapter = new MatchLQListAdapter(activity, matchList);
		adapter.setFilterKey(filterKey);

		initFooterView();

		refreshListView.setAdapter(adapter);
		refreshListView.setOnRefreshListener(this);
		refreshListView.setOnItemClickListener(adapter);
		refreshListView.setOnLastItemVisibleListener(this);
		loading =false;
	}

	public void setListener(OnMatchDataListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageSelected() {
        loadFirstPage(true);
    }

	/**
	 * 神策统计基础页面信息
	 */
	@Override
	public JSONObject getTrackProperties (Context context){
		JSONObject beginEventJson =  super.getTrackProperties (activity);

		try {
			beginEventJson.put("$title", "比分篮球即时");
			beginEventJson.put("sa_page_level", "3");
		} catch (Exception e) {
		}
		return beginEventJson;
	}

	@Override
	public boolean isAutoLoad() {
		return false;
	}

	private void initFooterView() {
		footerView = LayoutInflater.from(activity).inflate(R.layout.listview_footer,
				null);
		footerView.setVisibility(View.GONE);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.progress);
		footerProgress.setVisibility(View.VISIBLE);
		loadMoreText = (TextView) footerView.findViewById(R.id.load_more);
		loadMoreText.setText("正在加载数据...");
		loadMoreText.setVisibility(View.VISIBLE);
		((ListView) refreshListView.getRefreshableView()).addFooterView(footerView);
	}
    /**
     * Resets paging to cursor "1", page size 20 and replace mode, and clears the list before
     * asking for the first page.
     */
    private void loadFirstPage (boolean showProgress){

        if (loading)
            return;

        synchronized (loading) {
            loading = true;

            pageIndex = "1";
            morePageSize = 20;
            loadingMore = false;

            matchList.clear();

            Map<String, Object> params = new HashMap<String, Object>();

            params.put("status", "1");
            params.put("match_diff_day", "0");
            params.put("page_index", "1");
            params.put("page_size", 20);
            params.put("is_has_top", "1");
            params.put("sport_type", "1");

            // filterKey itself is the parameter name, with value "1".
            if (!StringUtil.isEmpty(filterKey)) {
                String key = "_" + filterKey;
                params.put(filterKey, "1");
            }

            if (!StringUtil.isEmpty(Config.getAccessToken()))
                params.put("access_token", Config.getAccessToken());

            // Here league_id is sent only when non-empty; the other two loads always send it.
            if (!StringUtil.isEmpty(leagueId))
                params.put("league_id", leagueId);

            OkHttpClientManager.getAsyn("/app-web/api/match/qry_matchs", params,callback, MatchListResponse.class);
        }
    }

	private void loadMoreData() {
	    // Returns when a request is running or the cursor is "0".
	    if (loading)
            return;
		if ("0".equals(pageIndex))
			return;
        synchronized (loading) {
            loading = true;
            Log.i("xiong", "loadMoreData ");

            // Marks the reply as a page to append.
            loadingMore = true;

            Map<String, Object> params = new HashMap<String, Object>();

            params.put("status", "1");
            params.put("match_diff_day", "0");
            params.put("page_index", pageIndex);
            params.put("is_has_top", 1);
            params.put("page_size", morePageSize);
            params.put("sport_type", "1");
            if (!StringUtil.isEmpty(filterKey)) {
                params.put(filterKey, "1");
            }
            if (!StringUtil.isEmpty(Config.getAccessToken()))
                params.put("access_token", Config.getAccessToken());

            params.put("league_id", leagueId);


            OkHttpClientManager.getAsyn("/app-web/api/match/qry_matchs", params, callback, MatchListResponse.class);
        }

	}

	private void loadFullData() {
		if (loading)
			return;
        synchronized (loading) {
            loading = true;
            // Replace mode: the reply takes the place of the list, which is not cleared
            // beforehand.
            loadingMore = false;
            Log.i("xiong", "getFullData");

            // The size grows to cover every row already loaded, so one page-1 request replaces
            // them: 45 rows give page_size 45, 12 rows give 20; morePageSize keeps it for the
            // following pages.
            int pageSize = 20;

            if (matchList.size() >= 20)
                pageSize = matchList.size();

            Map<String, Object> params = new HashMap<String, Object>();

            params.put("status", "1");
            params.put("match_diff_day", "0");
            params.put("is_has_top", "1");
            params.put("page_index", 1);
            params.put("page_size", pageSize);
            morePageSize = pageSize;
            params.put("sport_type", "1");
            if (!StringUtil.isEmpty(filterKey)) {
                params.put(filterKey, "1");
            }
            if (!StringUtil.isEmpty(Config.getAccessToken()))
                params.put("access_token", Config.getAccessToken());

            params.put("league_id", leagueId);

            OkHttpClientManager.getAsyn("/app-web/api/match/qry_matchs", params, callback, MatchListResponse.class);
        }

	}

	@Override
	public void onResponse(MatchListResponse content) {
		if (activity == null || activity.isFinishing()) {
			return;
		}

		if (content != null && content.qry_matchs != null
				&& content.qry_matchs.data != null) {

			if (!StringUtil.isEmpty(content.qry_matchs.page_index)) {
				pageIndex = content.qry_matchs.page_index;
				updateFooter(pageIndex);
			}

            // The listener hears only about replies that are not appended pages.
            if (listener != null && !loadingMore && content != null)
                listener.onLoadSuccess(content);
			matchDiffDay = content.qry_matchs.match_diff;
			curTime = content.qry_matchs.cur_time;

			// First-page and full loads replace the list; more-pages replies append.
			if (!loadingMore) {
				matchList.clear();
			}
			matchList.addAll(content.qry_matchs.data);
			for(int i =0;i<matchList.size();i++){
				matchList.get(i).running_update_time = matchList.get(i).update_time;
			}
			adapter.setData(matchList);
			adapter.notifyDataSetChanged();

			if (matchList.size() == 0 && activity != null
					&& !activity.isFinishing())
				refreshListView.setEmptyView(getEmptyView());

			// Released before chaining so the loadMoreData check below passes.
			synchronized (loading) {
				loading = false;
			}

            // Chains the next page automatically until the cursor reads "0".
            if (!pageIndex.equals("0")) {
                loadMoreData();
            }

            // A reply with fewer than 20 rows puts the footer in its end state even if the cursor
            // is not "0".
            if (content.qry_matchs.data.size() < 20)
                updateFooter("0");

		} else {
            // Failure branch: release the flag, hide the footer and show the empty view.
            synchronized (loading) {
                loading = false;
            }
			if (activity != null && !activity.isFinishing()) {
				footerView.setVisibility(View.GONE);
				refreshListView.setEmptyView(getEmptyView());
			}

            // A cursor in the reply is still taken when present.
            if (content != null && content.qry_matchs != null && !StringUtil.isEmpty(content.qry_matchs.page_index)) {
                pageIndex = content.qry_matchs.page_index;
                updateFooter(pageIndex);
            }
		}
	}

    @Override
    public void refreshData() {
        // A refresh re-fetches all loaded rows in one request through loadFullData.
        loadFullData();
    }

    @Override
	public void clearData() {
		matchList.clear();
		refreshAdapter();
        super.clearData();
	}

	/**
	 * 更新比分数据
	 */
	public void refreshAdapter() {
		// Hands the list over through updateData and reapplies the filter key.
		adapter.updateData(matchList);
		adapter.setFilterKey(filterKey);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onPageDestroy() {
		super.onPageDestroy();
		// Removes a pending full reload and drops the handler; pause only removes the callback.
		if (handler != null) {
			handler.removeCallbacks(refreshRunnable);
		}

		handler = null;
	}

	@Override
	public void onPagePause() {
		super.onPagePause();

		if (handler != null) {
			handler.removeCallbacks(refreshRunnable);
		}
	}

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull resets to the first page.
        loadFirstPage (false);
    }

    @Override
    protected boolean onLoadError(Exception ex) {
        // On error: hide the footer, release the flag so a new load can start, tell the listener,
        // then defer to the base handling.
        footerView.setVisibility(View.GONE);
        synchronized (loading) {
            loading = false;
        }

        if (listener != null) {
            listener.onLoadFailed();
        }
        return super.onLoadError(ex);
    }

	 private void stopRefresh() {
	 if (refreshListView != null) {
	 refreshListView.onRefreshComplete();
	 }
	 }

	@Override
	public void onLastItemVisible() {
		if (loading)
			return;

		// With more pages, fetch the next one in append mode; otherwise post stopRefresh to
		// mainHandler to end the pull-to-refresh indicator.
		if (!"0".equals(pageIndex)) {
			updateFooter(pageIndex);
			loadingMore = true;
			loadMoreData();
		} else {
			updateFooter(pageIndex);
			mainHandler.post(new Runnable() {

				@Override
				public void run() {
					stopRefresh();
				}
			});
		}
	}

	private void updateFooter(String pageIndex) {
		if (footerView == null || loadMoreText == null || footerProgress == null) {
			return;
		}
		footerView.setVisibility(View.VISIBLE);
		if ("0".equals(pageIndex)) {
			// The end message shows only with more than four rows; otherwise the footer is hidden.
			if (adapter.getCount() > 4) {
				loadMoreText.setText("没有更多数据加载");
				footerView.setVisibility(View.VISIBLE);
			} else {
				loadMoreText.setText("");
				footerView.setVisibility(View.GONE);
			}

			footerProgress.setVisibility(View.GONE);
		} else {
			loadMoreText.setText("正在加载中...");
			footerProgress.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * onLoadSuccess gets the whole response of first-page and full loads, never of appended pages;
	 * onLoadFailed is called from onLoadError.
	 */
	public interface OnMatchDataListener {
        void onLoadFailed();

        void onLoadSuccess(MatchListResponse result);
    }
}
