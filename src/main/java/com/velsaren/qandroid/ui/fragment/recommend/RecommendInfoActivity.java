/*
 * Shows the details of one recommendation service and lets the user buy it or view it. initView
 * binds the views, sets click listeners and registers login and logout receivers, then initData
 * reads srv_id or srv_cd from the intent and loadServiceInfo requests the service asynchronously.
 * initHeadValue fills the header from the response, picks hit-rate mode (code "1") or
 * monthly-profit mode (all other codes) and sends follow-up requests for match records and
 * analysis data. showMatchList, showHistoryList and showProfitChart fill the lists and the chart.
 * They and initHeadValue are static, take the activity explicitly and work directly on its
 * package-private fields.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.RecommendHistoryResponse;
import com.velsaren.qandroid.io.http.response.RecommendInfoResponse;
import com.velsaren.qandroid.io.http.response.YetServiceResponse;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.date.DateUtil;
import com.velsaren.widget.LineChart02View;
import com.velsaren.widget.MyListView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 推荐信息
 */
@NBSInstrumented
public class RecommendInfoActivity extends BaseActivity implements View.OnClickListener, TraceFieldInterface {

    /** 标题 */
    TextView titleText;
    /** 推荐名称 */
    TextView nameText;
    /** 服务描述 */
    TextView descText;
    /** 产品原价 */
    TextView originalPriceText;
    /** 现价 */
    TextView priceText;
    /** 命中率 */
    TextView rateText;
    /** 价格单位 */
    TextView priceUnitText;
    /** 规则链接 */
    TextView ruleLinkText;
    /** 购买服务文字 */
    TextView buyText;
    /** 购买事项 */
    TextView boughtInfoText;
    /** 命中率计算方式说明 */
    TextView rateDescText;
    /** 免费标识 */
    ImageView freeImage;
    /** 匹配 */
    TextView matchCountText;
    /** 无服务记录 */
    TextView emptyMatchText;

    /** 命中率布局 */
    LinearLayout hitRateLayout;
    /** 登录提示布局 */
    LinearLayout loginPromptLayout;
    /** 历史推荐列表布局 */
    LinearLayout historyLoadingLayout;
    /** 已订购信息布局 */
    RelativeLayout boughtLayout;
    /**
     * Holds the current price; initHeadValue hides it for a free trial (price 0 and is_charge "0")
     * and shows it otherwise.
     */
    RelativeLayout priceLayout;
    /** 推荐列表 */
    MyListView matchListView;
    /**
     * Past recommendations, filled by showHistoryList; item clicks go to HistoryItemClickListener.
     */
    MyListView historyListView;
    /** 服务ID */
    long serviceId;
    /**
     * Starts as the intent's srv_cd and is replaced by the server's srv_cd in initHeadValue;
     * requests send it only when serviceId is -1.
     */
    String serviceCode;
    /**
     * Null until initHeadValue runs, so the bought panel and buy screens get a null name if tapped
     * before the first response.
     */
    String serviceName;
    /** 规则详情H5链接 */
    String ruleDetail;
    /** 命中率说明 */
    String rateDesc;
    /** 购买服务请求码 */
    private int purchaseRequestCode = 5;
    /** 历史记录展示类型 */
    int rateMode = 1;
    /** 历史推荐记录 */
    RecommendHistoryAdapter historyAdapter;
    /**
     * Visible only in hit-rate mode (srv_cd "1").
     */
    LinearLayout statsLayout;
    /**
     * Visible only in monthly-profit mode (any srv_cd other than "1").
     */
    LinearLayout monthlyProfitLayout;
    /**
     * Hidden by showProfitChart once chart data arrives.
     */
    TextView chartEmptyText;
    LineChart02View profitChart;
    /**
     * Hidden in hit-rate mode, shown in monthly-profit mode.
     */
    LinearLayout chartPanel;
    /**
     * Second copy of the original-price text; unlike originalPriceText it gets no strike-through
     * flag.
     */
    TextView bottomOriginalPriceText;
    /**
     * Set only for paid services; a free trial leaves its previous text.
     */
    TextView trialPriceText;
    /**
     * Hidden together with priceLayout for a free trial.
     */
    LinearLayout priceUnitLayout;
    /**
     * Hidden only when the service is bought and is a free trial; initHeadValue never makes it
     * visible again.
     */
    RelativeLayout subscribedLayout;
    /**
     * Shows the same label as buyText.
     */
    Button buyButton;
    /** 刷新Receiver */
    private BroadcastReceiver loginReceiver;
    /**
     * Both receivers share one InfoRefreshReceiverCallback and must be unregistered in onDestroy.
     */
    private BroadcastReceiver logoutReceiver;


