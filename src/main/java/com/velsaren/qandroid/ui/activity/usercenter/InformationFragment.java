/*
 * Lists the user's favorited information items 10 per page in a pull-to-refresh list. loadPage
 * sends the access token and page index through the base fragment's callback, and onResponse
 * appends the returned items, stores the server's page_index and updates the empty view. Pull-down
 * clears the list and fetches page 1. Pull-up fetches the stored page_index, or stops when it is
 * 0. Tapping a row opens CommonWebViewActivity with the item's url and id.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.FavoriteInfoResponse;
import com.velsaren.qandroid.io.http.response.InfoData;
import com.velsaren.qandroid.ui.adapter.InfoAdapter;
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import com.velsaren.widget.pulltorefresh.PullToRefreshBase;
import com.velsaren.widget.pulltorefresh.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @描述 ： 我的收藏资讯列表页
 */
public class InformationFragment extends BaseFragment2 implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Holds the page_index from the last good response; pull-up requests this value directly, and
     * 0 (also its value before any response) means no more pages.
     */
    private int pageIndex;

    private List<InfoData> infoList = new ArrayList<InfoData>();
    private InfoAdapter adapter;

    private String favoriteUrl = "/app-web/api/favorite/qry_favorite_infos";

    @Override
    public final void onResponse(Object result) {

        FavoriteInfoResponse response = (FavoriteInfoResponse) result;
        // The spinner stops before the response is checked, so failed or null loads also end the
        // refresh.
        this.completeRefresh();
        if (response != null && response.result_code == 0 && response.qry_favorite_infos != null
                && response.qry_favorite_infos.data != null) {

            this.pageIndex = response.qry_favorite_infos.page_index;
            // Items are appended; only pull-down clears infoList, so that is what turns a page-1
            // fetch into a replace.
            this.infoList.addAll(response.qry_favorite_infos.data);

            this.adapter.setData(this.infoList);

            this.adapter.notifyDataSetChanged();

            this.updateEmptyView();

        } else {
            this.updateEmptyView();
        }

    }

    @Override
    public final void initViews() {
        refreshListView = (PullToRefreshListView) this.findView(R.id.listview_information);

        this.adapter = new InfoAdapter(activity, this.infoList);

        // BOTH enables pull-down (reload) and pull-up (next page) gestures.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setAdapter(this.adapter);
        refreshListView.setOnItemClickListener(this);
        refreshListView.setOnRefreshListener(this);

    }

    @Override
    public final void loadData() {
        // 加载第一页
        loadPage(1);
    }

    private void loadPage(int pageIndex) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("access_token", Config.getAccessToken());
        params.put("page_index", pageIndex + "");
        params.put("page_size", "10");
        OkHttpClientManager.getAsyn(this.favoriteUrl, params, this.callback, FavoriteInfoResponse.class);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.info_kjzz_fragment;
    }

    private void updateEmptyView() {
        // The empty view is set only while the activity is alive and the adapter has no rows;
        // nothing here removes it later.
        if (this.refreshListView != null && activity != null && !activity.isFinishing() && adapter != null && this.adapter.getCount() == 0) {
            this.refreshListView.setEmptyView(getEmptyView());
        }
    }

    void completeRefresh() {
        if (this.refreshListView != null) {
            this.refreshListView.onRefreshComplete();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // List positions include header rows, so they are shifted to adapter indices: with one
        // header, a tap at 3 maps to item 2.
        position = position - this.refreshListView.getRefreshableView().getHeaderViewsCount();

        // Taps on headers or footers fall outside 0..count-1 and are ignored.
        if (position >= 0 && position < this.adapter.getCount()) {
            Intent detailIntent = new Intent(this.getActivity(), CommonWebViewActivity.class);
            detailIntent.putExtra("detailurl", this.adapter.getItem(position).info_url);
            detailIntent.putExtra("isNote", false);
            detailIntent.putExtra("data_id", this.adapter.getItem(position).info_id);
            getActivity().startActivity(detailIntent);
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public final void onPullDownToRefresh() {

        this.infoList.clear();
        this.loadPage(1);

    }

    @Override
    public final void onPullUpToRefresh() {
        // Besides the toast, the pending refresh state is cleared by a posted runnable.
        if (this.pageIndex == 0) {
            Toast.makeText(activity, "没有更多数据加载", Toast.LENGTH_SHORT).show();
            // Posting defers completeRefresh to a later pass of the message loop instead of
            // calling it inside the refresh callback.
            new Handler().post(new NoMoreDataRunnable(this));
            return;
        }
        this.loadPage(pageIndex);

    }

    @Override
    public final void reload() {
        this.loadPage(1);

    }

}
