/*
 * Shows the user's followed matches in a pull-to-refresh list backed by the shared
 * AppConstant.listFavoriteDatas list. Pull-down, onRefresh(), j and initData all call
 * loadFavorites, which either shows the empty view when there is no access token or posts a
 * FavoriteMatchLoader through a new Handler. onResponse replaces the shared list's contents,
 * refreshes the adapter, stores the followed match ids in the config cache and broadcasts
 * Refresh_favorite_data.
 */
package com.velsaren.qandroid.ui.fragment.match;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.response.MatchData;
import com.velsaren.qandroid.io.http.response.MatchListResponse;
import com.velsaren.qandroid.ui.adapter.MatchFavoriteListAdapter;
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.pulltorefresh.PullToRefreshBase;
import com.velsaren.widget.pulltorefresh.PullToRefreshListView;

/**
 * 我的关注
 *
 */
public class MatchFavoriteFragment extends BaseFragment2 implements PullToRefreshBase.OnRefreshListener<ListView> {

    private MatchFavoriteListAdapter adapter;

    @Override
    public final void initViews() {
        refreshListView = (PullToRefreshListView) findView(R.id.match_list);
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ((ListView) this.refreshListView.getRefreshableView()).setDividerHeight(0);

        // The adapter is built on the shared static list, which onResponse refills in place.
        adapter = new MatchFavoriteListAdapter(this.activity, AppConstant.listFavoriteDatas);
        adapter.setListWidth(viewMode);

        // The header is added before setAdapter below, because ListView on older platform versions
        // accepts headers only before an adapter is set.
        if (refreshListView != null) {
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View headerView = LayoutInflater.from(activity).inflate(R.layout.favorite_list_header, null);
            headerView.setLayoutParams(params);
            ((ListView) this.refreshListView.getRefreshableView()).addHeaderView(headerView);
        }

        this.refreshListView.setAdapter((ListAdapter) this.adapter);
        this.refreshListView.setOnRefreshListener(this);
        this.refreshListView.setOnItemClickListener((AdapterView.OnItemClickListener) adapter);
    }

    /**
     * 下拉刷新
     */
    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        loadFavorites();
    }

    /**
     * 更新关注列表数据
     */
    @Override
    public final void j() {
        // Runs the base j first, then reloads the followed matches.
        super.j();
        loadFavorites();
    }

    @Override
    public final void l() {
        super.l();
    }

    @Override
    public final void initData() {
        loadFavorites();
    }

    private void loadFavorites() {
        // With no access token and a live activity, the list shows the empty view and stops the
        // refresh spinner without a request; if the activity is gone or finishing, the loader is
        // posted anyway.
        if (StringUtil.isEmpty(Config.getAccessToken()) && !(this.activity == null || this.activity.isFinishing())) {
            refreshListView.setEmptyView(getEmptyView());
            refreshListView.onRefreshComplete();
            return;
        }

        new Handler().post(new FavoriteMatchLoader(this));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_match_favorite;
    }

    @Override
    public final void onResponse(Object data) {
        final MatchListResponse responses = (MatchListResponse) data;
        // A missing response or data block leaves the shared list untouched.
        if (responses == null || responses.qry_user_matchs == null || responses.qry_user_matchs.data == null ) {
            if (this.activity != null && !this.activity.isFinishing()) {
                refreshListView.setEmptyView(getEmptyView());
            }
            return;
        }

        if (this.activity != null && !this.activity.isFinishing()){
            refreshListView.setEmptyView(getEmptyView());
        }

        // The shared list is cleared and refilled rather than replaced, and setData below is given
        // that same list.
        AppConstant.listFavoriteDatas.clear();
        AppConstant.listFavoriteDatas.addAll(responses.qry_user_matchs.data);

        if (adapter == null) {
            adapter = new MatchFavoriteListAdapter(this.activity, AppConstant.listFavoriteDatas);
            if (refreshListView == null) {
                initViews();
            }
            refreshListView.setAdapter((ListAdapter) adapter);
        } else {
            adapter.setData(AppConstant.listFavoriteDatas);
            adapter.notifyDataSetChanged();
        }

        // Each match's running_update_time restarts from update_time.
        for(int i = 0; i < AppConstant.listFavoriteDatas.size(); i++) {
            AppConstant.listFavoriteDatas.get(i).running_update_time = AppConstant.listFavoriteDatas.get(i).update_time;
        }

        // Example: ids 5 and 9 build ",[5],[9]", and substring drops the leading comma to store
        // "[5],[9]" under UserFavorite; an empty list leaves it empty.
        String userFavorite = "";
        for (MatchData m : AppConstant.listFavoriteDatas) {
            userFavorite += ",[" + m.match_id + "]";
        }
        if (userFavorite.length() > 0) {
            userFavorite = userFavorite.substring(1);
        }
        Config.putConfigCache(false, "UserFavorite", userFavorite);
        Config.updateConfigCache(false);

        if (AppConstant.listFavoriteDatas.size() == 0) {
            if (this.activity != null && !this.activity.isFinishing()) {
                refreshListView.setEmptyView(getEmptyView());
            }
        }

        // activity分发事件，分别刷联赛tab页受关注数据
        AndroidUtil.sendReceiver(activity, "com.velsaren.qandroid.Refresh_favorite_data");
    }

    /**
     * 刷新关注列表
     */
    @Override
    public final void onRefresh() {
        loadFavorites();
    }
}
