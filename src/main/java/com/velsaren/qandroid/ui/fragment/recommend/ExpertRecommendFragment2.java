/*
 * Shows a paged list of expert recommendations under a header, a grid of recommendation-type
 * buttons and a bar of filter tabs. initViews finds the views, builds the adapter over
 * recommendList, adds a loading footer, creates the three filter pop-ups and registers four
 * broadcast receivers. loadData resets pageIndex to "1", requests the header data and then the
 * first list page through loadExpertRecoms. onResponse merges each page into recommendList and
 * stores the next pageIndex, where "0" marks the end. The fields orderBy, recomType, isFree and
 * leagueId are the filter state that every list request reads.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MatchRecommendResponse;
import com.velsaren.qandroid.io.http.response.NewRecommendResponse;
import com.velsaren.qandroid.ui.activity.MainActivity;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import com.velsaren.qandroid.ui.fragment.circle.BloggerPageActivity;
import com.velsaren.qandroid.ui.fragment.newmatch.recommend.RecommendListAdapter;
import de.hdodenhof.circleimageview.CircleImageView;
import com.velsaren.widget.FixGridLayout;
import com.velsaren.qandroid.ui.widget.MyScrollView;
import com.velsaren.qandroid.ui.widget.NewRecommendCountFilterPopView;
import com.velsaren.qandroid.ui.widget.RecommendFilterPopView;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 专家推荐
 */
