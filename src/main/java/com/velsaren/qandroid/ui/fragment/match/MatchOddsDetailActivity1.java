/*
 * Shows how one company's odds for a match changed, with a side list of companies to switch
 * between, a paged pull-to-refresh list of changes and a block of historical win/even/lost
 * statistics. initView wires the views, then initData copies match_id, odds_type and company_id
 * from the launching Intent into the shared params map, fills the company list from the serialized
 * "company" extra and calls loadOdds. Every request goes through loadOdds, which writes the
 * current pageIndex into params. onSuccess replaces the rows when pageIndex is 1 and appends them
 * otherwise, then takes the next pageIndex from the reply. Selecting a company or pulling down
 * resets pageIndex to 1 before loading, while reaching the list end loads only while pageIndex is
 * above 1.
 */
package com.velsaren.qandroid.ui.fragment.match;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.MatchOddsListResponse;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.ui.adapter.OddsChangeAdapter;
import com.velsaren.qandroid.ui.adapter.TextTabAdapter;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.date.DateUtil;
import com.velsaren.qandroid.util.res.AppResource;
import com.velsaren.widget.pulltorefresh.PullToRefreshBase;
import com.velsaren.widget.pulltorefresh.PullToRefreshListView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("rawtypes")
@NBSInstrumented
public class MatchOddsDetailActivity1 extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener,
        PullToRefreshBase.OnRefreshListener<ListView>, TraceFieldInterface
{
    private ImageButton backButton;
    private TextView titleView;
    private LinearLayout hisDataLayout;
    private ListView listView;
    private TextTabAdapter companyAdapter;
    private PullToRefreshListView pullListView;
    private FrameLayout loadMoreLayout;
    private OddsChangeAdapter oddsAdapter;
    private Handler handler;
    private LinearLayout noDataLayout;
    /**
     * Request parameters shared by every load. match_id, odds_type and page_size are set once in
     * initData, company_id is rewritten when a company is selected, and page_index is rewritten by
     * each loadOdds call.
     */
    private Map<String, Object> params = new HashMap<String, Object>();
    /**
     * Header labels of the odds-change columns, found by the resource names col0 to col3. Their
     * text is chosen per odds_type in initData.
     */
    private TextView[] colTexts;
    /**
     * Header labels of the historical statistics block, col_his0 to col_his3. For odds_type 2,
     * showHisData hides the third one.
     */
    private TextView[] colHisTexts;
    /**
     * Page to request next. It starts at 1, and onSuccess overwrites it with the reply's
     * page_index. A value above 1 lets onLastItemVisible fetch another page.
     */
    private Integer pageIndex = 1;
    /**
     * Kept parallel to companyIds: index i of both lists describes the same company, and that
     * index is also the row position in the company list view.
     */
    private List<String> companyNames = new ArrayList<String>();
    private List<String> companyIds = new ArrayList<String>();
    /**
     * Time of the previous reply, or of initView before any reply. It is used to build the
     * pull-to-refresh "last updated" label.
     */
    private long lastUpdateTime = 0;

    @Override
    public Integer getLayout()
    {
        return R.layout.activity_match_odds_detail_activity1;
    }

    @Override
    public void initView()
    {
        mContent = this;
        handler = new Handler();
        backButton = (ImageButton) findViewById(R.id.back_btn);
        titleView = (TextView) findViewById(R.id.title_txt);
        backButton.setOnClickListener(this);
        backButton.setClickable(true);
        hisDataLayout = (LinearLayout) findViewById(R.id.list_his_data);

        titleView.setText(R.string.title_odds_detail);

        listView = (ListView) findViewById(R.id.listview_company);
        listView.setOnItemClickListener(this);
        companyAdapter = new TextTabAdapter(mContent);
        listView.setAdapter(companyAdapter);

        View moreView;
        pullListView = (PullToRefreshListView) findViewById(R.id.lvMoreRotation);
        oddsAdapter = new OddsChangeAdapter(mContent, pullListView);
        pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullListView.getLoadingLayoutProxy().setLoadingDrawable(mContent.getResources().getDrawable(R.drawable.refresh_indicator_bg));
        pullListView.setAdapter(oddsAdapter);

        // One footer view holds both the loading indicator and the no-data layout, and onSuccess
        // and onLastItemVisible toggle them.
        moreView = LayoutInflater.from(mContent).inflate(R.layout.layout_footview, null);

        loadMoreLayout = (FrameLayout) moreView.findViewById(R.id.loadMoreResult);
        noDataLayout = (LinearLayout) moreView.findViewById(R.id.footerLayout);

        pullListView.getRefreshableView().addFooterView(moreView);

        pullListView.setOnRefreshListener(this);//刷新监听
        pullListView.setOnLastItemVisibleListener(this);//更多监听

        colTexts = new TextView[4];

        for (int i = 0; i < colTexts.length; i++)
        {
            // Views are looked up by composed resource names through AppResource, so the layout
            // ids must be named col0 to col3.
            colTexts[i] = (TextView) findViewById(AppResource.getId(mContent, "col" + i));
        }

        colHisTexts = new TextView[4];

        for (int i = 0; i < colTexts.length; i++)
        {
            colHisTexts[i] = (TextView) findViewById(AppResource.getId(mContent, "col_his" + i));
        }

        // Seeds the timestamp so that a first reply arriving within 10 seconds is labelled as just
        // updated.
        lastUpdateTime = System.currentTimeMillis();
    }

    @Override
    public void initData()
    {
        if (pullListView != null)
        {
            // A blank placeholder is attached first. onSuccess removes it, and if no rows came
            // back it attaches a message view instead.
            pullListView.setEmptyView(getEmptyView1(""));
        }

        try
        {
            Intent intent = getIntent();
            for (int i = 0; i < colTexts.length; i++)
            {
                // String ids are composed from the column index and odds_type. For example, column
                // 1 with odds_type 2 reads match_odds_col1_2. A missing odds_type extra defaults
                // to 0.
                colTexts[i].setText(AppResource.getStringId(mContent,
                        "match_odds_col" + i + "_" + intent.getIntExtra("odds_type", 0)));
            }

            for (int i = 0; i < colHisTexts.length; i++)
            {
                colHisTexts[i].setText(AppResource.getStringId(mContent,
                        "match_odds_col_his" + i + "_" + intent.getIntExtra("odds_type", 0)));
            }

            params.put("match_id", intent.getStringExtra("match_id"));
            params.put("odds_type", intent.getIntExtra("odds_type", 0));
            params.put("company_id", intent.getStringExtra("company_id"));
            params.put("page_size", "20");

            // Each element is cast to MatchOddsListData, so an element of any other type throws
            // into the catch below.
            List company = (List) intent.getSerializableExtra("company");

            if (company != null && company.size() != 0)
            {
                for (Object object : company)
                {
                    MatchOddsListResponse.MatchQryOdds.MatchOddsListData data = (MatchOddsListResponse.MatchQryOdds.MatchOddsListData) object;
                    // Skips the placeholder id "-1" and any duplicates, which keeps the ids and
                    // names aligned. For example, ids [-1, 3, 5, 3] yield [3, 5].
                    if (!"-1".equals(data.company_id) && companyIds.indexOf(data.company_id) == -1)
                    {
                        companyIds.add(data.company_id);
                        companyNames.add(data.company_name);
                    }
                }
                companyAdapter.notifyDataSetChanged();
            }

            int selCompNum = 0;
            if (companyIds != null && companyIds.size() > 0)
            {
                for (int i = 0; i < companyIds.size(); i++)
                {
                    // Finds the row of the company the Intent asked for. Duplicates are already
                    // removed, so at most one row matches. An id that is absent leaves position 0
                    // selected.
                    selCompNum = companyIds.get(i).equals(params.get("company_id")) ? i : selCompNum;
                }
            }

            if (companyNames != null && companyNames.size() > 0)
            {
                companyAdapter.setItems(companyNames);
                companyAdapter.setSelectedPosition(selCompNum);
                listView.setSelection(selCompNum);
                companyAdapter.notifyDataSetChanged();

                // Progress is shown only when companies exist. closeProgress in onSuccess or
                // onFail hides it again.
                showProgress();
            }
        }
        catch (Exception e)
        {
            Log.i("MatchOddsDetailActivity1的initData", e.getMessage() + e);
        }
        // Sits outside the try block, so a request is sent even if the setup above threw.
        loadOdds();
    }

    private void loadOdds()
    {
        // Callers must set pageIndex before calling this. onRefresh and onItemClick reset it to 1.
        params.put("page_index", pageIndex);
        sendHttp(HttpAction.QRY_ODDS_CHG, params, true);
    }

    @Override
    public void onSuccess(HttpAction action, final JSON json)
    {
        try
        {
            // Progress and the pull indicator are stopped first, so they end even if the parsing
            // below throws.
            closeProgress();
            stopRefresh();

            long curTime = System.currentTimeMillis();

            if (pullListView != null)
            {
                // 判断当前时间和上次更新时间相差多少秒
                if (curTime - lastUpdateTime < 10000)
                {
                    pullListView.getLoadingLayoutProxy().setLastUpdatedLabel("上次更新:刚刚");
                }
                else
                {
                    pullListView.getLoadingLayoutProxy().setLastUpdatedLabel("上次更新:" + DateUtil.format(new Date(lastUpdateTime), "HH:mm"));
                }

                pullListView.removeView(pullListView.getEmptyView());
            }

            lastUpdateTime = curTime;//更新
            // Only QRY_ODDS_CHG replies are parsed. Any other action only updates the label and
            // the timestamp.
            if (HttpAction.QRY_ODDS_CHG.equals(action))
            {
                List<JSON> data = json.getJsonList("data");
                // A missing "data" list is treated as empty, so page 1 still clears the old rows.
                if (data == null)
                {
                    data = new ArrayList<JSON>();
                }
                // Page 1 replaces the rows, as on a first load, a refresh or a company switch.
                // Later pages are appended.
                if (pageIndex == 1)
                {
                    oddsAdapter.setItems(data);
                }
                else
                {
                    oddsAdapter.addItems(data);
                }

                oddsAdapter.notifyDataSetChanged();

                // The reply's page_index becomes the next page to request. Zero or below hides the
                // no-data part of the footer, and a positive value hides the loading part.
                pageIndex = json.getInteger("page_index");
                if (pageIndex <= 0)
                {
                    noDataLayout.setVisibility(View.GONE);
                }
                else
                {
                    loadMoreLayout.setVisibility(View.GONE);
                }

                // Counts every row in the adapter, so an empty later page does not show the empty
                // message while earlier rows remain.
                if (oddsAdapter.getCount() == 0)
                {
                    pullListView.setEmptyView(getEmptyView("暂无赔率变更记录", 0));
                }

                // The history block is rebuilt from his_data on every parsed reply.
                showHisData(json.getJsonList("his_data"));

            }
        }
        catch (Exception e)
        {
            Log.i("MatchOddsDetailActivity1", e.getMessage() + e);
        }
    }

    private void showHisData(List<JSON> json)
    {
        // Null or empty his_data hides the whole block.
        if (json == null || json.size() == 0)
        {
            hisDataLayout.setVisibility(View.GONE);
        }
        else
        {
            hisDataLayout.setVisibility(View.VISIBLE);

            if (hisDataLayout.getChildCount() > 1)
            {
                // Removes every child except index 0. Walking backward keeps the indices of the
                // remaining children from shifting during removal.
                for (int i = hisDataLayout.getChildCount() - 1; i > 0; i--)
                {
                    hisDataLayout.removeViewAt(i);
                }
            }
            // odds_type 2 has no even column, so the third header and each row's even cells are
            // hidden.
            if (2 == getIntent().getIntExtra("odds_type", 0))
            {
                colHisTexts[2].setVisibility(View.GONE);
            }

            int i = 0;
            for (i = 0; i < json.size(); i++)
            {
                View rowView = LayoutInflater.from(mContent).inflate(R.layout.item_match_odds_row_white, null);
                OddsRowHolder rowHolder = new OddsRowHolder();

                rowHolder.total = (TextView) rowView.findViewById(R.id.txt_total);

                rowHolder.name = (TextView) rowView.findViewById(R.id.txt_name);

                rowHolder.winNum = (TextView) rowView.findViewById(R.id.txt_win_num);
                rowHolder.winRate = (TextView) rowView.findViewById(R.id.txt_win_rate);

                rowHolder.evenNum = (TextView) rowView.findViewById(R.id.txt_even_num);
                rowHolder.evenRate = (TextView) rowView.findViewById(R.id.txt_even_rate);

                rowHolder.lostNum = (TextView) rowView.findViewById(R.id.txt_lost_num);
                rowHolder.lostRate = (TextView) rowView.findViewById(R.id.txt_lost_rate);
                rowHolder.rowLayout = (LinearLayout) rowView.findViewById(R.id.row_layout);
                // Values are read as strings by key. The three counts get the 场 suffix, and the
                // rates are computed from the raw strings.
                rowHolder.total.setText(json.get(i).get("total_num"));
                rowHolder.name.setText(json.get(i).get("name"));

                rowHolder.winNum.setText(json.get(i).get("win_num") + "场");

                if (2 == getIntent().getIntExtra("odds_type", 0))
                {
                    rowHolder.rowLayout.setVisibility(View.GONE);
                    rowHolder.evenNum.setVisibility(View.GONE);
                }
                else
                {
                    rowHolder.evenNum.setText(json.get(i).get("even_num") + "场");
                }

                rowHolder.lostNum.setText(json.get(i).get("lost_num") + "场");

                // A non-numeric total throws out of this method into onSuccess's catch.
                // Rows added before that point stay on screen.
                rowHolder.winRate.setText(calcPercent(json.get(i).get("win_num"), json.get(i).get("total_num")));

                if (2 == getIntent().getIntExtra("odds_type", 0))
                {
                    rowHolder.rowLayout.setVisibility(View.GONE);
                    rowHolder.evenRate.setVisibility(View.GONE);
                }
                else
                {
                    rowHolder.evenRate.setText(calcPercent(json.get(i).get("even_num"), json.get(i).get("total_num")));
                }

                rowHolder.lostRate.setText(calcPercent(json.get(i).get("lost_num"), json.get(i).get("total_num")));

                // The colours are resolved by name through AppResource on every row.
                rowHolder.winRate.setTextColor(getResources().getColor(AppResource.getResouceId(this, "app_red", "color")));
                rowHolder.evenRate.setTextColor(getResources()
                        .getColor(AppResource.getResouceId(this, "app_green", "color")));
                rowHolder.lostRate.setTextColor(getResources()
                        .getColor(AppResource.getResouceId(this, "app_blue", "color")));

                hisDataLayout.addView(rowView);

                // A divider goes between rows but not after the last one. For example, 3 entries
                // add 3 rows and 2 dividers after the kept first child.
                if (i + 1 != json.size())
                {
                    View linerView = new View(mContent);
                    // The divider is 0.5 dp tall, converted to pixels for this device.
                    linerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, AndroidUtil.dp2px(mContent, 0.5f)));
                    linerView.setBackgroundResource(R.color.div);
                    hisDataLayout.addView(linerView);
                }
            }
        }
    }

    /**
     * Holds the views of one history row. A new holder is built for each row and is not kept after
     * the loop.
     */
    public final class OddsRowHolder
    {
        TextView total;
        TextView name;
        TextView winNum;
        TextView winRate;
        TextView evenNum;
        TextView evenRate;
        TextView lostNum;
        TextView lostRate;
        LinearLayout rowLayout;
    }

    /**
     * The result is num / total × 100, rounded half-up to one decimal. For example, 2 of 3 gives
     * 66.666… → "66.7%", and 1 of 2 gives "50.0%". A total of 0 gives "0.0%".
     */
    private static String calcPercent(String num, String total)
    {
        double totalNum = Double.parseDouble(total);
        // The zero check avoids dividing by zero. That would give NaN or infinity, which the
        // BigDecimal constructor rejects with NumberFormatException.
        double calcNum = totalNum == 0 ? 0 : Double.parseDouble(num) / totalNum * 100;
        BigDecimal bigDecimal = new BigDecimal(calcNum);
        bigDecimal = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);//舍入
        return bigDecimal.doubleValue() + "%";
    }

    /**
     * Mirrors the cleanup in onSuccess. pageIndex is left unchanged, so the next load asks for the
     * same page. The no-records message appears only when nothing is listed yet.
     */
    @Override
    public void onFail(HttpAction action, String code, String message)
    {
        super.onFail(action, code, message);
        super.closeProgress();
        stopRefresh();

        try
        {
            if (pullListView != null)
            {
                pullListView.removeView(pullListView.getEmptyView());
            }
            loadMoreLayout.setVisibility(View.GONE);

            if (oddsAdapter.getCount() == 0 && pullListView != null)
            {
                pullListView.setEmptyView(getEmptyView("暂无赔率变更记录", 0));
            }
        }
        catch (Exception e)
        {
            Log.i("MatchOddsDetailActivity1的onFail", e.getMessage() + e);
        }

    }

    @Override
    public void onClick(View v)
    {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Only the back button is handled. The tracing enter and exit calls wrap the dispatch.
        switch (v.getId())
        {
            case R.id.back_btn:
                finish();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Back closes the screen and consumes the key. Other keys return false without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean isKeyDown = false;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
            isKeyDown = true;
        }
        return isKeyDown;
    }

    /**
     * Null-safe so it can run from reply callbacks and posted runnables alike.
     */
    final void stopRefresh()
    {
        if (pullListView != null)
        {
            pullListView.onRefreshComplete();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // With no companies loaded, a tap does nothing.
        if (companyIds == null || companyIds.size() == 0)
        {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        // The position indexes companyIds directly, because the company adapter shows names in the
        // same order. Resetting to page 1 makes the reply replace the current rows.
        String company_id = companyIds.get(position);
        pageIndex = 1;
        companyAdapter.setSelectedPosition(position);
        companyAdapter.notifyDataSetChanged();
        params.put("company_id", company_id);
        loadOdds();
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * Posted to the handler so that completing the refresh runs on a later looper pass, not inside
     * the list callback.
     */
    private class MatchOddsDetailRefresher implements Runnable
    {
        @Override
        public void run()
        {
            stopRefresh();
        }
    }

    @Override
    public final void onLastItemVisible()
    {
        // A pageIndex above 1 means the last reply named a further page, so it is requested and
        // the footer is shown. Otherwise nothing loads and only the refresh indicator is stopped.
        if (pageIndex > 1)
        {
            loadOdds();
            loadMoreLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            handler.post(new MatchOddsDetailRefresher());
        }
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView)
    {
        // Pulling down always restarts from page 1.
        pageIndex = 1;
        loadOdds();
    }

    /**
     * These lifecycle overrides only report the activity's name to the monitoring agent before
     * calling super.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState)
    {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getSimpleName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume()
    {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getSimpleName());
        super.onPostResume();
    }

    @Override
    public void onStart()
    {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getSimpleName());
        super.onStart();
    }

    @Override
    public void onStop()
    {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getSimpleName());
        super.onStop();
    }
}
