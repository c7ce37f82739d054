/*
 * Builds one home-page block of expert cells for a given expertType and fills it from the server.
 * The constructors inflate the grid, attach an empty adapter and the item listener, then request
 * the data asynchronously. HomeExpertCallback later refills the shared experts list and swaps in a
 * new adapter. ExpertItemClickListener reads expertType, analysisType, experts and adapter
 * directly from this object. The panel's own onClick opens a web page chosen by expertType.
 */
package com.velsaren.qandroid.ui.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.HomeExpertResponse;
import com.velsaren.qandroid.io.http.response.SpecialistSearchResponse;
import com.velsaren.qandroid.ui.activity.MainActivity;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专家面板
 */

public final class HomeExpertPanel implements  View.OnClickListener {
    /**
     * 面板对应的View,添加到外层则引用 面板使用
     */
    public View view;
    /**
     * 内部菜单表格
     */
    MyGridView gridView;
    /**
     * 展示专家列表的适配器
     */
    ExpertGridAdapter adapter;
    /** 类型 */
    int expertType;
    /** 当前上下文的Activity */
    MainActivity activity;
    /**
     * 专家列表
     */
    List<SpecialistSearchResponse.QryExperts.ExpertData> experts = new ArrayList<SpecialistSearchResponse.QryExperts.ExpertData>();

    /**
     * 用于标记数据来源,0=app-web接口 1=forum接口
     */
    private int sourceType = 0;

    /**
     * Set from the response's ana_type and forwarded as the ana_type extra when the expand cell
     * opens a list screen; it is null until a response arrives.
     */
    String analysisType;

    /** 类型7的链接地址 */
    private String mtmjUrl = "/ny3G/game-byzq/recommend/mtmj.html";
    /** 类型9的链接地址 */
    private String cgyxUrl = "/ny3G/game-byzq/recommend/mtmj.html?type=cgyx";
    /** 其他类型的链接地址 */
    private String szgsUrl = "/ny3G/game-byzq/recommend/szgs.html";
    /** 当前类别的专用链接地址 */
    private String currentUrl = "";

    // 上下文变量
    Context context;

    /**
     * 构造
     *
     * @param context 上下文
     * @param expertType   专家类型
     */
    public HomeExpertPanel(Context context, int expertType) {
        this.context = context;
        // context must be a MainActivity because it is cast here; any other Context throws
        // ClassCastException.
        this.activity = (MainActivity) context;
        this.expertType = expertType;
        // initView runs before loadExperts so gridView and adapter exist before any response can
        // use them.
        initView();
        loadExperts();
    }

    /**
     * 构造专家模块,数据从forum接口获取
     *
     * @param context 上下文
     * @param expertType 专家类型
     * @param page 未使用
     */
    public HomeExpertPanel(Context context, int expertType, int page) {
        this.context = context;
        this.activity = (MainActivity) context;
        this.expertType = expertType;
        // A sourceType of 1 switches the request to the forum endpoint; page is never read.
        sourceType = 1;
        initView();
        loadExperts();
    }

    /**
     * 初始化UI
     */
    private void initView() {
        // Types 7 and 9 share one page and differ only by the type=cgyx query; every other type
        // uses the szgs page.
        if(7 == expertType) {
            currentUrl = mtmjUrl;
        } else if(9 == expertType) {
            currentUrl = cgyxUrl;
        } else {
            currentUrl = szgsUrl;
        }

        // 构造界面
        view = LayoutInflater.from(context).inflate(R.layout.view_home_expert, null);
        gridView = (MyGridView) view.findViewById(R.id.gridView_home_expert);
        // The adapter holds the same experts list that the callback later refills, and its third
        // argument is true only for type 7.
        adapter = new ExpertGridAdapter(context, experts, expertType == 7, this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(  new ExpertItemClickListener(this));

    }

    /**
     * 加载数据
     */
    private void loadExperts() {
        // 准备请求参数
        Map<String, Object> param = new HashMap<>();
        param.put("expert_type", expertType);
        // access_token is added only when one is stored, while expert_type is always sent.
        if(!StringUtil.isEmpty(Config.getAccessToken())) {
            param.put("access_token", Config.getAccessToken());
        }
        // 执行请求
        String requestURL;
        if(sourceType == 0) {
            requestURL = "/app-web/api/info/get_home_expert";
        } else {
            requestURL = "/forum/api/info/get_home_expert";
        }
        OkHttpClientManager.getAsyn(requestURL, param, new HomeExpertCallback(this), HomeExpertResponse.class);
    }

    /** 打开当前类别的链接页面 */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, WebActivity.class);
        // Config.getUrl is given the relative path picked in initView.
        intent.putExtra("url", Config.getUrl(currentUrl));
        context.startActivity(intent);
    }
}
