/*
 * Lists finished matches under date headers in a pinned-header list with pull-to-refresh and
 * load-more. requestMatches resets to page 1 and may get a cached response back at once. Each
 * response goes through handleResponse, which updates the refresh-time label, either rebuilds or
 * extends the date groups, keeps the page index the server returns and refreshes the adapter.
 * loadMore sends that stored index, and "0" means there is no further page. dateKeys and
 * matchesByDate are handed to MatchDateAdapter and updated in place, and loading keeps load-more
 * requests from overlapping.
 */
package com.velsaren.qandroid.ui.fragment.newmatch;

import android.annotation.SuppressLint;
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
 * 已结束的比赛
 */
public class NewMatchEndingFragment extends BaseFragment2 implements PinnedHeaderListView.OnRefreshListener2 {

	private PinnedHeaderListView listView;
	private TextView emptyText;

	/** 日期适配 */
	MatchDateAdapter endingAdapter;

	/** 日期Map */
	Map<String, List<MatchData>> matchesByDate = new HashMap<String, List<MatchData>>();
	/** 日期列表 **/
	List<String> dateKeys = new ArrayList<String>();

	/** 加载标识 */
	private boolean loadingMore = false;

	/**
	 * Set from the server's page_index after each good response; "1" means the first page and "0"
	 * means there is no further page.
	 */
	private String pageIndex = "1";
	/**
	 * Time of the last handled response, in milliseconds; 0 until the first one.
	 */
	private long lastRefreshTime = 0L;

	/** 正在加载 */
	private boolean loading = false;

	private Handler handler;

	@SuppressLint("NewApi")
	@Override
	public final void initViews() {

		// Released in l(), after which handleResponse sends no message.
		handler = new EndingFragmentHandler(this);
		listView = (PinnedHeaderListView) findView(R.id.list);
		emptyText = (TextView) findView(R.id.ending_empty_text);
		endingAdapter = new MatchDateAdapter(activity, dateKeys, matchesByDate,2);
		endingAdapter.setConfig(mAdapterConfig);

		// 添加顶部条
		if (listView != null) {
			// A 5dp strip is added as the first list header.
			AbsListView.LayoutParams params1 = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AndroidUtil.dp2px(activity, 5f));
			View topView = LayoutInflater.from(activity).inflate(R.layout.view_box_top, null);
			topView.setLayoutParams(params1);
			listView.addHeaderView(topView);
		}

