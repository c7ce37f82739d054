/*
 * Shows the user's favorite matches in a pull-to-refresh list whose adapter reads the shared
 * AppConstant.listFavoriteDatas list. requestFavorites runs on resume, on pull and on reload. With
 * an access token it sends an asynchronous request handed to callback. Without one it empties the
 * list directly. onResponse replaces the shared list's contents, updates the adapter, stores the
 * match ids in the config cache and broadcasts the favorite refresh action. Other code that edits
 * the shared list in place calls refreshAdapter to redraw it.
 */
package com.velsaren.qandroid.ui.fragment.newmatch;

import android.view.View;
import android.widget.ListView;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MatchData;
import com.velsaren.qandroid.io.http.response.MatchListResponse;
import com.velsaren.qandroid.ui.adapter.MatchFavoriteListAdapter;
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.pulltorefresh.PullToRefreshBase;
import com.velsaren.widget.pulltorefresh.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

public class NewMatchFavoriteFragment extends BaseFragment2 implements
		PullToRefreshBase.OnRefreshListener<ListView> {

	/**
	 * Null until initViews runs, which is why onResponse checks it before use.
	 */
	private MatchFavoriteListAdapter favoriteAdapter;

	public NewMatchFavoriteFragment() {
		super();
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_match_favorite;
	}

	@Override
	public void initViews() {
		// refreshListView is an inherited field, so onResponse and requestFavorites depend on
		// initViews having set it.
		refreshListView = (PullToRefreshListView) findView(R.id.match_favorite_list);
		// Pull-down refresh only, with no load-more at the list's end.
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		ListView actualListView = refreshListView.getRefreshableView();
		actualListView.setDividerHeight(0);
		// Bound to the shared static list, so entries already loaded elsewhere show at once.
		favoriteAdapter = new MatchFavoriteListAdapter(activity, AppConstant.listFavoriteDatas);
		refreshListView.setAdapter(favoriteAdapter);
		refreshListView.setOnRefreshListener(this);
		// The adapter also handles row clicks.
		refreshListView.setOnItemClickListener(favoriteAdapter);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		requestFavorites();
	}

	@Override
	public void onResponse(Object response) {
		View emptyView = null;
		// The empty view is fetched only while the activity is alive; otherwise every later
		// setEmptyView step is skipped.
		if (activity != null && !activity.isFinishing()) {
			emptyView = getEmptyView();
		}
		// Any reply type other than MatchListResponse throws ClassCastException here.
		MatchListResponse matchList = (MatchListResponse) response;
		if (matchList != null && matchList.qry_user_matchs != null
				&& matchList.qry_user_matchs.data != null) {
			if (emptyView != null) {
				refreshListView.setEmptyView(emptyView);
			}
			// Clearing and refilling the same list object keeps every other holder of
			// AppConstant.listFavoriteDatas in step.
			AppConstant.listFavoriteDatas.clear();
			AppConstant.listFavoriteDatas.addAll(matchList.qry_user_matchs.data);
			if (favoriteAdapter == null) {
				favoriteAdapter = new MatchFavoriteListAdapter(activity,
						AppConstant.listFavoriteDatas);
				// If the views are not built yet, the method returns here, so the id cache and the
				// broadcast are skipped.
				if (refreshListView == null) {
					return;
				}
				refreshListView.setAdapter(favoriteAdapter);
			} else {
				favoriteAdapter.setData(AppConstant.listFavoriteDatas);
				favoriteAdapter.notifyDataSetChanged();
			}
			// Each entry's running_update_time starts from its update_time.
			for (int i = 0; i < AppConstant.listFavoriteDatas.size(); ++i) {
				AppConstant.listFavoriteDatas.get(i).running_update_time = AppConstant.listFavoriteDatas
						.get(i).update_time;
			}
			// For match ids 12 and 34 the loop builds ",[12],[34]" and the substring drops the
			// leading comma, giving "[12],[34]". An empty list stores "".
			String favoriteIds = "";
			for (MatchData data : AppConstant.listFavoriteDatas) {
				favoriteIds = favoriteIds + "," + "[" + data.match_id + "]";
			}
			if (favoriteIds.length() > 0)
				favoriteIds = favoriteIds.substring(1);
			Config.putConfigCache(false, "UserFavorite",
					favoriteIds);
			Config.updateConfigCache(false);
			if (AppConstant.listFavoriteDatas.size() == 0 && emptyView != null)
				refreshListView.setEmptyView(getEmptyView());
			// NewMatchFragment registers FavoriteChangeReceiver for this action.
			AndroidUtil.sendReceiver(activity, "com.velsaren.qandroid.Refresh_favorite_data");
		} else {
			// A null reply or missing data leaves the shared list unchanged.
			if (emptyView != null)
				refreshListView.setEmptyView(emptyView); // 会提示 没有数据
		}
	}

	/**
	 * Without an access token no request is sent. The shared list is cleared, the adapter rebuilt
	 * and the pull indicator stopped here. With a token the result arrives later through
	 * callback.
	 */
	public void requestFavorites() {
		// Detached or finishing fragments send nothing.
		if (activity == null || activity.isFinishing())
			return;
		String accessToken = Config.getAccessToken();
		if (StringUtil.isEmpty(accessToken)) {
			AppConstant.listFavoriteDatas.clear();
			favoriteAdapter = new MatchFavoriteListAdapter(activity, AppConstant.listFavoriteDatas);
			refreshListView.setAdapter(favoriteAdapter);
			refreshListView.setEmptyView(getEmptyView());
			refreshListView.onRefreshComplete();
			// The tab's count follows, as after a reply (a sign-out while the tab was detached reached no receiver).
			AndroidUtil.sendReceiver(activity, "com.velsaren.qandroid.Refresh_favorite_data");
		} else {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			paramsMap.put("access_token", accessToken);
			OkHttpClientManager.getAsyn(
					"/app-web/api/match/qry_user_matchs",
					paramsMap, callback, MatchListResponse.class);
		}
	}

	@Override
	public void loadData() {
	}

	public void onReload() {
		requestFavorites();
	}

	public void refreshAdapter() {
		// Requires initViews to have run, since favoriteAdapter is only built there or in
		// onResponse.
		favoriteAdapter.updateData(AppConstant.listFavoriteDatas);
		favoriteAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Favorites are reloaded every time the fragment resumes.
		requestFavorites();
	}

}
