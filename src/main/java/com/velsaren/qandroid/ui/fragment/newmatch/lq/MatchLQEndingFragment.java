/*
 * Lists matches with status "2" and sport_type "1" one day at a time, where page counts days back
 * from matchDate, from 1 up to dayCount. Changing the day through the up and next layouts or the
 * date picker updates the label and resets the list. Pull-to-refresh, reloadData and a refresh
 * broadcast (only on day 1) call requestMatchList, which restarts at page_index "1". Reaching the
 * list end calls requestMoreMatches with the page_index the server last returned. Both requests
 * share the loading flag, which onResponse clears after merging rows, and a day-1 response sets
 * matchDate and the picker's dateArray.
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
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.date.DateUtil;
import com.velsaren.widget.DateSelectDialog;
import com.velsaren.widget.pulltorefresh.PullToRefreshBase;
import com.velsaren.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MatchLQEndingFragment extends BaseFragment2<MatchListResponse> implements View.OnClickListener,
        PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView> {
    private MatchLQListAdapter adapter;
    private BroadcastReceiver refreshReceiver;
    private List<MatchData> matchList = new ArrayList<MatchData>();
    /**
     * Newest day as a date string, from which the label and dateArray are derived; setMatchDate
     * ignores a value equal to it, so setting it to null lets the next date apply.
     */
    public String matchDate;
    public TextView dateText;
    /**
     * One-based day offset: page 1 is matchDate itself and page n is n - 1 days earlier; it is
     * sent as match_diff_day "-" + page, so page 2 sends "-2".
     */
    public int page = 1;
    /**
     * Paging cursor sent as page_index: "1" for a fresh list, then whatever page_index the last
     * response carried, with "0" meaning no more pages.
     */
    private String pageIndex = "1";
    /**
     * Set while a request is in flight; requestMatchList and requestMoreMatches return at once
     * while it is set, and onLastItemVisible does nothing.
     */
    private boolean loading = false;
    private int dayCount = 7;
    /**
     * Picker labels, one per day, with entry i matching page i + 1 and "-" replaced by "/".
     */
    private String[] dateArray;
    private DateSelectDialog datePicker;
    private TextView footerText;
    private View footerView;
    private ProgressBar footerProgress;
    private LinearLayout upLayout;
    private LinearLayout nextLayout;
    private ImageView timeImage;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_match;
    }

    @Override
    public void initViews() {
        refreshListView = (PullToRefreshListView) findView(R.id.listview);
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ((ListView) refreshListView.getRefreshableView()).setDividerHeight(0);
        ((ListView) refreshListView.getRefreshableView()).setDivider(null);
        ((ListView) refreshListView.getRefreshableView()).setSelection(0);
        // The footer is added once, before the adapter is set, and stays hidden until updateFooter
        // shows it.
        addFooterView4();

        dateText = (TextView) findView(R.id.tv_date);
        upLayout = (LinearLayout) findView(R.id.layout_up);
        nextLayout = (LinearLayout) findView(R.id.layout_next);
        timeImage = (ImageView) findView(R.id.img_time);
        timeImage.setOnClickListener(this);
        upLayout.setOnClickListener(this);
        nextLayout.setOnClickListener(this);

        matchList = new ArrayList<MatchData>();
        adapter = new MatchLQListAdapter(activity, matchList);
        adapter.setFilterType(filterType);
        refreshListView.setAdapter(adapter);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setOnItemClickListener(adapter);
        refreshListView.setOnLastItemVisibleListener(this);
        datePicker = new DateSelectDialog(activity);
        page = 1;
        // Day 1 is the newest, so only the up layout, which moves to older days, starts enabled;
        // this needs upLayout and nextLayout found above.
        setPageButtonsEnabled(true, false);
        // The receiver registered here is unregistered in onFragmentDestroy.
        registerRefreshReceiver();
    }

    private void addFooterView4() {
        footerView = LayoutInflater.from(activity).inflate(R.layout.listview_footer, null);
        footerView.setVisibility(View.GONE);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.progress);
        footerProgress.setVisibility(View.VISIBLE);
        footerText = (TextView) footerView.findViewById(R.id.load_more);
        footerText.setText("正在加载数据...");
        footerText.setVisibility(View.VISIBLE);
        ((ListView) refreshListView.getRefreshableView()).addFooterView(footerView);
    }

    private void updateFooter(String pageIndex) {
        if (footerView == null || footerText == null || footerProgress == null) {
            return;
        }
        footerView.setVisibility(View.VISIBLE);
        // A page index of "0" ends paging: the end-of-data text stays only when the adapter holds
        // more than 6 rows, and a shorter list hides the footer entirely.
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
            // Any other index means another page can follow, so the loading text and spinner are
            // shown.
            footerText.setText("正在加载中...");
            footerProgress.setVisibility(View.VISIBLE);
        }
    }

    public void setMatchDate(String date) {
        // A repeated date changes nothing, so page and dateArray stay as they are; a new date goes
        // back to day 1 and rebuilds dayCount picker entries.
        if (date.equals(matchDate)) {
            return;
        }
        this.matchDate = date;
        page = 1;
        updateDateLabel();
        dateArray = new String[dayCount];
        for (int i = 0; i < dayCount; i++) {
            String date1 = DateUtil.getDateByWeek(matchDate, -i);
            String replace = date1.replace("-", "/");
            dateArray[i] = replace;
        }
    }

    private void updateDateLabel() {
        if (StringUtil.isEmpty(matchDate) || nextLayout == null || upLayout == null) {
            return;
        }
        // At page == dayCount only next stays enabled, at page 1 only up, and in between both.
        if (page == dayCount) {
            setPageButtonsEnabled(false, true);
        } else if (page == 1) {
            setPageButtonsEnabled(true, false);
        } else {
            setPageButtonsEnabled(true, true);
        }
        // The shown date is matchDate moved back page - 1 days, so page 3 shows the day two days
        // earlier, with its weekday in brackets in front.
        String _matchDate = DateUtil.getDate(matchDate, -(page - 1));
        dateText.setText("(" + DateUtil.getDayOfWeek(_matchDate) + ") " + _matchDate);
    }

    private void registerRefreshReceiver() {
        refreshReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.qandroid.Refresh_match_data", new MyBroadcastReceiver.BroadcastReceiverCallback() {
            @Override
            public void receive(Context context, Intent intent) {
                // Only the newest day reloads on a refresh broadcast; older days keep their rows.
                if (page == 1) {
                    requestMatchList();
                }
            }
        });
    }

    @Override
    public JSONObject getAnalyticsProperties(Context context) {
        JSONObject properties = super.getAnalyticsProperties(activity);
        // A failure while adding a property is ignored, and the object is returned with whatever
        // it holds.
        try {
            properties.put("$title", "比分篮球赛果");
            properties.put("sa_page_level", "3");
        } catch (Exception e) {
        }
        return properties;
    }

    @Override
    public boolean shouldTrackPage() {
        return false;
    }

    @Override
    public void clearState() {
        // Clearing matchDate lets the next response date pass setMatchDate's equality check.
        matchDate = null;
        matchList.clear();
    }

    public void requestMatchList() {
        if (loading) {
            return;
        }
        // A fresh load always restarts at page_index "1" and empties the list before the request;
        // onResponse relies on "1" to clear it again before appending.
        pageIndex = "1";
        matchList.clear();
        loading = true;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("status", "2");
        map.put("match_diff_day", "-" + page);
        map.put("league_id", leagueId);
        map.put("page_size", 20);
        map.put("page_index", pageIndex);
        map.put("sport_type", "1");
        // When filterType is set, it is sent as its own parameter name with value "1".
        if (!StringUtil.isEmpty(filterType)) {
            map.put(filterType, "1");
        }
        // The token is added only when one exists, so anonymous requests omit it.
        if (!StringUtil.isEmpty(Config.getAccessToken())) {
            map.put("access_token", Config.getAccessToken());
        }
        // requestMoreMatches builds the same parameters; the only difference is that this method
        // resets pageIndex and the list first.
        OkHttpClientManager.getAsyn("/app-web/api/match/qry_matchs", map, callback, MatchListResponse.class);
    }

    private void setPageButtonsEnabled(boolean isUpEnable, boolean isDownEnable) {
        upLayout.setEnabled(isUpEnable);
        nextLayout.setEnabled(isDownEnable);
        // The first child of each layout is switched too, so each layout needs at least one child.
        upLayout.getChildAt(0).setEnabled(isUpEnable);
        nextLayout.getChildAt(0).setEnabled(isDownEnable);
    }

    @Override
    public void onResponse(MatchListResponse response) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // On day 1 the server's match_date becomes matchDate; setMatchDate ignores it when
        // unchanged.
        if (response != null && response.qry_matchs != null && response.qry_matchs.match_date != null && page == 1) {
            setMatchDate(response.qry_matchs.match_date);
        }
        // With no data list, the date falls back to today minus page days, the footer is hidden
        // and the empty view is shown.
        if (response == null || response.qry_matchs == null || response.qry_matchs.data == null) {
            if (activity != null && !activity.isFinishing()) {
                setDateToToday();
                footerView.setVisibility(View.GONE);
                refreshListView.setEmptyView(getEmptyView());
            }
            loading = false;
            return;
        }
        if (response.qry_matchs.data.size() == 0) {
            setDateToToday();
        }
        // The non-short-circuit & evaluates both sides, which has no side effects here; when day 1
        // has rows, the first row's group_date becomes matchDate.
        boolean b = response.qry_matchs.data.size() > 0 & 1 == page;
        if (b) {
            String date = response.qry_matchs.data.get(0).group_date;
            setMatchDate(date);
        }
        // A cursor of "1" means this response answers a fresh request, so rows still held are
        // dropped first.
        if ("1".equals(pageIndex)) {
            matchList.clear();
        }
        // Rows are appended only when the returned page_index differs from the one just sent;
        // sending "2" and receiving "3" appends, while receiving "2" adds nothing.
        if (!pageIndex.equals(response.qry_matchs.page_index)) {
            matchList.addAll(response.qry_matchs.data);
        }
        // The returned index becomes the cursor for the next requestMoreMatches call and sets the
        // footer state.
        if (!StringUtil.isEmpty(response.qry_matchs.page_index)) {
            pageIndex = response.qry_matchs.page_index;
            updateFooter(pageIndex);
        }
        if (activity == null || adapter == null) {
            return;
        }
        adapter.setFilterType(filterType);
        adapter.setData(matchList);
        adapter.notifyDataSetChanged();
        // After each load, every held row's running_update_time starts again from its update_time.
        for (int i = 0; i < matchList.size(); i++) {
            matchList.get(i).running_update_time = matchList.get(i).update_time;
        }
        if (matchList.size() == 0 && activity != null && !activity.isFinishing()) {
            refreshListView.setEmptyView(getEmptyView());
        }
        loading = false;
    }

    private void setDateToToday() {
        // Today is read in GMT+8 and zero-padded, so month 3 and day 5 become "03" and "05".
        Time time = new Time("GMT+8");
        time.setToNow();
        int year = time.year;
        // Time.month is zero-based
        int month = time.month + 1;
        int day = time.monthDay;
        String sMonth;
        if (month < 10) {
            sMonth = "0" + month;
        } else {
            sMonth = "" + month;
        }
        String sDay;
        if (day < 10) {
            sDay = "0" + day;
        } else {
            sDay = "" + day;
        }
        // The date passed on is page days before today; because setMatchDate resets page to 1
        // whenever the date changes, the view returns to day 1.
        setMatchDate(DateUtil.getDate(year + "-" + sMonth + "-" + sDay, -page));
    }

    /**
     * Continues from the stored pageIndex without clearing the list; onLastItemVisible calls it
     * only while pageIndex is not "0".
     */
    private void requestMoreMatches() {
        if (loading) {
            return;
        }
        loading = true;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("status", "2");
        map.put("match_diff_day", "-" + page);
        map.put("league_id", leagueId);
        map.put("page_size", 20);
        map.put("page_index", pageIndex);
        map.put("sport_type", "1");
        if (!StringUtil.isEmpty(filterType)) {
            map.put(filterType, "1");
        }
        if (!StringUtil.isEmpty(Config.getAccessToken())) {
            map.put("access_token", Config.getAccessToken());
        }
        OkHttpClientManager.getAsyn("/app-web/api/match/qry_matchs", map, callback, MatchListResponse.class);
    }

    @Override
    public void reloadData() {
        requestMatchList();
    }

    /**
     * Empties the shown rows before the base class reset; each day change calls this.
     */
    @Override
    public void resetList() {
        matchList.clear();
        adapter.setData(matchList);
        adapter.notifyDataSetChanged();
        super.resetList();
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
    }

    @Override
    public void onFragmentDestroy() {
        // matchDate is cleared so that a later setMatchDate is not skipped by the equality check.
        matchDate = null;
        if (refreshReceiver != null) {
            AndroidUtil.unregisterReceiver(activity, refreshReceiver);
        }
        super.onFragmentDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_up:
                // page stops at dayCount; the loading indicator, the label update and the reset
                // still run when the limit keeps page unchanged.
                if (page < dayCount) {
                    page += 1;
                }
                showLoading("");
                updateDateLabel();
                resetList();
                break;
            case R.id.layout_next:
                // next moves one day newer and never below page 1.
                if (page > 1) {
                    page -= 1;
                }
                showLoading("");
                updateDateLabel();
                resetList();
                break;
            case R.id.img_time:
                // The picker opens only once a date is set and dateArray is built, and it
                // preselects index page - 1.
                if (StringUtil.isEmpty(matchDate) || dateArray == null || dateArray.length == 0 || datePicker == null) {
                    return;
                }
                datePicker.show();
                datePicker.setDates(dateArray, pickerListener, page - 1);
                break;
        }
    }

    DateSelectDialog.OnDateSelectListener pickerListener = new DateSelectDialog.OnDateSelectListener() {
        @Override
        public void onDateSelected(int pIndex, String date) {
            // Picker index 0 maps to page 1, the newest day.
            page = pIndex + 1;
            showLoading("");
            updateDateLabel();
            resetList();
        }

        @Override
        public void onCancel() {

        }
    };

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        requestMatchList();

    }

    @Override
    public void onLastItemVisible() {
        if (loading) {
            return;
        }
        // Another page is requested only while the cursor is not "0"; in both cases the footer is
        // updated first.
        if (!"0".equals(pageIndex)) {
            updateFooter(pageIndex);
            requestMoreMatches();
        } else {
            updateFooter(pageIndex);
        }

    }

    @Override
    public String getMatchDiffDay() {
        // Same value as the match_diff_day request parameter, so day 1 gives "-1".
        return "-" + page;
    }

}