		listView.setRefreshTime(DateUtil.format(new Date(lastRefreshTime), "HH:mm"));
		listView.setAdapter(endingAdapter);
		listView.setRefreshListener(this);
		if (listView != null) {
			// The listener receives the header count as it stands after the top strip is added.
			listView.setMatchItemClickListener(new MatchItemClickListener(this, listView.getHeaderViewsCount()));
		}
	}

	@Override
	public final void onResponse(Object json) {
		MatchListResponse response = (MatchListResponse) json;
		handleResponse(response);
	}

	/**
	 * 载入数据失败
	 */
	@Override
	protected final boolean onLoadError(Exception error) {
		stopRefreshing();
		loading = false;
		// The empty text and the end-of-list state show only when no rows are shown, so a failed
		// reload keeps rows already on screen.
		if (endingAdapter != null && endingAdapter.getCount() == 0) {
			emptyText.setVisibility(View.VISIBLE);
			listView.showNoMoreData();
		}
		return super.onLoadError(error);
	}

	@Override
	public final void loadData() {
		requestMatches();
	}

	@Override
	public final void onRetry() {
		requestMatches();
	}

	private void requestMatches() {
		// A full reload always restarts at page 1 and turns off append mode before the request
		// goes out.
		pageIndex = "1";
		loadingMore = false;
		loading = true;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("status", "2"); // 2结束
		params.put("match_diff_day", "-100");
		params.put("league_id", mLeagueId);
		params.put("page_index", pageIndex);
		params.put("page_size", 20);

		String tag = "";
		// The filter key goes out as a parameter set to "1" and is also added to the cache key, so
		// each filter has its own cached copy.
		if (!StringUtil.isEmpty(mFilterKey)) {
			tag = "_" + mFilterKey;
			params.put(mFilterKey, "1");
		}

		if (!StringUtil.isEmpty(Config.getAccessToken())) {
			params.put("access_token", Config.getAccessToken());
		}
		// This call may return cached data synchronously, keyed by "matchEnding" plus the filter
		// tag. Only a null return is handled here, which pushes the empty state at once. Fresh
		// data arrives later through callback.
		MatchListResponse json = OkHttpClientManager.getAsyn(activity, "matchEnding" + tag, "/app-web/api/match/qry_matchs", params, callback,MatchListResponse.class);
		if (json == null) {
			onCacheEmpty();
			handleResponse(json);
		}
	}

	/**
	 * 处理载入完成的数据
	 */
	private void handleResponse(MatchListResponse json) {
		// 更新时间
		long currentTime = System.currentTimeMillis();
		// The label shows the previous refresh, not this one: a previous refresh at 12:00:00 and
		// now 12:00:05 gives "刚刚", while now 12:03 gives "12:00".
		if (currentTime - lastRefreshTime < 10 * 1000) {
			listView.setRefreshTime("刚刚");
		} else {
			listView.setRefreshTime(DateUtil.format(new Date(lastRefreshTime), "HH:mm"));
		}

		lastRefreshTime = currentTime;
		stopRefreshing();

		// Any failure turns off load-more, and the lists are emptied only when the adapter already
		// has no rows.
		if (json == null || json.result_code != 0 || json.qry_matchs == null || json.qry_matchs.data == null) {
			loading = false;
			listView.setLoadMoreEnable(false);
			if (endingAdapter != null && endingAdapter.getCount() == 0) {
				dateKeys.clear();
				matchesByDate.clear();
				endingAdapter.updateData(dateKeys, matchesByDate);
				if (handler != null) {
					handler.sendEmptyMessage(100);
				}
				emptyText.setVisibility(View.VISIBLE);
			}
			return;
		}

		emptyText.setVisibility(View.GONE);

		List<MatchData> list = json.qry_matchs.data;
		// Rows are appended only in load-more mode past page 1; an empty page then shows the end
		// of the list and keeps pageIndex as it was.
		if (loadingMore && !"1".equals(pageIndex)) {
			if (list.size() == 0) {
				loading = false;
				listView.showNoMoreData();
				return;
			}
			groupByDate(list);
		} else {
			// A full reload clears the groups first; an empty result shows the empty text but
			// still goes on to update the adapter.
			dateKeys.clear();
			matchesByDate.clear();
			if (list.size() == 0) {
				emptyText.setVisibility(View.VISIBLE);
			}
			groupByDate(list);
		}
		// A null page_index keeps the current value, so the next loadMore asks for the same page.
		if (json.qry_matchs.page_index != null) {
			pageIndex = json.qry_matchs.page_index;
		}

		if ("0".equals(pageIndex)) {
			listView.showNoMoreData();
		} else {
			listView.showLoadMore();
		}
		endingAdapter.updateData(dateKeys, matchesByDate);
		if (handler != null) {
			handler.sendEmptyMessage(100);
		}
		loading = false;
	}

	/**
	 * 按比赛日期分组
	 * 
	 * @param list
	 *            比赛列表
	 */
	private void groupByDate(List<MatchData> list) {
		// A match with an empty group_date joins the group of the match before it in this list;
		// new dates are added in the order first seen. For example A "d1", B "", C "d2" gives d1:
		// [A, B] and d2: [C]. A date already in dateKeys from an earlier page gets the new matches
		// added to its existing group.
		List<MatchData> onList;
		String time = "";
		for (final MatchData item : list) {
			if (StringUtil.isEmpty(item.group_date) && !StringUtil.isEmpty(time)) {
				onList = matchesByDate.get(time);
				onList.add(item);
				continue;
			}
			time = item.group_date;
			// 暂存比赛 -- 以日期分组
			if (!dateKeys.contains(time)) {
				dateKeys.add(time);
				onList = new ArrayList<MatchData>();
				matchesByDate.put(time, onList);
			}
			onList = matchesByDate.get(time);
			onList.add(item);
		}
	}

	@Override
	public final int getLayoutId() {
		return R.layout.fragment_ending;
	}

	// -----------下拉刷新与加载更多
	@Override
	public final void onPullDownToRefresh() {
		requestMatches();
	}

	@Override
	public final void loadMore() {
		// A running request blocks further load-more calls until a response or error clears
		// loading.
		if (loading) {
			return;
		}
		if ("0".equals(pageIndex)) { // 没有下一页,关闭加载视图，不让再加载
			listView.setLoadMoreEnable(false);
		} else {
			// loadingMore is set before the request so handleResponse appends instead of
			// replacing.
			loadingMore = true;
			loading = true;
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("status", "2"); // 2结束
			params.put("match_diff_day", "-100");
			params.put("league_id", mLeagueId);
			params.put("page_index", pageIndex);
			params.put("page_size", 20);
			if (!StringUtil.isEmpty(mFilterKey)) {
				params.put(mFilterKey, "1");
			}

			if (!StringUtil.isEmpty(Config.getAccessToken())) {
				params.put("access_token", Config.getAccessToken());
			}
			// Unlike requestMatches, this request goes out with no cache key.
			OkHttpClientManager.getAsyn("/app-web/api/match/qry_matchs", params, callback, MatchListResponse.class);
		}
	}

	private void stopRefreshing() {
		if (listView != null) {
			// Load-more is switched back on here; the failure path in handleResponse switches it
			// off again right after.
			listView.stopRefresh();
			listView.setLoadMoreEnable(true);
		}
	}

	@Override
	public final void j() {
		super.j();
	}

	@Override
	public final void l() {
		// The handler is released on this teardown path. handleResponse skips the handler message
		// if a response arrives after this point.
		handler = null;
		super.l();
	}

}
