/*
 * Shows ended matches (status 2) for a day one to three days back, 20 per page. The list has
 * pull-to-refresh, a load-more footer and arrows to change the day. refreshMatches requests page
 * 1. onResponse replaces the list on a fresh load and, when the returned page_index is not "0",
 * immediately requests the next page with loadingMore set; those results are then appended. The
 * server's page_index is sent back as the next page to fetch, and "0" means no pages are left. A
 * broadcast receiver is registered in initViews and unregistered in d().
 */
package com.velsaren.qandroid.ui.fragment.match;

import android.content.BroadcastReceiver;
import android.view.LayoutInflater;
import android.view.View;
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
import com.velsaren.widget.pulltorefresh.PullToRefreshBase;
import com.velsaren.widget.pulltorefresh.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已经结束的比赛界面
 */
public class MatchEndingFragment extends BaseFragment2 implements View.OnClickListener,
        PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView> {

    // 过去n天
    public int dayOffset = 1;

    // 更多标签
    private View footerView;

    /**
     * Spinner in the footer, shown while more pages are expected.
     */
    private ProgressBar footerProgress;

    /**
     * Footer text: a loading message, "no more data", or empty.
     */
    private TextView footerText;

    //日期
    private TextView dateText;

    //前一天
    private LinearLayout olderDayButton;

    //后一天
    private LinearLayout newerDayButton;

    /**
     * When true, responses are appended to matches instead of replacing it; only refreshMatches
     * sets it back to false.
     */
    private boolean loadingMore = false;

    /**
     * Page index from the last response, sent as page_index on the next request; "0" means nothing
     * more to load.
     */
    private String pageIndex = "1";

    /**
     * Only ever cleared here; clearData and d() reset it to null.
     */
    private String selectedId;

    //更新广播
    private BroadcastReceiver refreshReceiver;

    //比赛列表数据
    private MatchListAdapter matchAdapter;

    //赛事列表
    private List<MatchData> matches = new ArrayList<MatchData>();

    @Override
    public final int getLayoutId() {
        return R.layout.match_ending_fragment;
    }

    @Override
    public final void initViews() {
        //获取比赛列表
        refreshListView = (PullToRefreshListView) findView(R.id.match_ending_fragment_listView1);
        // Only pulling from the top refreshes; bottom paging comes from the last-item listener.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        //更多
        footerView = LayoutInflater.from(activity).inflate(R.layout.load_more_layout, null);
        // The footer stays hidden until a response reports a page index.
        footerView.setVisibility(View.GONE);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.loading_more_view_progress1);
        footerProgress.setVisibility(View.VISIBLE);
        footerText = (TextView) footerView.findViewById(R.id.loading_more_view_text);
        footerText.setText("正在加载数据...");
        footerText.setVisibility(View.VISIBLE);
        ((ListView) refreshListView.getRefreshableView()).addFooterView(footerView);
        //比赛日期
        dateText = (TextView) findView(R.id.mainactivitydateTextView);
        //上一天
        olderDayButton = (LinearLayout) findView(R.id.date_older);
        //接下来的一天
        newerDayButton = (LinearLayout) findView(R.id.date_newer);
        olderDayButton.setOnClickListener(this);
        newerDayButton.setOnClickListener(this);
        //比赛数据初始化，清空list中数据
        matches = new ArrayList<MatchData>();
        matchAdapter = new MatchListAdapter(activity, matches, 2);
        // The filter is handed over before the adapter is attached, so the first bind already uses
        // it.
        matchAdapter.setFilter(filter);
        refreshListView.setAdapter(matchAdapter);
        refreshListView.setOnRefreshListener(this);
        // The adapter also handles row clicks.
        refreshListView.setOnItemClickListener(matchAdapter);
        //滑到底部加载更多
        refreshListView.setOnLastItemVisibleListener(this);
        //初始化比赛过去n天
        dayOffset = 1;
        //设置看前面看后面两个控件的状态
        setNavButtonsEnabled(true, false);
        //注册广播
        refreshReceiver = registerBroadcast("com.velsaren.qandroid.Refresh_match_data", new MatchEndingRefreshCallback(this));
    }

    @Override
    public final void onResponse(Object response) {
        // This cast assumes the callback always delivers a MatchListResponse.
        MatchListResponse json = (MatchListResponse) response;
        // A response missing qry_matchs or its data takes the empty-view path below.
        if (null != json && null != json.qry_matchs && null != json.qry_matchs.data) {
            if (!StringUtil.isEmpty(json.qry_matchs.page_index)) {
                // The returned index is stored before the loadingMore check, so the chained
                // request below asks for that page.
                pageIndex = json.qry_matchs.page_index;
                updateFooter(pageIndex);
            }
            // A fresh load clears old rows and chains to the next page. Chained pages arrive with
            // loadingMore true and only append.
            if (!loadingMore) {
                matches.clear();
                // 首次加载后若还有下一页则继续加载
                if (!pageIndex.equals("0")) {
                    // loadMoreMatches sets loadingMore, so every later response appends until
                    // refreshMatches resets it.
                    loadMoreMatches();
                }
            }
            matches.addAll(json.qry_matchs.data);
            matchAdapter.setData(matches);
            matchAdapter.notifyDataSetChanged();
            // Every item, including ones appended earlier, gets running_update_time reset from
            // update_time.
            for (int i = 0; i < matches.size(); i++) {
                matches.get(i).running_update_time = matches.get(i).update_time;
            }
            // The empty view is set only while the activity is alive, to avoid touching a
            // finishing screen.
            if (matches.size() == 0 && null != activity && !activity.isFinishing()) {
                refreshListView.setEmptyView(getEmptyView());
            }
        } else {
            if (null != activity && !activity.isFinishing()) {
                // On a bad response the footer is hidden, so no spinner is left running.
                footerView.setVisibility(View.GONE);
                refreshListView.setEmptyView(getEmptyView());
            }
        }
    }

    /**
     * 根据更多数据是否加载结束,加载 更多标签 显示的内容
     *
     * @param pageIndext
     */
    private void updateFooter(String pageIndext) {
        // The footer views exist only after initViews, so earlier calls do nothing.
        if (null == footerView || null == footerText || null == this.footerProgress) {
            return;
        }
        footerView.setVisibility(View.VISIBLE);
        if ("0".equals(pageIndext)) {
            // On the last page, "no more data" appears only when more than 6 rows are shown. With
            // 4 rows the footer is hidden instead.
            if (matchAdapter.getCount() > 6) {
                footerText.setText("没有更多数据加载");
                footerView.setVisibility(View.VISIBLE);
            } else {
                footerText.setText("");
                footerView.setVisibility(View.GONE);
            }
            footerProgress.setVisibility(View.GONE);
        } else {
            // Any other index means more pages exist, so the spinner is shown.
            footerText.setText("正在加载中...");
            footerProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void clearData() {
        selectedId = null;
        matches.clear();
    }

    /**
     * 更新比赛数据
     */
    public final void refreshMatches() {
        // Resetting both flags makes the next response replace the list, starting from page 1.
        loadingMore = false;
        pageIndex = "1";
        matches.clear();
        //获取比赛列表
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("status", "2");
        // The day is sent as a negative offset, so dayOffset 2 becomes "-2".
        params.put("match_diff_day", "-" + dayOffset);
        //添加的过滤条件（赛事分组过滤）
        if (!StringUtil.isEmpty(leagueId)) {
            params.put("league_id", leagueId);
        }
        // The page size goes in as an Integer while the other values are Strings.
        params.put("page_size", 20);
        params.put("page_index", pageIndex);
        //添加的过滤条件
        if (!StringUtil.isEmpty(filterKey)) {
            // The active filter is sent as its own key with the value "1".
            params.put(filterKey, "1");
        }
        //授权令牌
        if (!StringUtil.isEmpty(Config.getAccessToken())) {
            params.put("access_token", Config.getAccessToken());
        }
        // The response comes back through callback into onResponse.
        requestMatches(params);
    }

    /**
     * synchronized covers only the start of the async request; the response arrives later through
     * callback.
     */
    private synchronized void requestMatches(Map<String, Object> params) {
        //请求比赛数据
        OkHttpClientManager.getAsyn("/app-web/api/match/qry_matchs", params, this.callback, MatchListResponse.class);

    }

    /**
     * 设置看前面看后面两个控件的状态
     *
     * @param previousDayEnable
     * @param nextDayEnable
     */
    private void setNavButtonsEnabled(boolean previousDayEnable,
                                      boolean nextDayEnable) {
        // The first child is toggled too, so the arrow inside also shows the disabled state.
        olderDayButton.setEnabled(previousDayEnable);
        newerDayButton.setEnabled(nextDayEnable);
        olderDayButton.getChildAt(0).setEnabled(previousDayEnable);
        newerDayButton.getChildAt(0).setEnabled(nextDayEnable);
    }

    /**
     * 加载更多数据
     */
    private void loadMoreMatches() {
        // Set before the request so the response appends.
        loadingMore = true;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("status", "2");
        params.put("match_diff_day", "-" + dayOffset);
        if (!StringUtil.isEmpty(leagueId)) {
            params.put("league_id", leagueId);
        }
        params.put("page_size", 20);
        // pageIndex is the value from the last response, so each call continues where the server
        // left off.
        params.put("page_index", pageIndex);
        //添加的过滤条件
        if (!StringUtil.isEmpty(filterKey)) {
            params.put(filterKey, "1");
        }
        //授权令牌
        if (!StringUtil.isEmpty(Config.getAccessToken())) {
            params.put("access_token", Config.getAccessToken());
        }
        requestMatches(params);
    }

    @Override
    public final void refreshData() {
        //刷新
        refreshMatches();
    }

    @Override
    public final void reloadData() {
        // The adapter is emptied at once so old rows vanish before the base class reloads.
        matches.clear();
        matchAdapter.setData(matches);
        matchAdapter.notifyDataSetChanged();
        super.reloadData();
    }

    @Override
    public final void d() {
        // The receiver registered in initViews is released here so it does not outlive the
        // fragment.
        if (null != refreshReceiver) {
            AndroidUtil.unregisterReceiver(activity, refreshReceiver);
        }
        selectedId = null;
        super.d();
    }

    @Override
    public void onClick(View v) {
        // Every exit from this method must call onClickEventExit to match this enter, including
        // the early return below.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // 点击的视图为空时直接返回
        if (null == v) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        switch (v.getId()) {
            //上一天
            case R.id.date_older:
                // dayOffset stays within 1 to 3: older stops at 3 and newer stops at 1.
                if (dayOffset < 3) {
                    dayOffset++;
                }
                break;
            //接下来一天
            case R.id.date_newer:
                if (dayOffset > 1) {
                    dayOffset--;
                }
                break;
            default:
                break;
        }
        //设置按钮和比赛日程更新
        if (null != newerDayButton && null != olderDayButton) {
            // At either end of the range, the arrow pointing further that way is disabled.
            if (dayOffset == 3) {
                setNavButtonsEnabled(false, true);
            } else if (dayOffset == 1) {
                setNavButtonsEnabled(true, false);
            } else {
                setNavButtonsEnabled(true, true);
            }
            // Passes -dayOffset to DateUtil, so the label follows the selected offset with its
            // weekday in parentheses.
            String dateStr = DateUtil.getDate(null, -dayOffset);
            dateText.setText("(" + DateUtil.getDayOfWeek(dateStr) + ") " + dateStr);
        }
        // Runs for any click, even one that left dayOffset unchanged.
        reloadData();
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public final void onRefresh() {
        //刷新
        refreshMatches();
    }

    @Override
    public final void onLastItemVisible() {
        //加载更多数据
        if (!"0".equals(pageIndex)) {
            // The footer is updated before the request so the spinner appears at once.
            updateFooter(pageIndex);
            loadingMore = true;
            loadMoreMatches();
        } else {
            // On the last page this shows "no more data" or hides the footer, depending on how
            // many rows are shown.
            updateFooter(pageIndex);
        }
    }
}
