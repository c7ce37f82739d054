/*
 * Shows how one match's odds changed for a selected company. Company choices arrive serialized in
 * the launching intent and fill a left-hand list, and the selected company's changes are fetched
 * page by page into a pull-to-refresh list. initView builds the widgets, and initData reads the
 * intent extras (odds type, company, match and the isLQ flag) and sends the first request. Later
 * requests come from company clicks, pull-down refresh and reaching the list end. Each response
 * replaces or extends the change rows, stores the page value the server returns, and rebuilds the
 * history table above the list.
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
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MatchOddsChangesResponse;
import com.velsaren.qandroid.io.http.response.MatchOddsListResponse;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.ui.adapter.CompanyOddsAdapter;
import com.velsaren.qandroid.ui.adapter.OddsChangeAdapter;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.date.DateUtil;
import com.velsaren.qandroid.util.res.AppResource;
import com.velsaren.widget.pulltorefresh.PullToRefreshBase;
import com.velsaren.widget.pulltorefresh.PullToRefreshListView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.aop.AdapterViewOnItemClickListenerAspectj;
import com.sensorsdata.analytics.android.sdk.aop.ViewOnClickListenerAspectj;
import com.squareup.okhttp.Request;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 赔率变化细节
 */
@NBSInstrumented
public class MatchOddsDetailActivity extends BaseActivity implements View.OnClickListener, 
															AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener,
                                                            PullToRefreshBase.OnRefreshListener<ListView>,
                                                           TraceFieldInterface {
    private ImageButton backButton;

    private TextView headTitle;

    /**
     * Used only by onLastItemVisible, to post stopRefreshing so it runs after that callback
     * returns.
     */
    private Handler handler;

    private TextView firstColumn;

    /* 左侧选项列表 */

    private ListView companyListView;

    private CompanyOddsAdapter companyAdapter;

    private PullToRefreshListView refreshListView;

    private OddsChangeAdapter changeAdapter;

    /**
     * Holds the footer content; a response hides it when the server's page_index is empty or "0",
     * and onLastItemVisible shows it again while the next page loads.
     */
    private LinearLayout footerContainer;

    /**
     * Inner frame of the same footer; a response hides it when page_index is non-empty and not
     * "0", and onLastItemVisible shows it again while loading.
     */
    private FrameLayout footerFrame;
    /**
     * 当前页数
     */
    private String pageIndex = "1";

    /**
     * Parallel to companyIds: both lists are only appended together, so index n names the company
     * whose id is at index n.
     */
    private List<String> companyNames = new ArrayList<String>();

    /**
     * onItemClick turns a list position straight into an id from this list, which relies on it
     * staying aligned with companyNames.
     */
    private List<String> companyIds = new ArrayList<String>();

    /**
     * Millisecond time of the previous load, used to build the "上次更新" label on the next response.
     */
    private long                    lastUpdateTime          = 0;

    private LinearLayout           topOddsLayout;

    /**
     * Sent as company_id; it starts as the intent's company_id and is replaced when a company is
     * clicked.
     */
    private String companyId;

    /**
     * Read from the odds_type extra, defaulting to 0; it picks the header string resources, and
     * value 2 hides the draw columns in the history table.
     */
    private int oddsType;

    /**
     * Chooses the endpoint and the response field; together with oddsType 0 it also hides the
     * first column.
     */
    private boolean isBasketball = false;

    /**
     * Four header views, resolved from ids named col0 to col3 and relabelled per odds type in
     * initData.
     */
    private TextView[] oddsColumns;

    /**
     * Four history header views, resolved from ids named col_his0 to col_his3.
     */
    private TextView[] historyColumns;

    @Override
    public void initView() {
        mContent = this;
        handler = new Handler();
        backButton = (ImageButton) findViewById(R.id.back);
        headTitle = (TextView) findViewById(R.id.head);
        backButton.setOnClickListener(this);
        backButton.setClickable(true);
        topOddsLayout = (LinearLayout)findViewById(R.id.top_odds);
        headTitle.setText(R.string.match_odds_detail_title);
        firstColumn = (TextView) findViewById(R.id.col1);

        // 左侧选项
        companyListView = (ListView) findViewById(R.id.left_listview);
        companyListView.setOnItemClickListener(this);
        companyAdapter = new CompanyOddsAdapter(mContent);
        companyListView.setAdapter(companyAdapter);

        refreshListView = (PullToRefreshListView) findViewById(R.id.lv_list);

        changeAdapter = new OddsChangeAdapter(mContent,refreshListView);
        // isBasketball still has its field value here; initData sets this flag again after reading
        // the intent.
        changeAdapter.setBasketball(isBasketball);
        // Only the pull-down gesture is enabled; further pages come from onLastItemVisible
        // instead.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.getLoadingLayoutProxy().setLoadingDrawable(mContent.getResources().getDrawable(R.drawable.ic_load_image));
        refreshListView.setAdapter(changeAdapter);

        View footer = LayoutInflater.from(mContent).inflate(R.layout.pull_to_refresh_food_vertical1, null);
        footerFrame = (FrameLayout) footer.findViewById(R.id.fl_inner);
        footerContainer = (LinearLayout) footer.findViewById(R.id.container_ll);
        // The footer becomes part of the inner ListView, so it sits below the last change row.
        refreshListView.getRefreshableView().addFooterView(footer);

        refreshListView.setOnRefreshListener(this);
        refreshListView.setOnLastItemVisibleListener(this);

        oddsColumns = new TextView[4];
        for (int i=0;i<oddsColumns.length;i++){
            oddsColumns[i] = (TextView) findViewById(AppResource.getId(mContent,"col"+i));
        }

        historyColumns = new TextView[4];
        // The bound comes from oddsColumns, which also has four slots, so every slot of
        // historyColumns is filled.
        for (int i=0;i<oddsColumns.length;i++){
            historyColumns[i] = (TextView) findViewById(AppResource.getId(mContent,"col_his"+i));
        }

        // Seeding the time here means a first response within ten seconds is labelled "just now".
        lastUpdateTime = System.currentTimeMillis();
    }

    @Override
    public Integer getLayout() {
        return R.layout.match_odds_detail1;
    }

    @Override
    public void initData() {
        oddsType = getIntent().getIntExtra("odds_type", 0);
        companyId = getIntent().getStringExtra("company_id");

        isBasketball = getIntent().getBooleanExtra("isLQ", false);

        try {
            if (firstColumn != null) {
                // The first column is hidden only for basketball with odds type 0; the change
                // adapter gets the same combined flag.
                firstColumn.setVisibility(isBasketball && oddsType == 0 ? View.GONE : View.VISIBLE);
            }
            if (changeAdapter != null) {
                changeAdapter.setBasketball(isBasketball && oddsType == 0);
            }

            if (refreshListView != null) {
            	// Placeholder empty view until the first response removes it.
            	refreshListView.setEmptyView(getEmptyView1(""));
            }

            Intent intent = getIntent();
            String selectedCompanyId = intent.getStringExtra("company_id");

            //按赔率类型设置列名
            for (int i=0;i<oddsColumns.length;i++){
                // The string resource name combines column and odds type, e.g. column 0 with odds
                // type 2 looks up match_odds_col0_2.
                oddsColumns[i].setText(AppResource.getStringId(mContent,"match_odds_col"+i+"_"+intent.getIntExtra("odds_type",0)));
            }
            for (int i=0;i<historyColumns.length;i++){
                historyColumns[i].setText(AppResource.getStringId(mContent,"match_odds_col_his"+i+"_"+intent.getIntExtra("odds_type",0)));
            }

            // getSerializableExtra returns null when the extra is absent; the check below then
            // skips the company list.
            List<MatchOddsListResponse.MatchQryOdds.MatchOddsListData> companys = (List<MatchOddsListResponse.MatchQryOdds.MatchOddsListData>) intent.getSerializableExtra("company");

            if (companys != null && companys.size() != 0) {
                for (MatchOddsListResponse.MatchQryOdds.MatchOddsListData company : companys) {
                    //跳过 company_id 为 -1 的项
                    if(!"-1".equals(company.company_id)){
                        // A duplicate id keeps its first name and adds nothing, so the two lists
                        // stay the same length.
                        if (companyIds.indexOf(company.company_id) == -1) {
                            companyIds.add(company.company_id);
                            companyNames.add(company.company_name);
                        }
                    }
                }
                companyAdapter.notifyDataSetChanged();
            }

            // 选中最后一个与传入 company_id 相同的公司，没有则选第一个
            int i = 0;
            if (companyIds != null && companyIds.size() > 0) {
                int selected = 0;
                // The last matching index wins: with ids [a, b, a] and "a" passed in, selected
                // ends at 2; with no match it stays 0.
                for (; i < companyIds.size(); i++) {
                    selected = companyIds.get(i).equals(selectedCompanyId) ? i : selected;
                }
                i = selected;
            }

            // Progress is shown only when there are companies; both request callbacks close it.
            if (companyNames != null && companyNames.size() > 0) {
                companyAdapter.setData(companyNames);
                companyAdapter.setSelectedPosition(i);
                companyListView.setSelection(i);
                companyAdapter.notifyDataSetChanged();
                showProgress();
            }

        } catch (Exception e) {
            // Any exception above is only logged, so the request below still goes out.
            Log.i("MatchOddsDetailActivity1的initData",e.getMessage()+e);
        }

        // Runs even when no company was listed; companyId then keeps the intent value, which may
        // be null.
        loadOdds();
    }

    /**
     * 加载赔率
     */
    private void loadOdds() {
        Map<String, Object> params = new HashMap<String, Object>();

        // pageIndex is sent as it stands, so the caller must set it first ("1" for a fresh list,
        // the stored server value for the next page).
        params.put("page_index", pageIndex);
        params.put("match_id", getIntent().getStringExtra("match_id"));
        params.put("odds_type", oddsType);
        params.put("company_id", companyId);
        params.put("page_size", "20");

        // Basketball uses its own endpoint and, in the response, its own field.
        String apiUrl = isBasketball ? "/app-web/api/odds/qry_bk_odds_chgs"
                  : "/app-web/api/odds/qry_odds_chgs";

        // The response class passed last is what arrives in onResponse, which is why the cast
        // there holds.
        OkHttpClientManager.getAsyn(apiUrl, params, new OkHttpClientManager.ResultCallback() {

            @Override
            public void onResponse(Object response) {
            	handleChangesResponse((MatchOddsChangesResponse)response);
            }

            @Override
            public void onError(Request request, Exception e) {
                // On error only the indicators stop; the rows, pageIndex and footer stay as they
                // were.
                closeProgress();
                stopRefreshing();
            }

            public void handleChangesResponse(final MatchOddsChangesResponse response) {
                // The indicators stop before the null check, so they end even when the response is
                // null.
                closeProgress();

                stopRefreshing();
                if (response == null) {
                    return;
                }
                
                long currentTime = System.currentTimeMillis();
                if (refreshListView != null) {
                    // Example: a response 4 s after the previous load shows "上次更新:刚刚"; one 5
                    // minutes later shows the previous load's time as HH:mm.
                    if (currentTime - lastUpdateTime < 10 * 1000) {
                        refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel("上次更新:刚刚");
                    } else {
                        refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel("上次更新:" + DateUtil.format(new Date(lastUpdateTime), "HH:mm"));
                    }
                    // Drops the placeholder empty view before rows are shown.
                    refreshListView.removeView(refreshListView.getEmptyView());
                }
                // Updated only after the label is built, so the label always reports the previous
                // load.
                lastUpdateTime = currentTime;

                MatchOddsChangesResponse.QryOddsChgs chgs = null;
                if (isBasketball) {
                    chgs = response.qry_bk_odds_chgs;
                } else {
                    chgs = response.qry_odds_chgs;
                }
                if (chgs == null)
                    return;

                // pageIndex still holds the value sent with this request: "1" replaces the rows,
                // anything else appends them.
                if (pageIndex.equals("1")) {
                    changeAdapter.setData(chgs.data);
                } else {
                    changeAdapter.addData(chgs.data);
                }

                changeAdapter.notifyDataSetChanged();

                // The server's page_index replaces the local value and is what onLastItemVisible
                // sends for the next page.
                pageIndex = chgs.page_index;
    			// Non-empty and not "0" hides only the inner frame; otherwise the whole footer
    			// content is hidden.
    			if (!StringUtil.isEmpty(pageIndex) && !pageIndex.equals("0")) {
    				footerFrame.setVisibility(View.GONE);
                } else {
                    footerContainer.setVisibility(View.GONE);
    			}

                // An empty result after this response shows the no-records view.
                if (changeAdapter.getCount() == 0) {
                    refreshListView.setEmptyView(getEmptyView("暂无赔率变更记录", 0));
                }

                // The history table is rebuilt on every non-null response, later pages included.
                showHistory(chgs.his_data);
            }
        }, MatchOddsChangesResponse.class);
    }

    /**
     * Views of one history row; a new holder is filled for each row and not kept after showHistory
     * returns.
     */
    public class OddsRowHolder{
        //场次
        TextView totalNum;
        TextView name;
        //胜
        TextView winNum;
        //胜率
        TextView winNumPct;
        //平
        TextView evenNum;
        //平率
        TextView evenNumPct;
        //负
        TextView lostNum;
        //负率
        TextView lostNumPct;
        //odds_type 为 2 时隐藏
        LinearLayout layout;
    }

    /**
     * 赔率历史
     */
    public void showHistory(List<MatchOddsChangesResponse.QryOddsChgs.MatchOddsHisData> historyData){

        // No history hides the whole table, header included.
        if(historyData==null || historyData.size()==0){
            topOddsLayout.setVisibility(View.GONE);
            return;
        }

        topOddsLayout.setVisibility(View.VISIBLE);

        //赔率历史情况
        if(topOddsLayout.getChildCount()>1){
            removeExtraRows();
        }

        // For odds type 2 the third history header is hidden, matching the hidden draw cells in
        // each row.
        if(2==getIntent().getIntExtra("odds_type",0)){
            historyColumns[2].setVisibility(View.GONE);
        }

        for(int i=0;i<historyData.size();i++){
            OddsRowHolder oddsRowHolder = null;
            // Inflated without a parent; topOddsLayout.addView below attaches it.
            View oddsRow = LayoutInflater.from(mContent).inflate(
                    R.layout.activity_match_odds_item, null);
            oddsRowHolder = new OddsRowHolder();
            oddsRowHolder.totalNum = (TextView) oddsRow.findViewById(R.id.total_num);
            oddsRowHolder.name = (TextView) oddsRow.findViewById(R.id.name);
            oddsRowHolder.winNum = (TextView) oddsRow.findViewById(R.id.win_num);
            oddsRowHolder.winNumPct = (TextView) oddsRow.findViewById(R.id.win_num_pct);
            oddsRowHolder.evenNum = (TextView) oddsRow.findViewById(R.id.even_num);
            oddsRowHolder.evenNumPct = (TextView) oddsRow.findViewById(R.id.even_num_pct);
            oddsRowHolder.lostNum = (TextView) oddsRow.findViewById(R.id.lost_num);
            oddsRowHolder.lostNumPct = (TextView) oddsRow.findViewById(R.id.lost_num_pct);
            oddsRowHolder.layout = (LinearLayout) oddsRow.findViewById(R.id.layout2);

            oddsRowHolder.totalNum.setText(historyData.get(i).total_num);
            oddsRowHolder.name.setText(historyData.get(i).name);
            oddsRowHolder.winNum.setText(historyData.get(i).win_num + "场");
            if(2==getIntent().getIntExtra("odds_type",0)){
                oddsRowHolder.layout.setVisibility(View.GONE);
                oddsRowHolder.evenNum.setVisibility(View.GONE);
            }else {
                oddsRowHolder.evenNum.setText(historyData.get(i).even_num + "场");
            }
            oddsRowHolder.lostNum.setText(historyData.get(i).lost_num + "场");
            // Both counts go through calcPercent, so they must be numeric strings.
            oddsRowHolder.winNumPct.setText(calcPercent(historyData.get(i).win_num,historyData.get(i).total_num));
            if(2==getIntent().getIntExtra("odds_type",0)){
                oddsRowHolder.layout.setVisibility(View.GONE);
                oddsRowHolder.evenNumPct.setVisibility(View.GONE);
            }else {
                oddsRowHolder.evenNumPct.setText(calcPercent(historyData.get(i).even_num,historyData.get(i).total_num));
            }
            oddsRowHolder.lostNumPct.setText(calcPercent(historyData.get(i).lost_num, historyData.get(i).total_num));

            oddsRowHolder.winNumPct.setTextColor(getResources().getColor(AppResource.getResouceId(this,"app_red","color")));
            oddsRowHolder.evenNumPct.setTextColor(getResources().getColor(AppResource.getResouceId(this, "app_green", "color")));
            oddsRowHolder.lostNumPct.setTextColor(getResources().getColor(AppResource.getResouceId(this,"app_blue","color")));

            // Rows are appended after the kept first child, in the order of historyData.
            topOddsLayout.addView(oddsRow);

            // 行之间加分隔线，最后一行后不加
            if(i + 1 != historyData.size()){
                View view =new View(mContent);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        AndroidUtil.dp2px(mContent, 0.5f));
                view.setLayoutParams(layoutParams);
                view.setBackgroundResource(R.color.gray_ccc);
                topOddsLayout.addView(view);
            }
        }
    }

    /**
     * 移除除第一个以外的所有子view
     */
    public void removeExtraRows()
    {
        // Counting down keeps the remaining indexes valid while views are removed; index 0 is
        // never removed.
        for(int i = topOddsLayout.getChildCount()-1;i>0;i--)
        {
            topOddsLayout.removeViewAt(i);
        }
    }

    /**
     * 计算百分比
     */
    public String calcPercent(String historyNum,String totalNum){
        //计算百分比
        double total = Double.parseDouble(totalNum);
        // A zero total yields 0 instead of dividing; Double.parseDouble throws if either string is
        // null or not a number.
        double percent = total == 0 ? 0 : Double.parseDouble(historyNum) / total;
        percent = percent * 100;
        // Example: "1" of "3" gives 33.333… then 33.3, so "33.3%"; "3" of "8" gives "37.5%"; a
        // zero total gives "0.0%".
        return new BigDecimal(percent).setScale(1, BigDecimal.ROUND_HALF_UP)
                .doubleValue() +"%";
    }

    @Override
    public void onFail(HttpAction httpAction, String rspCode, String rspMessage) {
        super.onFail(httpAction, rspCode, rspMessage);
        super.closeProgress();

        stopRefreshing();
        try {
            if (refreshListView != null) {
                refreshListView.removeView(refreshListView.getEmptyView());
            }

            // Hides the loading frame that onLastItemVisible showed.
            footerFrame.setVisibility(View.GONE);

            // Only an empty adapter gets the no-records view, so rows from earlier pages stay
            // visible after a failure.
            if (changeAdapter.getCount() == 0 && refreshListView != null) {
                refreshListView.setEmptyView(getEmptyView("暂无赔率变更记录", 0));
            }
        } catch (Exception e) {
            Log.i("MatchOddsDetailActivity1的onFail", e.getMessage()+e);
        }
    }

    @Override
    public void onSuccess(HttpAction httpAction, JSON json) {
        
    }

    @Override
    public void onClick(View view) {
        try {
            // The enter and exit trace calls bracket the handling, and the finally block makes
            // both the aspect call and the exit run even when finish() is called.
            NBSEventTraceEngine.onClickEventEnter(view, this);
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            try {
                switch (view.getId()) {
                    case R.id.back:
                        finish();
                        break;
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                NBSEventTraceEngine.onClickEventExit();
            }
        } catch (Throwable throwable) {
            // Any throwable is rethrown unchanged without being declared.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Back finishes the activity and is consumed; other keys return false without calling
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            flag = true;
        }
        return flag;
    }

    /**
     * 停止刷新
     */
    private void stopRefreshing() {
        if (refreshListView != null) {
            refreshListView.onRefreshComplete();
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
    		long id) {
        try {
            NBSEventTraceEngine.onItemClickEnter(view, position, this);
            JoinPoint joinPoint = Factory.makeJP(onItemClickJoinPoint, this, this,
                    new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
            try {
                // With no companies there is nothing to select, yet the finally block still
                // reports the click.
                if (companyIds == null || companyIds.size() == 0) {
                    return;
                }

                String id1 = companyIds.get(position);
                // Resetting to "1" makes the response replace, not append, the previous company's
                // rows.
                pageIndex = "1";

                companyAdapter.setSelectedPosition(position);
                companyAdapter.notifyDataSetChanged();

                companyId = id1;

                loadOdds();
            } finally {
                AdapterViewOnItemClickListenerAspectj.aspectOf().onItemClickAOP(joinPoint);
                NBSEventTraceEngine.onItemClickExit();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }
    
    @Override
    public void onLastItemVisible() {
		// Loads only when pageIndex holds a value other than empty, "1" or "0"; otherwise it just
		// ends the refresh indicator.
		if (StringUtil.isEmpty(pageIndex)
				|| pageIndex.equals("1") || pageIndex.equals("0")) {

			handler.post(new Runnable() {
				@Override
				public void run() {
					stopRefreshing();
				}
			});
		} else {
			loadOdds();
			// Both footer parts are shown while the next page loads; the response hides one of
			// them again.
			footerFrame.setVisibility(View.VISIBLE);
            footerContainer.setVisibility(View.VISIBLE);
		}
	}
	

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull-down always reloads from the first page, and the response replaces the rows.
		pageIndex = "1";
		loadOdds();
	}

    /**
     * Both static parts are filled by the static initializer below before any click can use them.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    private static JoinPoint.StaticPart onItemClickJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MatchOddsDetailActivity.java", MatchOddsDetailActivity.class);
        // Each static part records a method-execution signature: name, declaring class, parameter
        // types and names, and void return.
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.velsaren.qandroid.ui.fragment.match.MatchOddsDetailActivity", "android.view.View", "v", "", "void"), 466);
        onItemClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.velsaren.qandroid.ui.fragment.match.MatchOddsDetailActivity", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 513);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracing starts after super.onCreate, using the class name as its key.
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // Start and stop are reported to the state monitor before the superclass runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is; the return type only
        // lets callers write "throw sneakyThrow(t)".
        throw (T) thrown;
    }
}