    @Override
    public Integer getLayout()
    {
        return R.layout.activity_recommend_info;
    }

    /**
     * Must run before initData, because initHeadValue writes to every view found here and would
     * throw on any view still null.
     */
    @Override
    public void initView() {
        // mContent is used as the context for the receivers, the adapters and every startActivity
        // call, so it is set before any of them.
        mContent = this;
        // A fallback only; initHeadValue replaces it with the server's srv_rate_desc.
        rateDesc = getIntent().getStringExtra("srv_rate_desc");

        titleText = (TextView) findViewById(R.id.title_txt);
        // Blank until initHeadValue puts the service name here.
        titleText.setText("");
        ruleLinkText = (TextView) findViewById(R.id.rule_link_txt);

        nameText = (TextView) findViewById(R.id.i_1_recommend_targer);
        descText = (TextView) findViewById(R.id.i_3_type);

        originalPriceText = (TextView) findViewById(R.id.i_3_original_price);
        priceText = (TextView) findViewById(R.id.i_3_price);
        rateText = (TextView) findViewById(R.id.i_3_rate_value);
        priceUnitText = (TextView) findViewById(R.id.i_3_price_unit);
        boughtInfoText = (TextView) findViewById(R.id.i_3_bought);
        rateDescText = (TextView) findViewById(R.id.i_3_rate_des);
        freeImage = (ImageView) findViewById(R.id.id_free_icon);  //免费标识图

        priceLayout = (RelativeLayout) findViewById(R.id.i_3_bought_layout);
        boughtLayout = (RelativeLayout) findViewById(R.id.i_3_bought_panel);
        buyText =  (TextView) findViewById(R.id.id_buy);

        matchCountText = (TextView) findViewById(R.id.id_match_count);  //匹配记录
        emptyMatchText  =  (TextView) findViewById(R.id.id_empty_result_text);
        hitRateLayout = (LinearLayout) findViewById(R.id.id_match_layout);
        loginPromptLayout  =  (LinearLayout) findViewById(R.id.id_login_layout);  //登录提示区


        matchListView = (MyListView) findViewById(R.id.id_match_list);

        historyListView = (MyListView) findViewById(R.id.id_history_data_list);
        historyLoadingLayout = (LinearLayout) findViewById(R.id.id_history_loading);

        statsLayout = (LinearLayout) findViewById(R.id.id_history_stats_panel);
        monthlyProfitLayout = (LinearLayout) findViewById(R.id.id_monthly_profit_panel);
        chartEmptyText = (TextView) findViewById(R.id.id_chart_empty_txt);

        chartPanel = (LinearLayout) findViewById(R.id.i_3_rate_panel);

        profitChart = (LineChart02View) findViewById(R.id.id_line_chart);

        bottomOriginalPriceText = (TextView) findViewById(R.id.id_original_price_line01);
        trialPriceText = (TextView) findViewById(R.id.id_original_price_line02);
        priceUnitLayout = (LinearLayout) findViewById(R.id.id_padding_layout);
        subscribedLayout = (RelativeLayout) findViewById(R.id.id_balance_layout);
        buyButton = (Button) findViewById(R.id.id_buy_service_btn);

        // Both lists are set not focusable, so neither one takes focus from the rest of the
        // screen.
        historyListView.setFocusable(false);
        matchListView.setFocusable(false);


        findViewById(R.id.title_back_img).setOnClickListener(new FinishInfoClickListener(this));
        buyButton.setOnClickListener(this);
        boughtLayout.setOnClickListener(this);
        loginPromptLayout.setOnClickListener(this);
        ruleLinkText.setOnClickListener(this);
        historyListView.setOnItemClickListener(new HistoryItemClickListener(this));


        // One callback instance handles both the login and logout broadcasts, so both events get
        // the same handling.
        InfoRefreshReceiverCallback callback = new InfoRefreshReceiverCallback(this);
        loginReceiver = AndroidUtil.registerReceiver(mContent, "com.velsaren.qandroid.login.success", callback);
        logoutReceiver = AndroidUtil.registerReceiver(mContent, "com.velsaren.qandroid.loginout.success", callback);
    }

