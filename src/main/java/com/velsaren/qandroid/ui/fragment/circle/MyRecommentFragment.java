/*
 * Loads one tab's recommendation list page by page into a pull-to-refresh list. initViews binds
 * the list to a CircleRecommendAdapter, reads the tab arguments and registers receivers for login,
 * logout and posted-recommendation broadcasts; onDestroy unregisters them. A pull or reload
 * requests page "1" with refreshing set, which makes onResponse replace the list. Reaching the
 * last item clears refreshing and requests the page index the server last returned, so the results
 * are appended. Own mode ("isMe") uses the user endpoint and also pushes purchase totals to
 * MyRecommendActivity.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.RecommendDatas;
import com.velsaren.qandroid.io.http.response.RecommendUserResponse;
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
 * 我的推荐-推荐列表
 *
 */
public class MyRecommentFragment extends BaseFragment2 implements CircleRecommendAdapter.ListListener,
        PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {
    /**
     * Holds every page loaded so far; only a refresh response clears it.
     */
    private List<RecommendDatas> datas = new ArrayList<RecommendDatas>();
    private String userNo = "";
    /**
     * The next page to request, taken from the server's page_index. "0" means there are no more
     * pages.
     */
    private String pageIndex = "1";
    private int recomType = 1;
    private boolean isMe = false;
    /**
     * True for page-1 loads and false for load-more. onResponse reads it to choose between
     * replacing and appending.
     */
    private boolean refreshing = false;

    private CircleRecommendAdapter adapter;
    private BroadcastReceiver loginReceiver;
    private BroadcastReceiver logoutReceiver;
    private BroadcastReceiver recommendReceiver;

    @Override
    public final void refreshUserData() {
        AndroidUtil.loadUserData(activity);
    }

    @Override
    protected final void onResponse(Object mJsonObj) {
        // A null response is allowed; the else branches below handle it and fall through to the
        // empty-view check.
        RecommendUserResponse resp = (RecommendUserResponse) mJsonObj;
        // The spinner, footer and empty view are cleared first, so each response decides the empty
        // state afresh.
        finishRefresh();
        removeEmptyView();
        if (isMe == true) {
            // 我的推荐
            if (resp != null && resp.qry_user_recoms != null && resp.qry_user_recoms.data != null) {
                if (!StringUtil.isEmpty(resp.qry_user_recoms.page_index)) {
                    pageIndex = resp.qry_user_recoms.page_index;
                }
                // Totals are pushed only on refresh responses and only while the host is alive.
                // The cast assumes the host is MyRecommendActivity.
                if (getActivity() != null && !getActivity().isFinishing() && refreshing) {
                    ((MyRecommendActivity) getActivity()).setBuyNumAndMoney(
                    		resp.qry_user_recoms.buy_num, resp.qry_user_recoms.recommend_money);
                }
                // 下拉刷新
                if (refreshing) {
                    // Replace on refresh, append on load-more. For example, 10 items shown plus a
                    // 10-item load-more page makes 20, while a refresh returning 10 leaves 10.
                    datas.clear();
                    datas.addAll(resp.qry_user_recoms.data);
                    // 上拉加载更多
                } else {
                    datas.addAll(resp.qry_user_recoms.data);
                }
                adapter.setItems(datas);
            } else {
                // Even without data, the page index is still updated, so load-more can stop at
                // "0".
                if (resp != null && resp.qry_user_recoms != null
                        && !StringUtil.isEmpty(resp.qry_user_recoms.page_index)) {
                    pageIndex = resp.qry_user_recoms.page_index;
                }
                if (resp != null && resp.qry_user_recoms != null && getActivity() != null
                        && !getActivity().isFinishing() && refreshing) {
                    ((MyRecommendActivity) getActivity()).setBuyNumAndMoney(
                    		resp.qry_user_recoms.buy_num, resp.qry_user_recoms.recommend_money);
                }
                refreshListView.setEmptyView(getEmptyView());
            }
        } else {
            // 推荐
            if (resp != null && resp.qry_recoms != null && resp.qry_recoms.data != null) {
                if (!StringUtil.isEmpty(resp.qry_recoms.page_index)) {
                    pageIndex = resp.qry_recoms.page_index;
                }
                // 下拉刷新
                if (refreshing) {
                    datas.clear();
                    datas.addAll(resp.qry_recoms.data);
                    // 上拉加载更多
                } else {
                    datas.addAll(resp.qry_recoms.data);
                }
                adapter.setItems(datas);
            } else {
                if (resp != null && resp.qry_recoms != null
                        && !StringUtil.isEmpty(resp.qry_recoms.page_index)) {
                    pageIndex = resp.qry_recoms.page_index;
                }
                if (activity != null) {
                    refreshListView.setEmptyView(getEmptyView());
                }

            }
        }
        if (adapter == null) {
            return;
        }
        // Runs after either branch and catches a present but empty data array too, showing the
        // empty view whenever the list holds nothing.
        if (adapter.getCount() == 0 && refreshListView != null) {
            if (activity != null) {
                refreshListView.setEmptyView(getEmptyView());
            }
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.my_recommend_fragment;
    }

    @Override
    public final void initViews() {
        refreshListView = (PullToRefreshListView) findView(R.id.listview);
        // Only pull-down is enabled; more pages come from the last-item-visible callback instead
        // of a pull-up.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        refreshListView.bindActivity(activity);
        adapter = new CircleRecommendAdapter(activity, refreshListView.getRefreshableView());
        if (refreshListView != null) {
            refreshListView.prepareLoading(activity);
        }

        refreshListView.setAdapter((ListAdapter) adapter);
        // The adapter handles item clicks itself.
        refreshListView.setOnItemClickListener((AdapterView.OnItemClickListener) adapter);
        refreshListView.setOnRefreshListener((PullToRefreshBase.OnRefreshListener<ListView>) this);
        refreshListView.setOnLastItemVisibleListener((PullToRefreshBase.OnLastItemVisibleListener) this);
        adapter.setListener(this);
        // The arguments set by MyRecommendActivity carry a one-based recom_type, user_no and isMe.
        Bundle bundle = getArguments();
        recomType = bundle.getInt("recom_type");
        userNo = bundle.getString("user_no");
        isMe = bundle.getBoolean("isMe", false);
        adapter.setSubscribed(isMe);
        // One callback is shared by the three receivers; each receiver is kept so onDestroy can
        // unregister it.
        RecommendRefreshCallback callback = new RecommendRefreshCallback(this);
        loginReceiver = AndroidUtil.registerReceiver(activity,
        		"com.velsaren.qandroid.login.success", callback);
        logoutReceiver = AndroidUtil.registerReceiver(activity,
        		"com.velsaren.qandroid.loginout.success", callback);
        recommendReceiver = AndroidUtil.registerReceiver(activity,
        		"com.velsaren.post_recommend_success", callback);
    }

    @Override
    public final void loadData() {
        refreshing = true;
        loadPage("1");
    }

    /**
     * 按页码请求推荐列表
     */
    private void loadPage(String page) {
        // For example, own mode, type 2, page 1 sends access_token (if signed in), user_no,
        // is_self=1, recom_type=2, page_index="1" and page_size=10.
        Map<String, Object> params = new HashMap<String, Object>();
        if (!StringUtil.isEmpty(Config.getAccessToken())) {
            params.put("access_token", Config.getAccessToken());
        }
        if (!StringUtil.isEmpty(userNo)) {
            params.put("user_no", "" + userNo);
        }
        if (isMe == true) {
            params.put("is_self", 1);
        }
        params.put("recom_type", recomType);
        params.put("page_index", page);
        params.put("page_size", 10);
        // Both endpoints are parsed as RecommendUserResponse; onResponse then reads
        // qry_user_recoms or qry_recoms according to isMe.
        if (isMe == true) {
            OkHttpClientManager.getAsyn("/app-web/api/recom/qry_user_recoms", params, callback, RecommendUserResponse.class);
        } else {
            OkHttpClientManager.getAsyn("/app-web/api/recom/qry_recoms", params, callback, RecommendUserResponse.class);
        }
    }

    @Override
    public final void reload() {
        loadData();
    }

    @Override
    public final void onDestroy() {
        // Receivers registered in initViews are unregistered before super.onDestroy().
        if (loginReceiver != null) {
            AndroidUtil.unregisterReceiver(activity, loginReceiver);
        }
        if (logoutReceiver != null) {
            AndroidUtil.unregisterReceiver(activity, logoutReceiver);
        }
        if (recommendReceiver != null) {
            AndroidUtil.unregisterReceiver(activity, recommendReceiver);
        }
        super.onDestroy();
    }

    /**
     * 加载异常处理
     *
     * @param mException
     *            异常
     * @return
     */
    @Override
    protected final boolean onLoadError(Exception mException) {
        // A failed load-more keeps the items already loaded; the empty view appears only if the
        // list holds nothing.
        finishRefresh();
        removeEmptyView();
        if (adapter == null) {
            return false;
        }
        if (adapter.getCount() == 0 && refreshListView != null) {
            if (activity != null) {
                refreshListView.setEmptyView(getEmptyView());
            }

        }
        return false;
    }

    /**
     * Used on both success and error, so the pull spinner and the load-more footer never stay
     * visible after a request ends.
     */
    private void finishRefresh() {
        if (refreshListView != null) {
            refreshListView.onRefreshComplete();
            refreshListView.hideFooterView();
        }
    }

    /**
     * Detaches the current empty view so a later setEmptyView does not stack a second one.
     */
    private void removeEmptyView() {
        if (refreshListView != null) {
            refreshListView.removeView(refreshListView.getEmptyView());
        }
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull always restarts from page "1" and marks the response to replace the list.
        refreshing = true;
        loadPage("1");
    }

    @Override
    public final void onLastItemVisible() {
        // Clearing refreshing makes the coming response append. At page index "0" no request is
        // sent; only showLoadMore(false) is called.
        refreshing = false;
        if ("0".equals(pageIndex)) {
            if (refreshListView != null) {
                refreshListView.showLoadMore(false);
            }
        } else {
            if (refreshListView != null) {
                refreshListView.showLoadMore(true);
            }
            loadPage(pageIndex);
        }
    }

    @Override
    public final void onListRefresh() {
        loadData();
    }
}
