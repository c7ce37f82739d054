/*
 * Shows finished matches (status "2") for one day at a time, counted dayOffset days back, in a
 * pull-to-refresh list that asks for 20 matches per request. requestMatches starts over at page
 * "1" and onLastItemVisible asks for the current pageIndex; both hand the inherited callback to
 * the same query, and onResponse fills the shared matches list, advances pageIndex and updates the
 * footer. The first non-empty response at offset 1 fixes date through setDate, which builds the
 * picker options. Until date is set, onClick ignores the arrows and the picker. requestMatches and
 * onLastItemVisible send nothing while loading is set.
 */
package com.velsaren.qandroid.ui.fragment.match;

import android.content.BroadcastReceiver;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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
import com.velsaren.widget.DateSelectDialog;
import com.velsaren.widget.pulltorefresh.PullToRefreshBase;
import com.velsaren.widget.pulltorefresh.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchEndingFragment3 extends BaseFragment2 implements View.OnClickListener, PullToRefreshBase.OnLastItemVisibleListener,
        PullToRefreshBase.OnRefreshListener<ListView> {

    private MatchListAdapter adapter;

    /**
     * Handed to the adapter by reference in initViews and setData; requests and refreshes clear it
     * in place rather than replacing it, and onResponse refills it.
     */
    private List<MatchData> matches = new ArrayList();


    /**
     * Days back from date, from 1 up to maxDays; at 1 the header shows date itself, and the value
     * goes out negated as match_diff_day, so 3 becomes "-3".
     */
    public int dayOffset = 1;
    private int viewMode;

    /**
     * 分页
     */
    private String pageIndex = "1";

    /**
     * Set when a request is sent and cleared at the end of onResponse. While it is set,
     * b_ returns without requesting, and requestMatches sends its request once the pending
     * response has arrived.
     */
    private boolean loading = false;

    /**
     * Set when requestMatches is called while a request is in flight. The response of that
     * request is then dropped and a new request is sent.
     */
    private boolean reloadPending = false;

    /**
     * 日期
     */
    public TextView dateText;
    /**
     * Tapping this arrow raises dayOffset by one, up to maxDays, showing a day further back;
     * setNavEnabled's first argument enables it.
     */
    private LinearLayout nextDayLayout;
    /**
     * Tapping this arrow lowers dayOffset by one, down to 1; setNavEnabled's second argument
     * enables it.
     */
    private LinearLayout prevDayLayout;
    /**
     * Number of selectable days: the upper bound of dayOffset and the length of dateOptions.
     */
    private int maxDays = 7;
    /**
     * Reference date taken from the first match of a response at offset 1; the header and picker
     * options are computed back from it.
     */
    public String date;

    /**
     * List footer for load-more progress or the end-of-data text; it starts hidden and
     * updateFooter shows it.
     */
    private View footerView;

    private ProgressBar footerProgress;

    private TextView footerText;

    private BroadcastReceiver refreshReceiver;

    private ImageView calendarIcon;

    /**
     * 日历
     */
    private DateSelectDialog datePicker;
    /**
     * Picker labels built by setDate: index i comes from DateUtil.getDateByWeek(date, -i) with '-'
     * turned into '/', so index dayOffset - 1 is the day on screen.
     */
    private String[] dateOptions;
    /**
     * Passed to the picker each time onClick shows it.
     */
    private DateSelectDialog.OnDateSelectListener dateSelectListener = new MatchEnding3DateListener(this);

    @Override
    public void onClick(final View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // `date` is set only from a non-empty response at offset 1, and initData and onDestroyView clear it.
        // Until such a response arrives, day navigation and the picker do nothing.
        if (StringUtil.isEmpty(date)) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        switch (v.getId()) {
            case R.id.calendar_layout_bar_left_next:
                // At the limit the offset stays put, but showLoading, updateDateHeader and
                // refreshData still run, so the same day is reloaded.
                if (dayOffset < maxDays) {
                    dayOffset += 1;
                }

                showLoading("");

                updateDateHeader();
                refreshData();
                break;

            case R.id.calendar_layout_bar_left_prev:
                if (dayOffset > 1) {
                    dayOffset -= 1;
                }

                showLoading("");

                updateDateHeader();
                refreshData();
                break;

            case R.id.calendar_layout_bar_right:
                // The picker needs the dateOptions built by setDate; setDates gets the labels, the
                // listener and the selected index dayOffset - 1, so offset 1 selects index 0.
                if (dateOptions != null && dateOptions.length != 0 && datePicker != null) {
                    datePicker.show();
                    datePicker.setDates(dateOptions, dateSelectListener,
                            dayOffset - 1);
                }
                break;

            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 布置列表
     */
    @Override
    public final void initViews() {
        refreshListView = (PullToRefreshListView) findView(R.id.match_list);
        // Only pull-down refresh; further pages come from onLastItemVisible, not from a pull-up.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

         this.refreshListView.getRefreshableView().setDividerHeight(0);
         this.refreshListView.getRefreshableView().setDivider(null);


        this.refreshListView.getRefreshableView().setSelection(0);

        footerView = LayoutInflater.from(activity).inflate(R.layout.abc_layout_list_footer, null);
        footerView.setVisibility(View.GONE);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.layout_pullto_refresh_footer_progress);
        footerProgress.setVisibility(View.VISIBLE);
        footerText = (TextView) footerView.findViewById(R.id.layout_pullto_refresh_footer_text);
        footerText.setText("正在加载数据...");
        footerText.setVisibility(View.VISIBLE);
        // The footer is added before setAdapter below; ListView on older platform versions accepts
        // footers only before an adapter is set.
        this.refreshListView.getRefreshableView().addFooterView(footerView);


        // 编辑日历部分
        dateText = (TextView) findView(R.id.calender_layout_bar_text);
        nextDayLayout = (LinearLayout) findView(R.id.calendar_layout_bar_left_next);
        prevDayLayout = (LinearLayout) findView(R.id.calendar_layout_bar_left_prev);
        calendarIcon = (ImageView) findView(R.id.calendar_layout_bar_right);

        calendarIcon.setOnClickListener(this);
        nextDayLayout.setOnClickListener(this);
        prevDayLayout.setOnClickListener(this);

        // A fresh list is created and handed to the new adapter, so earlier contents do not carry
        // over to a rebuilt view.
        this.matches = new ArrayList<MatchData>();
        this.adapter = new MatchListAdapter(activity, this.matches, 2);
        this.adapter.setViewType(viewMode);
        this.adapter.setFilter(filterKey);
        this.refreshListView.setAdapter(this.adapter);
        this.refreshListView.setOnRefreshListener(this);
        this.refreshListView.setOnItemClickListener(this.adapter);
        this.refreshListView.setOnLastItemVisibleListener(this);

        // 初始化日期控件
        datePicker = new DateSelectDialog(this.activity);
        // dayOffset restarts at 1 with only the next-day arrow enabled, the same state
        // updateDateHeader picks for offset 1.
        dayOffset = 1;
        setNavEnabled(true, false);

        // Unregistered in onDestroyView.
        refreshReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.qandroid.Refresh_match_data", new MatchEnding3Receiver(this));
    }

    /**
     * 请求更多比赛数据
     */
    @Override
    public final void onLastItemVisible() {
        if (loading) {
            return;
        }
        // A pageIndex of "0" comes from a response that reported no further pages, so only the
        // footer changes. Otherwise the same query as requestMatches goes out for the current
        // pageIndex without clearing matches, and onResponse appends the rows.
        if (!"0".equals(pageIndex)) {
            updateFooter(pageIndex);
            if (!loading) {
                loading = true;
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("status", "2");// 赛后
                // 负数，比当前日期慢N天比赛数据
                params.put("match_diff_day", "-" + dayOffset);

                params.put("league_id", leagueId);
                params.put("page_size", 20);
                params.put("page_index", pageIndex);
                if (!StringUtil.isEmpty(filterKey)) {
                    params.put(filterKey, "1");
                }
                if (!StringUtil.isEmpty(Config.getAccessToken())) {
                    params.put("access_token", Config.getAccessToken());
                }
                OkHttpClientManager.getAsyn("/app-web/api/match/qry_matchs", params, callback, MatchListResponse.class);
            }
        } else {
            updateFooter(pageIndex);
        }
    }

    private void updateFooter(String pageIndex) {
        if (footerView == null || footerText == null || footerProgress == null) {
            return;
        }
        footerView.setVisibility(View.VISIBLE);
        // Example: with 10 matches listed and no more pages, the end-of-data text shows; with 6 or
        // fewer, the footer is hidden.
        if ("0".equals(pageIndex)) {
            if (adapter.getCount() > 6) {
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

    public final void setDate(String date) {
        // Only a changed date resets state: dayOffset goes back to 1, the header refreshes and
        // dateOptions is rebuilt with maxDays entries. The argument must be non-null, because
        // equals is called on it.
        if (!date.equals(this.date)) {
            this.date = date;
            dayOffset = 1;
            updateDateHeader();

            dateOptions = new String[maxDays];
            String selectDate;
            for (int i = 0; i < maxDays; i++) {
                selectDate = DateUtil.getDateByWeek(this.date, -i);
                selectDate = selectDate.replace("-", "/");
                dateOptions[i] = selectDate;
            }
        }
    }

    /**
     * 日期处理
     *
     */

    final void updateDateHeader() {
        // Returns early until initViews has found the arrow layouts.
        if (prevDayLayout == null || nextDayLayout == null) {
            return;
        }

        // Example: with maxDays 7, offset 7 disables the next arrow and enables prev, offset 1
        // does the reverse, and offsets 2 to 6 enable both.
        if (dayOffset == maxDays) {
            setNavEnabled(false, true);
        } else if (dayOffset == 1) {
            setNavEnabled(true, false);
        } else {
            setNavEnabled(true, true);
        }

        // The shown day is date shifted by 1 - dayOffset, so offset 3 passes -2 to
        // DateUtil.getDate.
        String date=DateUtil.getDate(this.date,1-dayOffset);
        dateText.setText("(" + DateUtil.getDayOfWeek(date) + ") " + date);
    }

    @Override
    public final void initData() {
           // Clearing date turns off navigation in onClick and lets the next offset-1 response
           // call setDate again.
           date = null;
           matches.clear();
    }

    /**
     * 请求比赛数据
     */
    public final void requestMatches() {
        // While a request is in flight, this only sets reloadPending; onResponse then drops that
        // response and calls back in here.
        if (loading) {
            reloadPending = true;
            return;
        }
        pageIndex = "1";
        matches.clear();
        loading = true;
        // 发送请求获取比赛列表
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("status", "2");// 赛后
        // 负数，比当前日期慢N天比赛数据
        params.put("match_diff_day", "-" + dayOffset);

        params.put("league_id", leagueId);
        params.put("page_size", 20);
        params.put("page_index", pageIndex);
        // When filterKey is set, it is sent as its own parameter name with the value "1".
        if (!StringUtil.isEmpty(filterKey)) {
            params.put(filterKey, "1");
        }
        if (!StringUtil.isEmpty(Config.getAccessToken())) {
            params.put("access_token", Config.getAccessToken());
        }
        OkHttpClientManager.getAsyn("/app-web/api/match/qry_matchs", params, callback, MatchListResponse.class);
    }

    @Override
    public final void onResponse(Object response) {
        final MatchListResponse reponse = (MatchListResponse) response;
        // A pending reload wins over this response: loading is cleared so requestMatches can send,
        // and the data is ignored.
        if (reloadPending) {
            reloadPending = false;
            loading = false;
            requestMatches();
            return;
        }
        hideLoading();
        if (this.activity == null || this.activity.isFinishing()) {
            return;
        }

        if (reponse != null && reponse.qry_matchs != null && reponse.qry_matchs.data != null) {
            // first setdate
            if ((reponse.qry_matchs.data.size() > 0) & (1 == dayOffset)) {
                setDate(reponse.qry_matchs.data.get(0).group_date);
            }

            if ("1".equals(pageIndex)) {
                matches.clear();
            }

            // Rows are appended only when the returned page_index differs from the requested one.
            // Example: a request for "1" answered with "2" adds the rows and makes "2" the next
            // page, while a reply of "1" adds nothing.
            if (!this.pageIndex.equals(reponse.qry_matchs.page_index)) {
                matches.addAll(reponse.qry_matchs.data);
            }

            // An empty returned page_index leaves pageIndex and the footer unchanged.
            if (!StringUtil.isEmpty(reponse.qry_matchs.page_index)) {
                this.pageIndex = reponse.qry_matchs.page_index;
                updateFooter(pageIndex);
            }

            if (this.activity == null || adapter == null) {
                return;
            }

            adapter.setFilter(filterKey);
            adapter.setData(matches);
            adapter.notifyDataSetChanged();

            // Each match's running_update_time restarts from the server's update_time after every
            // response.
            for (int i = 0; i < this.matches.size(); i++) {
                matches.get(i).running_update_time = matches.get(i).update_time;
            }

            if (matches.size() == 0) {
                if (this.activity != null && !this.activity.isFinishing()) {
                    refreshListView.setEmptyView(getEmptyView());
                }
            }
        } else {
            if (this.activity != null && !this.activity.isFinishing()) {
                footerView.setVisibility(View.GONE);
                refreshListView.setEmptyView(getEmptyView());
            }
        }

        // Reached only on the paths above that do not return early; clearing it lets the next
        // load-more or refresh through.
        loading = false;
    }

    @Override
    public final void refreshData() {
        // Empties the visible list right away, before the base class reload runs.
        matches.clear();
        adapter.setData(matches);
        adapter.notifyDataSetChanged();
        super.refreshData();
    }

    /**
     * 设置导航图标是否可点
     *
     * @param left  左边的切换箭头是否可点
     * @param right 右边的切换箭头是否可点
     */
    private void setNavEnabled(boolean left, boolean right) {
        // The first argument drives nextDayLayout and the second prevDayLayout; each layout's
        // first child, the icon, gets the same state.
        nextDayLayout.setEnabled(left);
        prevDayLayout.setEnabled(right);
        // 设置图标
        nextDayLayout.getChildAt(0).setEnabled(left);
        prevDayLayout.getChildAt(0).setEnabled(right);
    }

    /**
     * 刷新比赛
     */
    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        requestMatches();
    }

    @Override
    public final void loadData() {
        requestMatches();
    }

    @Override
    public final void onDestroyView() {
        // Clearing date makes a recreated view wait for a new offset-1 response before navigation
        // works; the receiver registered in initViews is released here.
        date = null;
        if (refreshReceiver != null) {
            AndroidUtil.unregisterReceiver(activity, refreshReceiver);
        }

        super.onDestroyView();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_match_list;
    }

    /**
     * Returns the same value sent as match_diff_day; for example, dayOffset 2 gives "-2".
     */
    @Override
    public final String getMatchDiffDay() {
        //负数，比当前日期早N天比赛数据
        return "-" + dayOffset;
    }

}