    @Override
    public void initData()
    {
        // -1 is the "no id" marker: when the extra is missing, requests fall back to srv_cd.
        serviceId = getIntent().getLongExtra("srv_id", -1);
        serviceCode = getIntent().getStringExtra("srv_cd");
        loadServiceInfo();
    }

    /**
     * 查询服务信息
     */
    final void loadServiceInfo() {
        HashMap<String, Object> params = new HashMap<>();
        // The id wins over the code; for example, an intent with only srv_cd "2" sends srv_cd=2,
        // while one with srv_id 7 sends srv_id=7 and no code.
        if(-1 != serviceId) {
            params.put("srv_id", serviceId);
        } else {
            params.put("srv_cd", serviceCode);
        }

        // The token is added only when logged in; anonymous users get the same request without it.
        if(!StringUtil.isEmpty(Config.getAccessToken())) {
            params.put("access_token", Config.getAccessToken());
        }
        // The response is parsed into RecommendInfoResponse and handed to InfoResponseCallback,
        // which holds this activity.
        OkHttpClientManager.getAsyn("/app-web/api/service/get_service", params, new InfoResponseCallback(this), RecommendInfoResponse.class);
    }

    /**
     * 显示服务头部信息，并请求匹配记录与历史分析数据
     */
    static void initHeadValue(RecommendInfoActivity activity, RecommendInfoResponse.RecommendInfoData data) {
        // With null data nothing on screen changes and no follow-up request is sent.
        if (data != null) {
            Log.i("initHeadValue", "cd\u503c -- " + data.srv_cd);
            // Replaces the intent's code so that later requests, the match adapter and the buy and
            // service screens use the server's value.
            activity.serviceCode = data.srv_cd;
            activity.serviceName = data.srv_name;
            activity.ruleDetail = data.rule_detail;
            // The link is hidden when there is no H5 URL, since tapping it would open WebActivity
            // with an empty url.
            if (StringUtil.isEmpty(activity.ruleDetail)) {
                activity.ruleLinkText.setVisibility(View.GONE);
            } else {
                activity.ruleLinkText.setVisibility(View.VISIBLE);
            }
            activity.titleText.setText(data.srv_name);
            activity.nameText.setText(data.srv_name);
            // The rate is cut to an int, not rounded: 87.9 is shown as "+87".
            activity.rateText.setText("+" + (int) data.srv_rate);
            // This default unit is kept for every unit_type other than 2 and 3.
            String unit = "\u5468";
            if (data.unit_type == 2) {
                unit = "\u6708";
            }
            if (data.unit_type == 3) {
                unit = "\u5e74";
            }
            activity.originalPriceText.setText("\u539f\u4ef7:" + data.original_price + "\u94bb\u77f3/" + unit);
            activity.bottomOriginalPriceText.setText("\u539f\u4ef7:" + data.original_price + "\u94bb\u77f3/" + unit);
            // 删除线 + 抗锯齿
            activity.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // Set again after setFlags, which already included ANTI_ALIAS_FLAG, so anti-aliasing
            // stays on.
            activity.originalPriceText.getPaint().setAntiAlias(true);
            String buyLabel;
            // A free trial needs both conditions: a zero price with any is_charge other than "0"
            // still shows the paid layout with price 0.
            if (data.srv_price == 0 && data.is_charge != null && "0".equals(data.is_charge)) {
                buyLabel = "\u9650\u65f6\u514d\u8d39\u4f53\u9a8c";
                activity.freeImage.setVisibility(View.VISIBLE);
                activity.priceLayout.setVisibility(View.GONE);
                activity.priceUnitLayout.setVisibility(View.GONE);
            } else {
                activity.freeImage.setVisibility(View.GONE);
                activity.priceLayout.setVisibility(View.VISIBLE);
                activity.trialPriceText.setText("\u4f53\u9a8c\u4ef7:" + data.srv_price + "\u94bb\u77f3/" + unit);
                activity.priceText.setText("" + data.srv_price);
                activity.priceUnitLayout.setVisibility(View.VISIBLE);
                activity.priceUnitText.setText("\u94bb\u77f3/" + unit);
                buyLabel = "\u7acb\u5373\u8d2d\u4e70";
            }
            // The bottom button and the top buy text always carry the same label.
            activity.buyButton.setText(buyLabel);
            activity.buyText.setText(buyLabel);
            // Replaces the intent's value; when it is empty, each mode below falls back to its own
            // default label.
            activity.rateDesc = data.srv_rate_desc;
            // rateMode is set here, before the analysis request goes out, because showHistoryList
            // passes it to RecommendHistoryAdapter to pick the row layout.
            if ("1".equals(data.srv_cd)) {
                activity.chartPanel.setVisibility(View.GONE);
                activity.hitRateLayout.setVisibility(View.VISIBLE);
                activity.statsLayout.setVisibility(View.VISIBLE);
                activity.monthlyProfitLayout.setVisibility(View.GONE);
                activity.rateMode = 1;
                activity.rateDescText.setText(StringUtil.isEmpty(activity.rateDesc) ? "\u5e73\u5747\u547d\u4e2d\u7387" : activity.rateDesc);
                // Match records are requested only for a bought service; without a token the match
                // list is hidden and the login prompt shown instead.
                if (1 == data.is_bought) {
                    if (StringUtil.isEmpty(Config.getAccessToken())) {
                        activity.matchListView.setVisibility(View.GONE);
                        activity.loginPromptLayout.setVisibility(View.VISIBLE);
                    } else {
                        activity.loginPromptLayout.setVisibility(View.GONE);
                        HashMap<String, Object> matchParams = new HashMap<>();
                        // Same id-before-code rule as loadServiceInfo.
                        if (-1L != activity.serviceId) {
                            matchParams.put("srv_id", activity.serviceId);
                        } else {
                            matchParams.put("srv_cd", activity.serviceCode);
                        }
                        matchParams.put("access_token", Config.getAccessToken());
                        // The token is always sent here because this branch runs only when a token
                        // exists.
                        OkHttpClientManager.getAsyn("/app-web/api/service/qry_srv_matchs", matchParams, new BoughtMatchesCallback(activity),
                                YetServiceResponse.class);
                    }
                }
            } else {
                activity.hitRateLayout.setVisibility(View.GONE);
                activity.chartPanel.setVisibility(View.VISIBLE);
                activity.statsLayout.setVisibility(View.GONE);
                activity.monthlyProfitLayout.setVisibility(View.VISIBLE);
                activity.rateMode = 2;
                activity.rateDescText.setText(StringUtil.isEmpty(activity.rateDesc) ? "\u6708\u5747\u76c8\u5229" : activity.rateDesc);
            }
            // This runs after the mode block, so for a bought service the login prompt ends hidden
            // even when the branch above showed it for a missing token.
            if (1 == data.is_bought) {
                activity.loginPromptLayout.setVisibility(View.GONE);
                activity.boughtLayout.setVisibility(View.VISIBLE);
                // effect_date and expire_date are epoch milliseconds; the range is printed as
                // yyyy.MM.dd followed by -MM.dd, so the expiry year is not shown.
                activity.boughtInfoText.setText("\u6211\u5df2\u8ba2\u8d2d" + data.srv_name + "("
                        + DateUtil.format(new Date(data.effect_date), "yyyy.MM.dd")
                        + DateUtil.format(new Date(data.expire_date), "-MM.dd") + ")");
                // Unlike the check above, this one skips the null test on is_charge; "0".equals is
                // already false for null.
                if (data.srv_price == 0 && "0".equals(data.is_charge)) {
                    activity.subscribedLayout.setVisibility(View.GONE);
                }
            } else {
                activity.loginPromptLayout.setVisibility(View.VISIBLE);
                activity.boughtLayout.setVisibility(View.GONE);
            }
            activity.descText.setText(data.srv_desc);
            // Built-in descriptions exist only for codes "1", "2" and "3"; any other code with an
            // empty srv_desc keeps the empty text.
            if (StringUtil.isEmpty(data.srv_desc)) {
                if ("1".equals(data.srv_cd)) {
                    // AppConstant.isInfoPackage picks one of two wordings for code "1".
                    if (AppConstant.isInfoPackage) {
                        activity.descText.setText("\u9ad8\u547d\u4e2d\u7387\u578b\u4ea7\u54c1\uff0c\u767e\u76c8\u8db3\u7403\u793e\u533a\u72ec\u5bb6\u6570\u636e\u8fd0\u7b97\uff0c\u5468\u547d\u4e2d\u7387\u6700\u9ad8\u53ef\u8fbe90%");
                    } else {
                        activity.descText.setText("\u9ad8\u547d\u4e2d\u7387\u578b\u4ea7\u54c1\uff0c\u767e\u76c8\u8db3\u7403\u72ec\u5bb6\u6570\u636e\u8fd0\u7b97\uff0c\u5468\u547d\u4e2d\u7387\u6700\u9ad8\u53ef\u8fbe90%");
                    }
                } else if ("2".equals(data.srv_cd)) {
                    activity.descText.setText("\u7a33\u5b9a\u6536\u76ca\u578b\u4ea7\u54c1\uff0c\u957f\u671f\u5747\u6ce8\uff0c\u8fd19\u4e2a\u6708\u76c8\u5229\u8d85\u8fc750\u573a");
                } else if ("3".equals(data.srv_cd)) {
                    activity.descText.setText("\u9ad8\u6536\u76ca\u578b\u4ea7\u54c1\uff0c\u9700\u8981\u5145\u8db3\u8d44\u91d1\uff0c\u5747\u6ce8\u52ff\u7ffb\u500d\uff0c\u8fd16\u4e2a\u6708\u76c8\u5229\u8d85\u8fc755\u573a");
                }
            }
            // The analysis request goes out for every non-null response, logged in or not, and
            // sends no token.
            HashMap<String, Object> analysisParams = new HashMap<>();
            if (-1L != activity.serviceId) {
                analysisParams.put("srv_id", activity.serviceId);
            } else {
                analysisParams.put("srv_cd", activity.serviceCode);
            }
            OkHttpClientManager.getAsyn("/app-web/api/service/qry_srv_analysis", analysisParams, new ServiceAnalysisCallback(activity),
                    RecommendHistoryResponse.class);
        }
    }

