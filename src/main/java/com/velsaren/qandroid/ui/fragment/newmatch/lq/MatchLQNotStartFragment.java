/*
 * Lists not-yet-started matches (status "0") one day at a time, where matchDiffDay picks a day
 * from 1 to maxDays counting from currentDate. The up and next buttons and the date dialog change
 * matchDiffDay, refresh the date label and clear the list. loadData fetches page 1 and
 * loadMoreData fetches the page held in pageIndex, both through the same endpoint and callback.
 * onResponse sets currentDate from the first day's results, or from today when that day is empty,
 * then fills the shared matchList and moves the pageIndex cursor. The loading flag keeps one
 * request in flight until onResponse clears it.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.lq;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;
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
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@NBSInstrumented
public class MatchLQNotStartFragment extends BaseFragment2<MatchListResponse>
        implements View.OnClickListener, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView> {
    // data
    private BroadcastReceiver refreshReceiver;
    private MatchListAdapter adapter;
    private LinearLayout upButtonLayout;
    private LinearLayout nextButtonLayout;
    private TextView loadMoreText;

    public TextView dateText ;
    private ImageView timeImage;
    private DateSelectDialog dateDialog;
    /**
     * The adapter is given this same list; loadData, onResponse and clearData change it in place
     * rather than replacing it.
     */
    private List<MatchData> matchList = new ArrayList<MatchData>();
    /**
     * Dialog labels for the maxDays days starting at currentDate, in slash-separated form; built
     * by setDate and null until the first date arrives, which the date button checks.
     */
    private String[] weekDates;
    /**
     * 1-based day offset from currentDate, kept between 1 and maxDays by the buttons; day 1 is
     * currentDate itself, so 3 shows currentDate plus two days.
     */
    public int matchDiffDay = 1;
    private View footerView;
    private ProgressBar footerProgress;
    /**
     * Paging cursor taken from the server: "1" asks for the first page, and "0" means there are no
     * more pages, so loadMoreData is not called.
     */
    private String pageIndex = "1";
    private int maxDays = 7;
    /**
     * Set when a request starts and cleared at the end of onResponse; both load methods return
     * early while it is set.
     */
    private boolean loading = false;
    /**
     * Start of the week window; setDate ignores a repeat of the same value, so it is set to null
     * where the window must be rebuilt.
     */
    public String currentDate;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_match;
    }

    @Override
    public void initViews() {
        // View
        listView = (PullToRefreshListView) findView(R.id.listview);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ((ListView)listView.getRefreshableView()).setDividerHeight(0);
        ((ListView)listView.getRefreshableView()).setDivider(null);
        // initFooterView adds the footer to listView, so it must run after listView is found.
        initFooterView();
        dateText = (TextView) findView(R.id.tv_date);
        upButtonLayout = (LinearLayout) findView(R.id.layout_up);
        nextButtonLayout = (LinearLayout) findView(R.id.layout_next);
        timeImage = (ImageView) findView(R.id.img_time);
        timeImage.setOnClickListener(this);
        upButtonLayout.setOnClickListener(this);
        nextButtonLayout.setOnClickListener(this);
        matchList = new ArrayList<MatchData>();
        adapter = new MatchListAdapter(activity, matchList, 3,true);
        adapter.setPageSource(pageSource);
        adapter.setFilterKey(filterKey);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(adapter);
        listView.setOnLastItemVisibleListener(this);
        dateDialog = new DateSelectDialog(activity);

        // Day 1 is the first day of the window, so up starts disabled and next enabled.
        matchDiffDay = 1;
        setButtonsEnabled(false, true);

        // The receiver is unregistered in onRelease.
        registerRefreshReceiver();
    }

    /**
     * 神策统计基础页面信息
     */
    @Override
    public JSONObject getTrackProperties (Context context){
        // Adds a page title and level to the base properties; a JSON error is ignored so the base
        // properties are still returned.
        JSONObject beginEventJson =  super.getTrackProperties (activity);

        try {
            beginEventJson.put("$title", "比分足球赛程");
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
        // The footer starts hidden; updateFooter shows it once paging begins.
        footerView = LayoutInflater.from(activity).inflate(R.layout.listview_footer,
                null);
        footerView.setVisibility(View.GONE);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.progress);
        footerProgress.setVisibility(View.VISIBLE);
        loadMoreText = (TextView) footerView.findViewById(R.id.load_more);
        loadMoreText.setText("正在加载数据...");
        loadMoreText.setVisibility(View.VISIBLE);
        ((ListView) listView.getRefreshableView()).addFooterView(footerView);
    }

    private void updateFooter(String pageIndex) {
        if (footerView == null || loadMoreText == null || footerProgress == null) {
            return;
        }
        footerView.setVisibility(View.VISIBLE);
        // "0" is the no-more-pages cursor: with more than six rows the end message is shown, with
        // six or fewer the footer is hidden.
        if ("0".equals(pageIndex)) {
            if (adapter.getCount() > 6) {
                loadMoreText.setText("没有更多数据加载");
                footerView.setVisibility(View.VISIBLE);
            } else {
                loadMoreText.setText("");
                footerView.setVisibility(View.GONE);
            }

            footerProgress.setVisibility(View.GONE);
        } else {
            // Any other cursor means another page is being fetched.
            loadMoreText.setText("正在加载中...");
            footerProgress.setVisibility(View.VISIBLE);
        }
    }

    public void setDate(String date) {

        // The same date leaves the label and weekDates as they are; a new date resets to day 1 and
        // rebuilds the window from DateUtil.getDateByWeek for offsets 0 to 6, with dashes turned
        // into slashes.
        if (date.equals(currentDate))
            return;

        currentDate = date;

        matchDiffDay = 1;

        updateDateLabel();
        weekDates = new String[maxDays];
        for (int i = 0; i < maxDays; ++i) {
            String d = DateUtil.getDateByWeek(currentDate, i);
            d = d.replace("-", "/");
            weekDates[i] = d;
        }
    }

    /**
     * 更新日期label
     */
    private void updateDateLabel() {

        if (nextButtonLayout == null || upButtonLayout == null)
            return;

        // Up is disabled on day 1 and next on day maxDays; between them both are enabled.
        if (matchDiffDay == 1) {
            setButtonsEnabled(false, true);
        } else if (matchDiffDay == maxDays) {
            setButtonsEnabled(true, false);
        } else {
            setButtonsEnabled(true, true);
        }
        // Example: matchDiffDay 3 gives offset 2, so the label shows currentDate plus two days,
        // preceded by its weekday in parentheses; currentDate must already be set.
        int offset = matchDiffDay - 1;
        String date = DateUtil.getDate(currentDate, offset);
        String dayOfWeek = DateUtil.getDayOfWeek(date);

        dateText.setText("(" + dayOfWeek + ") " + date);
    }
    private void registerRefreshReceiver() {
        refreshReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.qandroid.Refresh_match_data", new MyBroadcastReceiver.BroadcastReceiverCallback() {

            @Override
            public void receive(Context paramContext, Intent paramIntent) {
                // The broadcast reloads only while day 1 is shown; other days change only through
                // navigation.
                if (matchDiffDay == 1) {
                    loadData();
                }
            }
        });
    }

    @Override
    public void onPageSelected() {
        // Clearing currentDate lets the next day-1 response call setDate and rebuild the window
        // even if the date is unchanged.
        currentDate = null;
        matchList.clear();
    }

    /**
     * 加载数据
     */
    public void loadData() {

        // A second call while a request is running is dropped, not queued.
        if (loading)
            return;

        loading = true;

        // Always restarts from the first page and empties the list before the request.
        this.pageIndex = "1";
        matchList.clear();

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("status", "0");
        params.put("match_diff_day", matchDiffDay);
        params.put("league_id", leagueId);
        params.put("page_size", 20);
        params.put("page_index", "1");
        params.put("sport_type", "1");

        // filterKey itself is the parameter name, with value "1".
        if (!StringUtil.isEmpty(filterKey))
            params.put(filterKey, "1");

        // 用户登录token
        if (!StringUtil.isEmpty(Config.getAccessToken())) {
            params.put("access_token", Config.getAccessToken());
        }

        OkHttpClientManager.getAsyn("/app-web/api/match/qry_matchs", params, callback, MatchListResponse.class);
    }

    /**
     * 获取赛程返回的回调方法
     */
    @Override
    public void onResponse(MatchListResponse obj) {
        // With the activity gone only the flag is released and no view is touched.
        if (activity == null || activity.isFinishing()) {
            loading = false;
            return;
        }

        if (obj != null && obj.qry_matchs != null && obj.qry_matchs.data != null) {
            // 正常的赛程
            if(obj.qry_matchs.data.size()==0&&1==matchDiffDay){
                //暂无足球赛程
                loadTodayDate();
            }

            if(obj.qry_matchs.data.size()>0&&1==matchDiffDay){
                setDate(obj.qry_matchs.data.get(0).group_date);
            }

            // A first-page reply replaces the list.
            if ("1".equals(pageIndex))
                matchList.clear();

            // A reply whose page_index equals the cursor already held is not appended; e.g. with
            // pageIndex "2", a reply carrying "2" adds nothing, while "3" or "0" appends its rows.
            if (!pageIndex.equals(obj.qry_matchs.page_index))
                matchList.addAll(obj.qry_matchs.data);

            // The server cursor replaces pageIndex and drives the footer; an empty page_index
            // leaves both unchanged.
            if (!StringUtil.isEmpty(obj.qry_matchs.page_index)) {
                pageIndex = obj.qry_matchs.page_index;
                updateFooter(pageIndex);
            }

            adapter.setData(matchList);
            adapter.setFilterKey(filterKey);
            adapter.notifyDataSetChanged();
            // running_update_time is copied from update_time for every row, after the adapter has
            // been notified.
            for(int i =0;i<matchList.size();i++){
                matchList.get(i).running_update_time = matchList.get(i).update_time;
            }
            if (matchList.size() == 0 && activity != null && !activity.isFinishing()) {
                listView.setEmptyView(getEmptyView());
            }

        } else if (activity != null && !activity.isFinishing()){
            // 暂无足球赛程
            loadTodayDate();
            footerView.setVisibility(View.GONE);
            listView.setEmptyView(getEmptyView());
        }

        loading = false;
    }

    /**
     * 加载当天的日期赛程
     */
    private void loadTodayDate() {
        // Builds today's date in GMT+8 as year-MM-dd with zero padding; e.g. month field 2 and day
        // 5 give "-03-05".
        Time t = new Time("GMT+8");
        t.setToNow();

        int year = t.year;
        // Time.month 从0开始计数
        int month = t.month + 1;
        int day = t.monthDay;

        String date = year + "-" + (month < 10 ? ("0" + month) : (month + "")) + "-" + (day < 10 ? ("0" + day) : (day + ""));

        // matchDiffDay is the offset passed to DateUtil.getDate; it is 1 here, since onResponse
        // calls this only on day 1.
        setDate(DateUtil.getDate(date, matchDiffDay));
    }

    /**
     * 加载更多数据
     */
    private void loadMoreData() {
        // Same parameters as loadData, except that page_index is the current cursor and the list
        // is kept so onResponse appends.
        if (loading)
            return;

        loading = true;

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("status", "0");
        params.put("match_diff_day", matchDiffDay);
        params.put("league_id", leagueId);
        params.put("page_size", 20);
        params.put("page_index", pageIndex);
        params.put("sport_type", "1");
        if (!StringUtil.isEmpty(filterKey))
            params.put(filterKey, "1");

        // 用户登录token
        if (!StringUtil.isEmpty(Config.getAccessToken())) {
            params.put("access_token", Config.getAccessToken());
        }

        OkHttpClientManager.getAsyn("/app-web/api/match/qry_matchs", params, callback, MatchListResponse.class);
    }

    @Override
    public void refreshData() {
        loadData();
    }

    @Override
    public void clearData() {
        // The emptied list is pushed to the adapter before the base-class clear.
        matchList.clear();
        adapter.setData(matchList);
        adapter.notifyDataSetChanged();
        super.clearData();
    }

    @Override
    public void onRelease() {
        // currentDate is reset and the broadcast receiver unregistered before the base release.
        currentDate = null;

        if (refreshReceiver != null) {
            AndroidUtil.unregisterReceiver(activity, refreshReceiver);
        }

        super.onRelease();
    }

    @Override
    public void onClick(View v) {

        // Navigation does nothing until a response has set currentDate.
        if (StringUtil.isEmpty(currentDate))
            return;

        switch (v.getId()) {
            case R.id.layout_up:
                // At day 1 the count stays, but the view still resets: loading shown, label
                // refreshed, list cleared.
                if (matchDiffDay > 1) {
                    --matchDiffDay;
                }
                showLoading("");
                updateDateLabel();
                clearData();
                break;
            case R.id.layout_next:
                if (matchDiffDay < maxDays) {
                    ++matchDiffDay;
                }
                showLoading("");
                updateDateLabel();
                clearData();
                break;
            case R.id.img_time:
                // The dialog needs the weekDates that setDate builds.
                if (weekDates == null || weekDates.length == 0 || dateDialog == null)
                    return;

                dateDialog.show();
                dateDialog.setTitleText("近7天赛程");
                // Dialog indexes are 0-based, so matchDiffDay - 1 marks the current day, e.g. day
                // 3 is index 2.
                dateDialog.setDates(weekDates, dateSelectListener, matchDiffDay - 1);
                break;
        }
    }

    DateSelectDialog.OnDateSelectListener dateSelectListener = new DateSelectDialog.OnDateSelectListener() {
        @Override
        public void onCancel() {

        }

        @Override
        public void onDateSelected(int index, String str) {
            // Index 0 maps back to day 1; the same reset steps as the buttons follow.
            matchDiffDay = index + 1;

            showLoading("");
            updateDateLabel();
            clearData();
        }
    };
    /** 刷新 */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        loadData();
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLastItemVisible () {

        if (loading)
            return;

        // With cursor "0" there are no more pages, so only the footer is put into its end state.
        if (!"0".equals(pageIndex)) {
            updateFooter(pageIndex);
            loadMoreData();
        } else {
            updateFooter(pageIndex);
        }
    }
    private void setButtonsEnabled(boolean upEnabled, boolean nextEnabled) {
        upButtonLayout.setEnabled(upEnabled);
        nextButtonLayout.setEnabled(nextEnabled);
        // Each layout's first child is enabled along with it, so each layout needs at least one
        // child.
        upButtonLayout.getChildAt(0).setEnabled(upEnabled);
        nextButtonLayout.getChildAt(0).setEnabled(nextEnabled);
    }
    @Override
    public String getPageKey() {
        // The page key is the day number as text, e.g. "3".
        return matchDiffDay+"";
    }
}