public class ExpertRecommendFragment2 extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private ListView listView;
    private RecommendListAdapter adapter;
    FixGridLayout gridLayout;
    LinearLayout filterLayout;
    CheckedTextView sortCheck1;
    CheckedTextView sortCheck2;
    CheckedTextView sortCheck3;
    CheckedTextView playCheck1;
    CheckedTextView playCheck2;
    CheckedTextView playCheck3;

    private BroadcastReceiver networkReceiver;
    private BroadcastReceiver agreeReceiver;
    private BroadcastReceiver logoutReceiver;
    private BroadcastReceiver loginReceiver;
    SwipeRefreshLayout refreshLayout;
    /**
     * This same list instance is handed to the adapter. It is cleared only when page "1" arrives
     * and is appended to otherwise.
     */
    private List<MatchRecommendResponse.MatchQryMatchRecoms.MatchRecoms> recommendList;

    private NewRecommendCountFilterPopView sortPopView;
    private NewRecommendCountFilterPopView playPopView;
    private RecommendFilterPopView categoryPopView;
    private Handler handler;
    private View headerView;
    private TextView backText;
    private MyScrollView scrollView;
    private LinearLayout listContainer;
    private ImageButton backButton;
    private TextView ruleText;
    CircleImageView avatarImage;
    TextView loginText;
    LinearLayout recomTypeLayout;
    private LinearLayout searchLayout;
    private LinearLayout userLayout;

    /**
     * The pop-up built from this array lists its items in this order.
     */
    private String[] sortItems = new String[]{"时间", "胜率", "盈利", "价格大到小", "价格小到大"};
    private String[] playItems = new String[]{"全部玩法", "竞彩单关", "竞彩亚盘", "大小球"};
    String[] categoryItems = new String[]{"分类", "竞彩", "亚盘", "大小球"};
    /**
     * Always sent as order_by.
     */
    int orderBy = 0;  //排序
    /**
     * Sent as recom_type only when greater than 0, so 0 leaves the play type unfiltered.
     */
    int recomType = 0; //玩法
    /**
     * Sent as is_free only when 0 or more, so the default -1 leaves it out of the request.
     */
    int isFree = -1; //是否免费
    /**
     * Set true when a list request starts, and false again on a response or an error.
     */
    boolean loading = false;

    /**
     * Page to request next. Set to "1" by loadData, replaced by the server's page_index after each
     * response, and set to "0" once there is no more data.
     */
    String pageIndex = "1";
    private int pageSize = 10;
    private View loadingLayout;
    ProgressBar loadingProgress;
    TextView loadingText;
    ImageView loadingIcon;
    String leagueId; //联赛id
    /**
     * Height of the recommendation-type area, computed in addRecomTypes. switchFilter scrolls to
     * this offset, so it stays 0 until types have loaded.
     */
    int listHeight = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_expert_recommend;
    }

    /**
     * Views must be found before listeners are attached and before the adapter is created, because
     * later steps use the fields set here.
     */
    @SuppressLint("HandlerLeak")
    @Override
    public final void initViews() {
        // 标题
        backButton = (ImageButton) findView(R.id.Common_Back_Img_Button);
        backText = (TextView) findView(R.id.Common_Back_Text_Button);
        findView(R.id.Common_Title_Text_View);
        userLayout = (LinearLayout) findView(R.id.header_login_layout);
        avatarImage = (CircleImageView) findView(R.id.header_login_avatar_iv);
        loginText = (TextView) findView(R.id.header_login_name_tv);
        ruleText = (TextView) findView(R.id.header_login_rule_tv);
        searchLayout = (LinearLayout) findView(R.id.recommend_header_seacher_layout);

        headerView = findView(R.id.common_header_view);
        // 主体部分
        scrollView = (MyScrollView) findView(R.id.expert_recomd_content_scroll);
        listContainer = (LinearLayout) findView(R.id.expert_recomd_list_layout);
        gridLayout = (FixGridLayout) findView(R.id.expert_recomd_flow_gridlayout);
        recomTypeLayout = (LinearLayout) findView(R.id.new_expert_recomd_type_list_layout);
        // Hidden until addRecomTypes receives a non-empty list.
        recomTypeLayout.setVisibility(View.GONE);
        gridLayout.setSpacing(0, AndroidUtil.dp2px(activity, 8));
        filterLayout = (LinearLayout) findView(R.id.expert_recomd_filter_layout);
        sortCheck1 = (CheckedTextView) findView(R.id.expert_recomd_sort_1_ctv);
        sortCheck2 = (CheckedTextView) findView(R.id.expert_recomd_sort_2_ctv);
        sortCheck3 = (CheckedTextView) findView(R.id.expert_recomd_sort_3_ctv);
        playCheck1 = (CheckedTextView) findView(R.id.expert_recomd_play_1_ctv);
        playCheck2 = (CheckedTextView) findView(R.id.expert_recomd_play_2_ctv);
        playCheck3 = (CheckedTextView) findView(R.id.expert_recomd_play_3_ctv);

        recommendList = new ArrayList<>();
        listView = (ListView) findView(R.id.recommend_expert_recomd_pull_to_refresh);
        // The adapter shares recommendList, so onResponse edits the list in place and then calls
        // setData.
        adapter = new RecommendListAdapter(activity, recommendList, 1, true);
        listView.setAdapter(adapter);
        listView.setFocusable(false);
        // 加载中提示
        loadingLayout = LayoutInflater.from(activity).inflate(R.layout.common_loading_layout, null);
        loadingLayout.setBackgroundResource(R.color.bg);
        loadingProgress = (ProgressBar) loadingLayout.findViewById(R.id.common_progress_progressbar);
        loadingProgress.setVisibility(View.VISIBLE);
        loadingText = (TextView) loadingLayout.findViewById(R.id.common_loading_iv);
        loadingIcon = (ImageView) loadingLayout.findViewById(R.id.common_loading_icon_iv);
        loadingIcon.setVisibility(View.GONE);
        loadingText.setText("正在加载数据...");
        loadingText.setVisibility(View.VISIBLE);
        listContainer.addView(loadingLayout);

        refreshLayout = (SwipeRefreshLayout) findView(R.id.recommend_pull_to_refresh);
        refreshLayout.setColorSchemeResources(android.R.color.holo_orange_light);
        refreshLayout.setOnRefreshListener(this);

        backButton.setOnClickListener(this);
        backText.setOnClickListener(this);
        loginText.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        ruleText.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        userLayout.setOnClickListener(this);



        findView(R.id.expert_recomd_sort_1_layout).setOnClickListener(this);
        findView(R.id.expert_recomd_play_1_layout).setOnClickListener(this);
        findView(R.id.expert_recomd_sort_2_layout).setOnClickListener(this);
        findView(R.id.expert_recomd_play_2_layout).setOnClickListener(this);
        findView(R.id.expert_recomd_sort_3_layout).setOnClickListener(this);
        findView(R.id.expert_recomd_play_3_layout).setOnClickListener(this);
        listView.setOnItemClickListener(adapter);
        adapter.setItemListener(new RecommendItemListener(this));

        scrollView.setScrollViewListener(new ExpertScrollListener(this));

        // Both pop-ups get the filter listeners bound to this fragment. The sort pop-up shows
        // sortItems and the play pop-up shows playItems.
        sortPopView = new NewRecommendCountFilterPopView(activity, sortItems, new SortFilterListener(this), 0);
        playPopView = new NewRecommendCountFilterPopView(activity, playItems, new PlayFilterListener(this), 0);


        categoryPopView = new RecommendFilterPopView(activity, new CategoryFilterListener(this), screenHeight);



        // All four receivers registered here are unregistered in onDestroy, so adding one means
        // adding its unregister call there too.
        loginReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.qandroid.login.success", new LoginSuccessListener(this));
        logoutReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.qandroid.loginout.success", new LogoutSuccessListener(this));
        agreeReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.do_agree_success", new AgreeSuccessListener(this));
        networkReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.network_success", new NetworkSuccessListener(this));

        loginText.setEnabled(true);

        // Created last; onResponse sends message 0 to it on every list response.
        handler = new ExpertRecommendHandler(this);

    }

    /**
     * Resets paging first, so the list request made below asks for page 1 and its response
     * replaces the list. The header and list requests are both asynchronous and may complete in
     * either order.
     */
    @Override
    public final void loadData() {
        pageIndex = "1";
        // 加载页头信息
        HashMap<String, Object> params = new HashMap<>();
        params.put("app_version", AndroidUtil.getVerCode(activity));
        params.put("s_m", "Android");
        OkHttpClientManager.getAsyn("/app-web/api/recom/get_recom_home", params, new RecommendHomeCallback(this), NewRecommendResponse.class);
        // 加载列表数据
        loadExpertRecoms();
    }

    /**
     * Builds the query from the filter fields. Example: recomType 0, leagueId empty, isFree -1 and
     * no token send only order_by, page_size and page_index.
     */
    final void loadExpertRecoms() {
        loading = true;
        // 加载列表数据
        HashMap<String, Object> paramas2 = new HashMap<>();
        if (!StringUtil.isEmpty(Config.getAccessToken())) {
            paramas2.put("access_token", Config.getAccessToken());
        }
        if (recomType > 0) {
            paramas2.put("recom_type", recomType);
        }
        if (!StringUtil.isEmpty(leagueId)) {
            paramas2.put("league_id", leagueId);
        }
        paramas2.put("order_by", orderBy);
        if (isFree >= 0) {
            paramas2.put("is_free", isFree);
        }
        paramas2.put("page_size", pageSize);
        paramas2.put("page_index", pageIndex);

        // Uses the inherited callback, unlike the header request, which uses
        // RecommendHomeCallback.
        OkHttpClientManager.getAsyn("/app-web/api/recom/qry_expert_recoms", paramas2, callback, NewRecommendResponse.class);

    }

    @Override
    protected final void onResponse(Object result) {
        NewRecommendResponse headerResult = (NewRecommendResponse) result;
        handler.sendEmptyMessage(0);

        // 加载主体内容
        loading = false;
        if (activity != null) {
            if (headerResult != null && headerResult.qry_expert_recoms != null && headerResult.qry_expert_recoms.data != null) {
                // Page "1" replaces the old rows, and any other page is appended to them.
                if ("1".equals(pageIndex)) {
                    recommendList.clear();
                }
                recommendList.addAll(headerResult.qry_expert_recoms.data);
                // Example: after a request for page "1", a page_index of "2" makes the next
                // request ask for page 2. An empty page_index, or a missing data list, sets "0".
                if (!StringUtil.isEmpty(headerResult.qry_expert_recoms.page_index)) {
                    pageIndex = headerResult.qry_expert_recoms.page_index;
                } else {
                    pageIndex = "0";
                }
            } else {
                pageIndex = "0";
            }
            adapter.setData(recommendList, null, true);
            AndroidUtil.setListViewHeight(listView);
            // Only the "0" end marker changes the footer here; otherwise it keeps whatever state
            // it had.
            if (pageIndex.equals("0")) {
                // 刷新底部加载更多布局 - 没有更多数据
                showNoMoreData();
            }
        }

    }

    @Override
    public final void reload() {
        loadData();
    }

    /**
     * Returns early when the activity is missing or finishing, so the footer views are not touched
     * after the screen closes.
     */
    private void showNoMoreData() {
        if (activity == null || activity.isFinishing()) return;
        loadingProgress.setVisibility(View.GONE);
        loadingText.setText("暂无更多数据！");
        loadingText.setVisibility(View.VISIBLE);
        loadingIcon.setVisibility(View.GONE);
    }

    // 添加推荐类型按钮（每行四个），并记录该区域的高度
    static void addRecomTypes(ExpertRecommendFragment2 fragment, List<NewRecommendResponse.RecomType> list) {
        if (list != null && list.size() != 0) {
            fragment.recomTypeLayout.setVisibility(View.VISIBLE);
            fragment.gridLayout.removeAllViews();
            int itemWidth = fragment.screenWidth / 4 - 10;
            int itemHeight = 0;
            for (NewRecommendResponse.RecomType type : list) {
                LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(fragment.activity).inflate(R.layout.layout_expert_recomd_flow_gridlayout_item, null);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((LinearLayout) itemLayout.findViewById(R.id.expert_recomd_list_layout))
                        .getLayoutParams();
                layoutParams.width = itemWidth;
                itemLayout.setLayoutParams(layoutParams);
                itemLayout.setOnClickListener(fragment.new RecommendClickListener(type));
                TextView titleText = (TextView) itemLayout.findViewById(R.id.expert_recomd_type_title_tv);
                ImageView iconImage = (ImageView) itemLayout.findViewById(R.id.expert_recomd_type_icon_iv);
                titleText.setText(type.title);
                ImageLoader.getInstance().displayImage(type.pic, iconImage);
                fragment.gridLayout.addView(itemLayout);
                // Passing 0 for both specs measures the item unconstrained, which gives its
                // natural height before it is laid out.
                itemLayout.measure(0, 0);
                itemHeight = itemLayout.getMeasuredHeight();
            }
            int size = list.size();
            int rows = size / 4 + (size % 4 != 0 ? 1 : 0);
            fragment.listHeight = itemHeight * rows + (rows - 1) * AndroidUtil.dp2px(fragment.activity, 8.0F)
                    + AndroidUtil.dp2px(fragment.activity, 20.0F) + 5;
        }
    }

    // 始终返回 null
    static MainActivity getMainActivity(ExpertRecommendFragment2 fragment) {
        return null;
    }

    // 显示加载中提示
    static void showLoading(ExpertRecommendFragment2 fragment) {
        if (fragment.activity != null && !fragment.activity.isFinishing()) {
            fragment.loadingIcon.setVisibility(View.GONE);
            fragment.loadingProgress.setVisibility(View.VISIBLE);
            fragment.loadingText.setText("正在加载数据...");
            fragment.loadingText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected final boolean onLoadError(Exception e) {
        loading = false;
        showNoMoreData();

        refreshLayout.setRefreshing(false);
        return true;
    }


    @Override
    public void onDestroy() {
        // The receivers are unregistered before super.onDestroy runs.
        AndroidUtil.unregisterReceiver(activity, loginReceiver);
        AndroidUtil.unregisterReceiver(activity, logoutReceiver);
        AndroidUtil.unregisterReceiver(activity, agreeReceiver);
        AndroidUtil.unregisterReceiver(activity, networkReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.Common_Back_Img_Button:
            case R.id.Common_Back_Text_Button:
                activity.finish();
                break;
            case R.id.recommend_header_seacher_layout:
                activity.startActivity(new Intent(activity, SpecialistSearchActivity.class));
                break;
            case R.id.header_login_rule_tv:
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("url", Config.getRemoteWebHost() + "/app/web/expertRule.html");
                activity.startActivity(intent);
                break;
            // Clicks on the user area and the avatar are deliberately consumed with no action.
            case R.id.header_login_layout:
            case R.id.header_login_avatar_iv:
                break;
            // Opens the login screen only when no access token is stored.
            case R.id.header_login_name_tv:
                if (StringUtil.isEmpty(Config.getAccessToken())) {
                    activity.startActivity(new Intent(activity, LoginIndexActivity.class));
                }
                break;
            case R.id.expert_recomd_sort_1_layout:
                switchFilter(1, sortCheck1);
                break;
            case R.id.expert_recomd_sort_2_layout:
                switchFilter(2, sortCheck2);
                break;
            case R.id.expert_recomd_sort_3_layout:
                switchFilter(3, sortCheck3);
                break;
            case R.id.expert_recomd_play_1_layout:
                switchFilter(1, playCheck1);
                break;
            case R.id.expert_recomd_play_2_layout:
                switchFilter(2, playCheck2);
                break;
            case R.id.expert_recomd_play_3_layout:
                switchFilter(3, playCheck3);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * First scrolls the content down by listHeight, past the type grid. Each sort and play check
     * pair is toggled together so the two stay in the same state. The sort check decides whether
     * the pop-up is shown or dismissed. Index 1 drives playPopView, 2 drives sortPopView, and any
     * other index drives categoryPopView.
     */
    private void switchFilter(int index, CheckedTextView view) {
        scrollView.scrollTo(0, listHeight);
        if (index == 1) {
            sortCheck1.setChecked(!sortCheck1.isChecked());
            playCheck1.setChecked(!playCheck1.isChecked());
            if (sortCheck1.isChecked())
                playPopView.showAsDropDown(view);
            else
                playPopView.dismiss();
        } else if (index == 2) {
            sortCheck2.setChecked(!sortCheck2.isChecked());
            playCheck2.setChecked(!playCheck2.isChecked());
            if (sortCheck2.isChecked())
                sortPopView.showAsDropDown(view);
            else
                sortPopView.dismiss();
        } else {
            sortCheck3.setChecked(!sortCheck3.isChecked());
            playCheck3.setChecked(!playCheck3.isChecked());
            if (sortCheck3.isChecked())
                categoryPopView.showAsDropDown(view);
            else
                categoryPopView.dismiss();
        }
    }

    @Override
    public final void onRefresh() {
        loadData();
    }

    /**
     * An inner class, created per type button in addRecomTypes, that keeps the outer fragment and
     * the tapped type.
     */
    final class RecommendClickListener implements View.OnClickListener {
        private ExpertRecommendFragment2 fragment;
        private NewRecommendResponse.RecomType recomType;

        public RecommendClickListener(NewRecommendResponse.RecomType recomType) {
            this.fragment = ExpertRecommendFragment2.this;
            this.recomType = recomType;
        }

        @Override
        public final void onClick(View v) {
            Intent intent = null;
            int type;
            // A missing or non-numeric obj_type becomes -1, which matches no case, so the click
            // does nothing.
            try {
                type = Integer.parseInt(recomType.obj_type);
            }
            catch (Exception e) {
                type = -1;
            }

            String key = "";
            // Each type picks a target screen and the extra key for obj_id. For example, obj_type
            // "2" with obj_id "123" opens BloggerPageActivity with user_no "123". For type 1,
            // obj_id "1" opens JiepanActivity and any other value opens RecommendInfoActivity.
            switch (type) {
                case 0:
                    key = "url";
                    intent = new Intent(fragment.getActivity(), WebActivity.class);
                    break;
                case 1:
                    key = "srv_cd";
                    if ("1".equals(recomType.obj_id)) {
                        intent = new Intent(fragment.getActivity(), JiepanActivity.class);
                    } else {
                        intent = new Intent(fragment.getActivity(), RecommendInfoActivity.class);
                    }
                    break;
                case 2:
                    key = "user_no";
                    intent = new Intent(fragment.getActivity(), BloggerPageActivity.class);
                    break;
                case 3:
                    key = "ana_type";
                    intent = new Intent(fragment.getActivity(), ExpertDataActivity.class);
                    intent.putExtra("title", recomType.title);
                    intent.putExtra("tab_type", recomType.tab_type);
                    break;
                case 4:
                    key = "ana_type";
                    intent = new Intent(fragment.getActivity(), JingCaiOrMediumActivivity.class);
                    intent.putExtra("title", recomType.title);
                    break;
            }
            // Types outside 0 to 4 leave intent null, so nothing starts.
            if (null != intent) {
                intent.putExtra(key, recomType.obj_id);
                fragment.getActivity().startActivity(intent);
            }
        }
    }


}