    /**
     * 显示已订购服务的匹配记录
     */
    static void showMatchList(RecommendInfoActivity activity, List list) {
        // Hides the empty-result text and login prompt, so an empty list still shows the list view
        // with a count of zero.
        activity.loginPromptLayout.setVisibility(View.GONE);
        activity.emptyMatchText.setVisibility(View.GONE);
        activity.matchListView.setVisibility(View.VISIBLE);
        // A new adapter is built on each call; the service code is passed so rows can depend on
        // it.
        MatchListAdapter matchAdapter = new MatchListAdapter(activity.mContent);
        matchAdapter.setData(list);
        matchAdapter.setServiceCode(activity.serviceCode);
        activity.matchListView.setAdapter(matchAdapter);
        // list must be non-null, because its size goes into the count text.
        activity.matchCountText.setText("(\u5171" + list.size() + "\u573a)");
    }

    /**
     * 显示历史推荐记录
     */
    static void showHistoryList(RecommendInfoActivity activity, List list) {
        // Replaces any earlier adapter; rateMode must already be set by initHeadValue.
        activity.historyAdapter = new RecommendHistoryAdapter(activity.mContent, activity.rateMode);
        activity.historyAdapter.setItems(list);
        activity.historyListView.setAdapter(activity.historyAdapter);
        // The loading layout stays visible until history data arrives.
        activity.historyLoadingLayout.setVisibility(View.GONE);
    }

    /**
     * 绘制月度盈利曲线
     */
    static void showProfitChart(RecommendInfoActivity activity, List list) {
        activity.chartEmptyText.setVisibility(View.GONE);
        activity.profitChart.setVisibility(View.VISIBLE);
        List<String> dateLabels = new ArrayList<>();
        LinkedList<Double> rates = new LinkedList<>();
        // Starting at 0 means that if every rate is 0 or less, maxRate stays 0 and maxIndex stays
        // 0.
        double maxRate = 0.0;
        int maxIndex = 0;
        for (int index = 0; index < list.size(); index++) {
            RecommendHistoryResponse.DayDatas dayData = (RecommendHistoryResponse.DayDatas) list.get(index);
            // A strict comparison keeps the first index when two months share the highest rate.
            if (dayData.srv_rate > maxRate) {
                maxRate = dayData.srv_rate;
                maxIndex = index;
            }
            rates.add(Double.valueOf(dayData.srv_rate));
            // start_time is epoch milliseconds, turned into a year/month axis label.
            dateLabels.add(DateUtil.format(new Date(dayData.start_time), "yyyy/MM"));
        }
        // 纵轴刻度步长，按最大值取整
        double axisStep = 5.0;
        // The step is a third of the max, rounded down to a whole hundred (over 1000) or ten (100
        // to 1000), plus one more unit. For example, max 1500 gives 500 - 0 + 100 = 600; max 250
        // gives 83.33 - 3.33 + 10 = 90; max 100 gives 33.33 - 3.33 + 10 = 40; below 100 the step
        // stays 5.
        if (maxRate > 1000.0) {
            axisStep = 100.0 + (maxRate / 3.0 - maxRate / 3.0 % 100.0);
        } else if (maxRate >= 100.0) {
            axisStep = 10.0 + (maxRate / 3.0 - maxRate / 3.0 % 10.0);
        }
        // maxIndex lets the chart mark the highest point.
        activity.profitChart.setChartData(dateLabels, rates, maxRate, axisStep, maxIndex);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the purchase screen with non-null data are handled; a cancelled screen
        // with no data is ignored.
        if(purchaseRequestCode == requestCode && null != data) {
            boolean buySuccess = data.getBooleanExtra("buySuccess", false);
            String jinbi = data.getStringExtra("jinbi");

            if(buySuccess) {
                if (!StringUtil.isEmpty(jinbi)) {
                    // The dialog appears only when the result carries a non-empty jinbi value.
                    AndroidUtil.showJinBiDialog(mContent, jinbi);
                }

                // RefreshInfoRunnable runs 2000 ms later on the Handler's thread. A Handler
                // created here with no arguments binds to the current thread's looper, which is
                // the main thread in onActivityResult.
                new Handler().postDelayed(new RefreshInfoRunnable(this), 2000);
            }
        }
    }



    @Override
    public void onSuccess(HttpAction action, JSON json) {

    }


    @Override
    protected void onDestroy() {
        // Null checks cover receivers that were never registered; both must be removed before
        // super.onDestroy.
        if(loginReceiver != null) {
            AndroidUtil.unregisterReceiver(mContent, loginReceiver);
        }

        if(logoutReceiver != null ) {
            AndroidUtil.unregisterReceiver(mContent, logoutReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The enter and exit tracing calls bracket the whole switch, so exit runs for every click,
        // including ids not listed.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.rule_link_txt:  //规则详情
                Intent intent = new Intent(mContent, WebActivity.class);
                intent.putExtra("url", ruleDetail);
                mContent.startActivity(intent);
                break;
            case R.id.i_3_bought_panel: //查看服务
                // With no token the user is sent to login instead.
                if (StringUtil.isEmpty(Config.getAccessToken())) { //未登录，跳转到登录界面
                    mContent.startActivity(new Intent(mContent, LoginIndexActivity.class));
                } else {
                    Intent serviceIntent = new Intent(mContent, YetServiceActivity.class);
                    // The id is sent as a string here ("-1" when only a code is known), but as a
                    // long to the purchase screen.
                    serviceIntent.putExtra("srv_id", "" + serviceId);
                    serviceIntent.putExtra("srv_cd", serviceCode);
                    serviceIntent.putExtra("srv_name", serviceName);
                    mContent.startActivity(serviceIntent);
                }
                break;
            // The login prompt and the buy button share one handler.
            case R.id.id_login_layout:
            case R.id.id_buy_service_btn:  //购买服务
                if (StringUtil.isEmpty(Config.getAccessToken())) { //未登录，跳转到登录界面
                    mContent.startActivity(new Intent(mContent, LoginIndexActivity.class));
                } else {
                    Intent buyIntent = new Intent(mContent, PurchaseChoicenessActivity.class);
                    buyIntent.putExtra("srv_id", serviceId);
                    buyIntent.putExtra("srv_cd", serviceCode);
                    buyIntent.putExtra("srv_name", serviceName);
                    // Started for a result with purchaseRequestCode so that onActivityResult can
                    // pick up the purchase outcome.
                    mContent.startActivityForResult(buyIntent, purchaseRequestCode);
                }
                break;

        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onPostCreate(Bundle paramBundle)
    {
        // Records the event under the simple class name before the superclass call.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName());
        super.onPostCreate(paramBundle);
    }

    @Override
    public void onPostResume()
    {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getSimpleName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // Reports that the activity started before the superclass call.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
        super.onStart();
    }


    @Override
    public void onStop() {
        // Reports that the activity stopped before the superclass call.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
        super.onStop();
    }
}
