/*
 * Builds and refreshes a two-pane home screen. The top pane holds a banner carousel, service
 * shortcuts, a notice ticker, a hot-match pager, a featured guess with rooms, expert-recommended
 * matches and a note list; the bottom pane holds forum channel tabs. loadData posts one combined
 * query to /app-web/api/soo/common and draws the reply through renderHomeData, then starts the
 * JCPK and channel requests and two delayed runnables. renderHomeData fills hotMatches and
 * curTime, which renderMatches, applyMatchChanges and loadMatchChanges read and update. A single
 * handler re-posts autoScrollTask through resetAutoScroll and cancels it in onTabHidden. initViews
 * must run before anything is rendered, and the receivers it registers are released in
 * onDestroyView.
 */
package com.velsaren.qandroid.ui.fragment.home;

import android.app.Activity;
import android.content.Context;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.EquipmentRequest;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BannersEntity;
import com.velsaren.qandroid.io.http.response.ChannelItem;
import com.velsaren.qandroid.io.http.response.ChannelResponse;
import com.velsaren.qandroid.io.http.response.ExpertMatchResponse;
import com.velsaren.qandroid.io.http.response.HomeCommonResponse;
import com.velsaren.qandroid.io.http.response.HomePagerInfoNoteResponse;
import com.velsaren.qandroid.io.http.response.HotMatchResponse;
import com.velsaren.qandroid.io.http.response.JCPKResponse;
import com.velsaren.qandroid.io.http.response.MatchChangeData;
import com.velsaren.qandroid.io.http.response.MatchChangeResponse;
import com.velsaren.qandroid.io.http.response.MatchsEntity;
import com.velsaren.qandroid.io.http.response.MsgCountResposne;
import com.velsaren.qandroid.io.http.response.ServiceConfig;
import com.velsaren.qandroid.ui.MainApplication;
import com.velsaren.qandroid.ui.activity.MainActivity;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.ui.activity.usercenter.MessageActivity;
import com.velsaren.qandroid.ui.adapter.CommonFragmentAdapter;
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import com.velsaren.qandroid.ui.fragment.circle.BloggerPageActivity;
import com.velsaren.qandroid.ui.fragment.circle.HotNoteAdapter;
import com.velsaren.qandroid.ui.fragment.circle.HotNoteFragment;
import com.velsaren.qandroid.ui.fragment.circle.QuanZiFragment;
import com.velsaren.qandroid.ui.fragment.home.community.ChannelActivity;
import com.velsaren.qandroid.ui.fragment.home.community.ChannelManager;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.res.AppResource;
import com.velsaren.widget.AutoScrollTextView;
import com.velsaren.widget.MyListView;
import com.velsaren.widget.MyScrollView;
import com.velsaren.widget.tab.CategoryTabStrip;
import com.velsaren.widget.viewpager.CycleViewPager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own pull-to-refresh listener, where onRefresh reruns the full loadData, and its own
 * click listener, where onClick dispatches on the clicked view's id.
 */
public class NewHomePageFragment extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Enabled only while the top pane is shown: initViews copies topCheck's state, check_top turns
     * it on and check_bottom turns it off. Every render path and onLoadError clear its spinner.
     */
    SwipeRefreshLayout swipeRefresh;//下拉刷新
    private MyScrollView scrollView;
    private LinearLayout topLayout;//布局
    private LinearLayout bottomLayout;//布局
    private ImageView editImage;
    private BroadcastReceiver loginReceiver;//登录广播
    private BroadcastReceiver logoutReceiver;//退出登录广播
    private BroadcastReceiver networkReceiver;
    /**
     * Set from the value postAsyn returns in loadData. onLoadError redraws it when it is non-null,
     * so a failed request still leaves the last known content on screen.
     */
    private HomeCommonResponse homeData;//首页Banner、跑马灯、热门比赛数据
    /**
     * Set from the value getAsyn returns in loadInfoNotes, and redrawn by onLoadError in the same
     * way as homeData.
     */
    HomePagerInfoNoteResponse infoNoteData;
    //=====================专家导盘区域====================
    LinearLayout teamMatchLayout;//专家推荐赛事区域
    private MyListView noteList;//笔记列表
    private LinearLayout noticeLayout;
    private AutoScrollTextView noticeView;
    /**
     * The last non-empty ticker text array; it is replaced only when a reply carries at least one
     * text.
     */
    private String[] notices;
    private RelativeLayout gameLayout;
    /**
     * Five shortcut slots. serviceDividers has four entries, and divider k sits between slots k
     * and k+1.
     */
    private LinearLayout[] serviceItemLayouts;
    private LinearLayout serviceLayout;
    private TextView[] serviceTitles;
    private ImageView[] serviceIcons;
    private View[] serviceDividers;
    /**
     * Created in initViews and used only to post autoScrollTask. It is null before initViews,
     * which is why onTabHidden and resetAutoScroll check it.
     */
    private Handler handler;
    private ImageView topIcon;
    private ImageView bottomIcon;
    RelativeLayout loadingLayout;
    RelativeLayout msgRelativeLayout;
    ImageView msgIcon;
    private TextView infoTextView;
    /**
     * 专家导盘选择的标签
     */
    private CheckedTextView tabCheck0;
    /**
     * 专家导盘选择的标签
     */
    private CheckedTextView tabCheck1;
    /**
     * 专家导盘选择的标签
     */
    private CheckedTextView tabCheck2;
    // -----------比赛的布局--------
    private TextView gameCountText;
    private ViewPager gamePager;
    /**
     * One dot per hot-match page, at most three. renderMatches shows as many as there are matches,
     * and updateGameIndicator darkens the selected one.
     */
    private ImageView[] gameIndicators = new ImageView[3];
    private CycleViewPager bannerPager;
    private CheckedTextView topCheck;
    private CheckedTextView bottomCheck;
    private Button channelButton;
    // ==========这里是论坛======
    CategoryTabStrip tabStrip;
    ViewPager tabPager;
    CommonFragmentAdapter tabAdapter;
    // -----------房间布局-------------
    RelativeLayout roomsLayout;// 房间布局
    RelativeLayout room1Layout;
    RelativeLayout room2Layout;
    TextView roomCountText;
    TextView room1Title;
    TextView room2Title;
    TextView room1PlayText;
    TextView room2PlayText;
    TextView room1PrizeText;
    TextView room2PrizeText;
    ImageView room1Image;
    ImageView room2Image;
    // ----------最热竞彩PK-----------
    RelativeLayout jcpkLayout;//最热竞彩PK布局
    TextView jcpkTitleText;//竞彩数据的名称
    TextView jcpkTotalText;//竞猜总数
    TextView jcpkEndTimeText;//竞彩的截止时间
    TextView jcpkPrizeText;//竞彩的奖品
    ImageView jcpkImage;//最热竞彩PK图片
    // ----------专家推荐--------
    ViewPager expertPager;
    private UserViewPagerAdapter userPagerAdapter;
    private HotNoteAdapter homeMatchAdapter;
    private RelativeLayout noteContainer;
    private View noteDivider;
    /**
     * Request code for ChannelActivity. onActivityResult compares the returning code with it to
     * decide whether to rebuild the forum tabs.
     */
    private int channelRequestCode = 10071;
    /**
     * Server time from the last hot-match reply. It stays 0 until such a reply arrives, and
     * loadMatchChanges sends nothing while it is 0.
     */
    long curTime = 0L;
    /**
     * page_size for every hot-match query, both in loadData and in the refetch inside
     * applyMatchChanges.
     */
    int matchCount = 3;
    /**
     * Rebuilt on each render with a copy of the last banner in front and a copy of the first at
     * the end, so n banners give n + 2 views.
     */
    private List<ImageView> bannerViews = new ArrayList<ImageView>();
    /**
     * Pages of gamePager, one card view per hot match. It is cleared before each rebuild.
     */
    private List<View> matchCardViews = new ArrayList<View>();
    /**
     * The same list object is cleared and refilled by renderHomeData and edited in place by
     * applyMatchChanges, so its contents always reflect the latest reply plus live changes.
     */
    List<MatchsEntity> hotMatches = new ArrayList();
    private UserViewPagerAdapter gameAdapter;
    private long lastCurTime = 0L;
    /**
     * Given to bannerPager.setData with every banner render.
     */
    private CycleViewPager.BannerClickListener bannerListener = new BannerClickListener2(this);
    private MainActivity mainActivity;
    /**
     * Three expert-match rows. teamLines has two entries, and line k separates rows k and k+1.
     */
    RelativeLayout[] teamMatchItems = new RelativeLayout[3];
    TextView[] teamNameTexts = new TextView[3];
    private TextView[] teamAddTexts = new TextView[3];
    TextView[] teamZhongTexts = new TextView[3];
    TextView[] teamLeagueTexts = new TextView[3];
    TextView[] teamTeamTexts = new TextView[3];
    View[] teamLines = new View[2];
    /**
     * Indexed by expertPager's current page and sent as expert_type. Type 11, which is the third
     * page, makes BloggerClickListener pass isShiZhan as true.
     */
    Integer[] expertTypes = {7, 9, 11};
    /**
     * Forum channel fragments handed to CommonFragmentAdapter. renderChannels clears it only when
     * it is called with null while an adapter already exists.
     */
    List<Fragment> fragments = new ArrayList();
    /**
     * A single instance, so that handler.removeCallbacks in resetAutoScroll and onTabHidden can
     * find and cancel the pending post.
     */
    private Runnable autoScrollTask = new ScheduledRefreshRunnable(this);


    @Override
    public final int getLayoutId() {
        return R.layout.fragment_new_home;
    }

    public final void onRefreshRequested() {
    }

    @Override
    protected final boolean onLoadError(Exception e) {
        swipeRefresh.setRefreshing(false);
        if (activity != null) {
            if (homeData != null) {
                renderHomeData(homeData);
            }
            if (infoNoteData != null) {
                renderInfoNote(infoNoteData);
            }
        }
        return true;
    }

    @Override
    public final void initViews() {
        handler = new Handler();
        swipeRefresh = (SwipeRefreshLayout) findView(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_orange_light);
        swipeRefresh.setOnRefreshListener(this);
        topIcon = (ImageView) findView(R.id.iv_top_icon);
        bottomIcon = (ImageView) findView(R.id.iv_bottom_icon);
        scrollView = (MyScrollView) findView(R.id.sv);
        topLayout = (LinearLayout) findView(R.id.top_layout);
        bottomLayout = (LinearLayout) findView(R.id.bottom_layout);
        editImage = (ImageView) findView(R.id.iv_edit);
        editImage.setOnClickListener(this);
        editImage.setVisibility(View.GONE);
        loadingLayout = (RelativeLayout) findView(R.id.rl_loading_data);
        topCheck = (CheckedTextView) findView(R.id.check_top);
        bottomCheck = (CheckedTextView) findView(R.id.check_bottom);
        msgIcon = (ImageView) findView(R.id.iv_message_icon);
        msgRelativeLayout = (RelativeLayout) findView(R.id.rl_show_msg);
        msgRelativeLayout.setOnClickListener(this);
        findView(R.id.iv_buy_diamends).setOnClickListener(this);
        topCheck.setOnClickListener(this);
        bottomCheck.setOnClickListener(this);
        channelButton = (Button) findView(R.id.channel_button);
        channelButton.setOnClickListener(this);
        tabStrip = (CategoryTabStrip) findView(R.id.tab_strip);
        tabStrip.setShouldExpand(false);
        tabPager = (ViewPager) findView(R.id.pager);
        {
            // The banner is 0.375 of the screen width; for example, a 1080 px wide screen gives
            // 405 px.
            int h = (int) (screenWidth * 0.375);
            bannerPager = (CycleViewPager) getChildFragmentManager().findFragmentById(R.id.region_banners);
            bannerPager.setBannerHeight(h);
            // Stays hidden until renderHomeData receives at least one banner.
            bannerPager.setBannerVisible(false);
            bannerPager.setTouchListener(new HomeTouchListener(this));
        }
        // Looks up the five shortcut slots and four dividers by name, and hides them until data
        // arrives.
        initServiceViews();
        /*----------通知滚动布局---------*/
        noticeLayout = (LinearLayout) findView(R.id.rl_home_notice);
        noticeView = (AutoScrollTextView) findView(R.id.av_home_notice);
        // The ticker's text colour comes from R.color.app_orange.
        noticeView.setColor(activity.getResources().getColor(R.color.app_orange));
        /*----------赛事布局--------*/
        gameLayout = (RelativeLayout) findView(R.id.rl_home_match);
        gameCountText = (TextView) findView(R.id.tv_game_count);
        gamePager = (ViewPager) findView(R.id.vp_match);
        gameIndicators[0] = (ImageView) findView(R.id.iv_indicator_0);
        gameIndicators[1] = (ImageView) findView(R.id.iv_indicator_1);
        gameIndicators[2] = (ImageView) findView(R.id.iv_indicator_2);
        /*----------竞彩PK布局--------*/
        jcpkLayout = (RelativeLayout) findView(R.id.rl_jcpk);
        jcpkTotalText = (TextView) findView(R.id.tv_jcpk_total);
        jcpkTitleText = (TextView) findView(R.id.tv_jcpk_title);
        jcpkEndTimeText = (TextView) findView(R.id.tv_jcpk_time);
        jcpkPrizeText = (TextView) findView(R.id.tv_jcpk_prize);
        jcpkImage = (ImageView) findView(R.id.iv_jcpk);
        /*----------房间布局--------*/
        roomsLayout = (RelativeLayout) findView(R.id.rl_rooms);
        room1Layout = (RelativeLayout) findView(R.id.rl_room1);
        room2Layout = (RelativeLayout) findView(R.id.rl_room2);
        roomCountText = (TextView) findView(R.id.tv_game_room);
        room1Title = (TextView) findView(R.id.tv_room1_match);
        room2Title = (TextView) findView(R.id.tv_room2_match);
        room1PlayText = (TextView) findView(R.id.tv_room1_play);
        room2PlayText = (TextView) findView(R.id.tv_room2_play);
        room1PrizeText = (TextView) findView(R.id.tv_room1_prize);
        room2PrizeText = (TextView) findView(R.id.tv_room2_prize);
        room1Image = (ImageView) findView(R.id.iv_room1);
        room2Image = (ImageView) findView(R.id.iv_room2);
        /*---------专家推荐布局-------*/
        expertPager = (ViewPager) findView(R.id.vp_avatar);
        tabCheck2 = (CheckedTextView) findView(R.id.tab_check_2);
        tabCheck1 = (CheckedTextView) findView(R.id.tab_check_1);
        tabCheck0 = (CheckedTextView) findView(R.id.tab_check_0);
        {
            teamMatchLayout = (LinearLayout) findView(R.id.ll_tjmatch);
            // Looks up rows 0, 1 and 2 by name, such as rl_tjmatch0. The break at j == 2 comes
            // before the line lookup because only view_tj_line0 and view_tj_line1 exist, and
            // teamLines has length 2, so a third lookup would overflow the array.
            int j = 0;
            while (true) {
                teamMatchItems[j] = (RelativeLayout) findView(AppResource.getId(activity, "rl_tjmatch" + j));
                teamNameTexts[j] = (TextView) findView(AppResource.getId(activity, "tv_tj_name" + j));
                teamAddTexts[j] = (TextView) findView(AppResource.getId(activity, "tv_add" + j));
                teamZhongTexts[j] = (TextView) findView(AppResource.getId(activity, "tv_tj_zhong" + j));
                teamLeagueTexts[j] = (TextView) findView(AppResource.getId(activity, "tv_tj_league" + j));
                teamTeamTexts[j] = (TextView) findView(AppResource.getId(activity, "tv_tj_team" + j));
                if (j == 2) {
                    break;
                }
                teamLines[j] = findView(AppResource.getId(activity, "view_tj_line" + j));
                j++;
            }
        }
        /*---------笔记布局-------*/
        noteContainer = (RelativeLayout) findView(R.id.rl_note_recommend);
        noteDivider = findView(R.id.view_note_divider);
        noteList = (MyListView) findView(R.id.lv_note);
        homeMatchAdapter = new HotNoteAdapter(activity, null);
        noteList.setAdapter(homeMatchAdapter);
        noteList.setFocusable(false);
        findView(R.id.ll_home_expert);
        findView(R.id.rl_home_title);
        infoTextView = (TextView) findView(R.id.tv_title_home);
        // Info mode (AppConstant.isInfo) controls this title and, elsewhere, which shortcuts and
        // whether the ticker appear.
        infoTextView.setVisibility(AppConstant.isInfo ? View.VISIBLE : View.GONE);
        // Kept for onClick's match_moreTv branch; the hosting activity must be a MainActivity or
        // this cast throws.
        mainActivity = (MainActivity) getActivity();
        findView(R.id.match_moreTv).setOnClickListener(this);
        findView(R.id.rl_find_more_layout).setOnClickListener(this);
        findView(R.id.rl_ghome_game_search).setOnClickListener(this);
        tabCheck0.setOnClickListener(this);
        tabCheck1.setOnClickListener(this);
        tabCheck2.setOnClickListener(this);
        gameCountText.setOnClickListener(this);
        roomCountText.setOnClickListener(this);
        // Swiping the expert pager goes through onTabSelected, which syncs the tab checks and
        // requests matches for the new page's expert type.
        expertPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                NewHomePageFragment.this.onTabSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        scrollView.setScrollListener(new ScrollEnabledListener(this));
        // Keeps the dots in step with the hot-match page that is showing.
        gamePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                NewHomePageFragment.this.updateGameIndicator(position);
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        swipeRefresh.setEnabled(topCheck.isChecked());
        RefreshReceiverCallback receiver = new RefreshReceiverCallback(this);
        // Login and logout share one callback. All three receivers are unregistered in onDestroyView().
        loginReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.qandroid.login.success",
                receiver);
        logoutReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.qandroid.loginout.success",
                receiver);
        // The network broadcast gets its own callback, separate from the login and logout one.
        networkReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.network_success",
                new ResumeReceiverCallback(this));
        // Also sends the first expert-match request, for page 0 (type 7).
        initUserPager();
    }

    void initServiceViews() {
        // Resolves ids by name through AppResource: layout0..layout4, text0..text4, img0..img4 and
        // line0..line3. Everything starts hidden, and renderServiceItems or the info-mode branch
        // of renderHomeData fill and reveal it.
        serviceLayout = (LinearLayout) findView(R.id.service_layout);
        serviceLayout.setVisibility(View.GONE);
        serviceItemLayouts = new LinearLayout[5];
        serviceDividers = new View[4];
        serviceTitles = new TextView[5];
        serviceIcons = new ImageView[5];
        for (int i = 0; i < 5; i++) {
            serviceItemLayouts[i] = (LinearLayout) findView(AppResource.getResouceId(activity,
                    "layout" + i, "id"));
            serviceTitles[i] = (TextView) findView(AppResource.getResouceId(activity,
                    "text" + i, "id"));
            serviceIcons[i] = (ImageView) findView(AppResource.getResouceId(activity,
                    "img" + i, "id"));
            // Five slots need only four separators, so the last pass skips the line lookup.
            if (i < 4) {
                View view = findView(AppResource.getResouceId(activity, "line" + i, "id"));// 分割线
                serviceDividers[i] = view;
                view.setVisibility(View.GONE);
            }
        }

    }

    public final void onTabSelected(int position) {
        // The checks are updated for any position, but the pager moves and a reload happens only
        // for 0 to 2. For example, position 1 selects page 1 and requests expert_type 9.
        updateTabChecks(position);
        if (expertPager != null && position >= 0 && position < 3) {// 专家推荐赛事
            expertPager.setCurrentItem(position);
            loadExpertMatches();
        }
    }

    private void updateTabChecks(int position) {
        // Clears all three checks before setting one, so any position outside 0 to 2 leaves none
        // of them checked.
        tabCheck0.setChecked(false);
        tabCheck1.setChecked(false);
        tabCheck2.setChecked(false);
        if (position == 0) {
            tabCheck0.setChecked(true);
        } else if (position == 1) {
            tabCheck1.setChecked(true);
        } else if (position == 2) {
            tabCheck2.setChecked(true);
        }
    }

    public final void initUserPager() {
        // Builds one HomeExpertPanel view for each of the types 7, 9 and 11, in the same order as
        // expertTypes, so the page index maps to the type. An offscreen limit of 3 keeps all three
        // pages alive. The method then opens page 0 and loads its matches.
        updateTabChecks(0);
        List<View> pagers = new ArrayList<View>();
        pagers.add(new HomeExpertPanel(getActivity(), 7, 1).view);
        pagers.add(new HomeExpertPanel(getActivity(), 9, 1).view);
        pagers.add(new HomeExpertPanel(getActivity(), 11, 1).view);
        userPagerAdapter = new UserViewPagerAdapter(pagers);
        expertPager.setAdapter(userPagerAdapter);
        expertPager.setOffscreenPageLimit(3);
        expertPager.setCurrentItem(0);
        loadExpertMatches();
    }

    private void loadExpertMatches() {
        // expert_type comes from the current page; page 2, for example, sends 11. The reply is
        // handed to ExpertMatchCallback.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("expert_type", expertTypes[expertPager.getCurrentItem()]);
        OkHttpClientManager.getAsyn("/app-web/api/recom/get_expert_match", params,
                new ExpertMatchCallback(this),
                ExpertMatchResponse.class);// 加载专家推荐赛事
    }

    @Override
    protected final void onResponse(Object data) {
        renderHomeData((HomeCommonResponse) data);
    }

    @Override
    public final void loadData() {
        if (activity != null) {
            HashMap<String, Object> bannerParams = new HashMap<String, Object>();
            bannerParams.put("channel_no", AndroidUtil.getMetaData(activity));
            bannerParams.put("app_version", AndroidUtil.getVerName(activity));
            // The banner query carries the channel from the app's manifest metadata, the version
            // name and info_type 1.
            bannerParams.put("info_type", 1);
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("qry_info_banner", bannerParams);
            HashMap<String, Object> msgParams = new HashMap<String, Object>();
            msgParams.put("version", "v2");
            if (0L > 0L) {
                msgParams.put("cur_time", 0L);
            }
            params.put("qry_msg_srv", msgParams);
            HashMap<String, Object> matchParams = new HashMap<String, Object>();
            matchParams.put("page_index", "1");
            matchParams.put("page_size", matchCount);
            // The access token is added only while the user is logged in.
            if (!StringUtil.isEmpty(Config.getAccessToken())) {
                matchParams.put("access_token", Config.getAccessToken());
            }
            params.put("qry_hot_matchs", matchParams);
            Activity activity = NewHomePageFragment.this.activity;
            OkHttpClientManager.ResultCallback callback = NewHomePageFragment.this.callback;
            Gson gson = new Gson();
            // The body has the form
            // {"qry_info_banner":{...},"qry_msg_srv":{"version":"v2"},"qry_hot_matchs":{"page_index":"1","page_size":3,...}}.
            String json = !(gson instanceof Gson) ? gson.toJson(params)
                    : NBSGsonInstrumentation.toJson(gson, params);
            // postAsyn is given the key "newHomeData" and may return a response object. When it is
            // non-null it is drawn at once, apart from whatever later reaches callback.
            homeData = OkHttpClientManager.postAsyn(activity, "newHomeData", "/app-web/api/soo/common",
                    callback, HomeCommonResponse.class, json);
            if (homeData != null) {
                renderHomeData(homeData);
            }
            // These follow-up runnables go on new Handler instances, so onTabHidden and
            // resetAutoScroll, which only touch autoScrollTask on handler, never cancel them.
            // ReloadRunnable at 800 ms fires before AutoRefreshRunnable at 1000 ms.
            new Handler().postDelayed(new AutoRefreshRunnable(this), 1000L);
            // Sent with empty parameters; the reply goes to JcpkCallback.
            OkHttpClientManager.getAsyn("/forum/api/info/get_jcpk_info", new HashMap(),
                    new JcpkCallback(this), JCPKResponse.class);
            new Handler().postDelayed(new ReloadRunnable(this), 800L);
            // Also refreshes the forum channel tabs with every full reload.
            loadChannels();
        }

    }

    private void updateGameIndicator(int i) {
        // Resets all three dots to gray, then darkens dot i. i must be between 0 and 2, the length
        // of gameIndicators.
        for (ImageView view : gameIndicators) {
            view.setImageResource(R.color.gray_ccc);
        }
        gameIndicators[i].setImageResource(R.color.tran50_black);
    }

    private void renderInfoNote(HomePagerInfoNoteResponse data) {
        // Does nothing on a null response or a null get_home_info. Otherwise it replaces the
        // adapter's notes and shows the note block and its divider only when the adapter reports
        // at least one row.
        if (data != null && data.get_home_info != null) {
            HomePagerInfoNoteResponse.HomeInfo homeInfo = data.get_home_info;
            if (homeInfo != null) {
                noteList.setFocusable(false);
                homeMatchAdapter.setNotes(homeInfo.notes);
                homeMatchAdapter.notifyDataSetChanged();
                int noteCount = homeMatchAdapter.getCount();
                if (noteCount > 0) {
                    noteContainer.setVisibility(View.VISIBLE);
                    noteDivider.setVisibility(View.VISIBLE);
                } else {
                    noteContainer.setVisibility(View.GONE);
                    noteDivider.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public final void onStop() {
        // The ticker restarts in onResume and onTabShown.
        if (noticeView != null) {
            noticeView.stop();
        }
        super.onStop();
    }

    private void renderMatches(long cur) {

        for (ImageView view : gameIndicators) {
            view.setVisibility(View.GONE);
        }
        gameLayout.setVisibility(View.GONE);
        if (hotMatches != null && hotMatches.size() != 0 && activity != null) {
            updateGameIndicator(0);
            gameLayout.setVisibility(View.VISIBLE);
            // Without this clear, cards from earlier refreshes would remain as extra pages.
            matchCardViews.clear();
            int i = 0;
            for (MatchsEntity match : hotMatches) {
                // Only three dots exist, so matches beyond the third get a card but no dot.
                if (i < gameIndicators.length) {
                    gameIndicators[i].setVisibility(View.VISIBLE);
                }
                MatchCardView card = new MatchCardView(activity, match, cur);
                card.setCardClickListener(new MatchClickListener2(this, match));
                matchCardViews.add(card.getView());
                i++;
            }
            // A new adapter is set each time rather than notifying the old one, so the pager
            // starts again with the fresh card list.
            gameAdapter = new UserViewPagerAdapter(matchCardViews);
            gamePager.setAdapter(gameAdapter);
            gamePager.setOffscreenPageLimit(matchCardViews.size());
            // Restarts the 10 s timer once the new pages are in place.
            resetAutoScroll();
        }
    }

    //---------服务内容----------
    private void renderServiceItems() {
        // A fixed list of five shortcuts for the non-info layout. Slot positions follow the add
        // order below, not the construction order: slot 0 is 猜球大厅 (type 0), then 推荐市场 (3), 全民PK
        // (1), 娱乐场 (2) and 奖品兑换 (4).
        List<ServiceConfig> services = new ArrayList<ServiceConfig>();
        ServiceConfig service = new ServiceConfig();
        service.obj_id = "7DAY";
        service.obj_type = 0;
        service.title = "猜球大厅";
        service.res = R.drawable.ic_home_new_cqdt;
        ServiceConfig service1 = new ServiceConfig();
        service1.obj_id = "7";
        service1.obj_type = 1;
        service1.title = "全民PK";
        service1.res = R.drawable.ic_home_new_pk;
        ServiceConfig service2 = new ServiceConfig();
        service2.obj_id = "1";
        service2.obj_type = 2;
        service2.title = "娱乐场";
        service2.res = R.drawable.ic_home_new_ylc;
        ServiceConfig service3 = new ServiceConfig();
        service3.obj_id = "2";
        service3.obj_type = 3;
        service3.title = "推荐市场";
        service3.res = R.drawable.ic_home_new_tjsc;
        ServiceConfig service4 = new ServiceConfig();
        service4.obj_id = "2";
        service4.obj_type = 4;
        service4.title = "奖品兑换";
        service4.res = R.drawable.ic_home_new_jp;
        services.add(service);
        services.add(service3);
        services.add(service1);
        services.add(service2);
        services.add(service4);
        serviceLayout.setVisibility(View.GONE);
        if (services != null && services.size() != 0) {// 服务内容
            serviceLayout.setVisibility(View.VISIBLE);
            int i = 0;
            // Slot i gets a click listener built from the item's obj_type, plus its icon and
            // title.
            for (ServiceConfig item : services) {
                serviceItemLayouts[i].setOnClickListener(new ServiceItemClickListener(
                        item.obj_id, item.obj_type));
                serviceIcons[i].setBackgroundResource(item.res);
                serviceTitles[i].setText(item.title);
                // Reveals the divider before each slot after the first; five items show all four
                // dividers.
                if (i > 0) {// 分割线
                    serviceDividers[i - 1].setVisibility(View.VISIBLE);
                }
                i++;
            }
        }
    }

    /**
     * Keeps only obj_type; the id passed in is not stored. Type 0 opens the play page in the game
     * tab, 1 the PK index, 2 the H5 game entrance in WebActivity, 3 tab 3 of MainActivity and 4
     * the exchange mall in WebActivity. Any other value falls through the switch and does nothing.
     */
    final class ServiceItemClickListener implements View.OnClickListener {
        private NewHomePageFragment fragment = NewHomePageFragment.this;
        private int clickAction;

        public ServiceItemClickListener(String id, int obj_type) {
            clickAction = obj_type;
        }

        @Override
        public final void onClick(View view) {
            switch (clickAction) {
                case 0:
                    ((MainActivity) fragment.getActivity()).setGameFragmentUrl(Config.getPlayPage());
                    break;
                case 1:
                    ((MainActivity) fragment.getActivity()).setGameFragmentUrl(Config
                            .getUrl("/ny3G/game-byzq/game/index.html#page=pkIndex.html"));
                    break;
                case 3:
                    ((MainActivity) fragment.getActivity()).showTab(3);
                    break;
                case 2:// h5游戏
                    Intent intent = new Intent(fragment.getActivity(), WebActivity.class);
                    intent.putExtra("url", Config.getUrl("/h5game/entrance"));
                    fragment.startActivity(intent);
                    break;
                case 4:// 兑换
                    Intent intent2 = new Intent(fragment.getActivity(), WebActivity.class);
                    intent2.putExtra("url",
                            Config.getUrl("/ny3G/game-byzq/shangcheng/shoppingMall.html?type=DH"));
                    fragment.startActivity(intent2);
                    break;
            }

        }
    }

    public final void loadMsgCount() {
        // Runs only with an activity and a logged-in user. cur_time is the cached msg_crt_time
        // value, or "-1,-1,-1,-1" when nothing is cached. The request also carries the device code
        // and "Android", and the reply goes to MsgCountCallback.
        if (activity != null && !StringUtil.isEmpty(Config.getAccessToken())) {
            String crtTime = Config.getConfigCache(false, "msg_crt_time");
            HashMap<String, Object> params = new HashMap<String, Object>();
            if (!StringUtil.isEmpty(Config.getAccessToken())) {
                params.put("access_token", Config.getAccessToken());
            }
            params.put("d_t", EquipmentRequest.getDeviceCode(activity));
            params.put("s_m", "Android");
            params.put(
                    "cur_time",
                    StringUtil.isEmpty(crtTime) ? "-1,-1,-1,-1" : crtTime);
            OkHttpClientManager.postAsyn(activity, "/app-web/api/msg/get_count",
                    new MsgCountCallback(this), MsgCountResposne.class, params);
        }
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.match_moreTv: {//上分
                // In info mode this opens the recommendation view instead of the play page.
                if (AppConstant.isInfo) {
                    mainActivity.showRecommend();
                } else {
                    mainActivity.setGameFragmentUrl(Config.getPlayPage());
                }
                break;
            }
            case R.id.iv_edit: {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", Config.getUrl("/app/quanzi/edit.html"));
                getActivity().startActivity(intent);
                break;
            }
            case R.id.check_top: {
                // Shows the top pane, re-enables pull-to-refresh and hides the loading overlay and
                // the edit button.
                topLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
                topCheck.setChecked(true);
                bottomCheck.setChecked(false);
                swipeRefresh.setEnabled(true);
                loadingLayout.setVisibility(View.GONE);
                editImage.setVisibility(View.GONE);
                topIcon.setVisibility(View.VISIBLE);
                bottomIcon.setVisibility(View.GONE);
                break;
            }
            case R.id.check_bottom: {
                // Shows the forum pane and the edit button, and disables pull-to-refresh so that
                // swipes go to the forum lists. The loading overlay is left as it is.
                topLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                topCheck.setChecked(false);
                bottomCheck.setChecked(true);
                swipeRefresh.setEnabled(false);
                editImage.setVisibility(View.VISIBLE);
                topIcon.setVisibility(View.GONE);
                bottomIcon.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.rl_show_msg: {
                if (topCheck.isChecked()) {
                    // Request code 10012. onActivityResult reloads the message count after any
                    // result, which updates the dot.
                    startActivityForResult(new Intent(getActivity(), MessageActivity.class), 10012);
                } else {
                    startActivityForResult(new Intent(getActivity(), MessageActivity.class), 10012);
                }
                break;
            }
            case R.id.channel_button: {
                // The result comes back through onActivityResult, where the matching request code
                // rebuilds the channel tabs.
                startActivityForResult(new Intent(activity, ChannelActivity.class), channelRequestCode);
                getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
                break;
            }
            case R.id.rl_ghome_game_search: {//搜索
                Intent intent = new Intent(activity, HomeSearchActivity.class);
                activity.startActivity(intent);
                break;
            }
            case R.id.iv_buy_diamends: {//购买钻石
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("url", Config.getBuyDiamendPage() + "?from=APP");
                activity.startActivity(intent);
                break;
            }
            case R.id.rl_find_more_layout: {//更多
                break;
            }
            case R.id.tv_game_count: {
                ((MainActivity) getActivity()).setGameFragmentUrl(Config.getPlayPage());
                break;
            }
            case R.id.tv_game_room: {
                ((MainActivity) getActivity()).setGameFragmentUrl(Config
                        .getUrl("/ny3G/game-byzq/game/index.html#page=pkIndex.html"));
                break;
            }
            case R.id.tab_check_0: {
                // The three tab checks drive the same path as swiping the expert pager.
                onTabSelected(0);
                break;
            }
            case R.id.tab_check_1: {
                onTabSelected(1);
                break;
            }
            case R.id.tab_check_2: {
                onTabSelected(2);
                break;
            }
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Hands each reply to renderInfoNote. Errors are ignored, so the note block keeps whatever it
     * showed before.
     */
    final class HomeInfoCallback extends OkHttpClientManager.ResultCallback {
        private NewHomePageFragment fragment = NewHomePageFragment.this;

        HomeInfoCallback() {
        }

        @Override
        public final void onResponse(Object response) {
            HomePagerInfoNoteResponse data = (HomePagerInfoNoteResponse) response;
            fragment.renderInfoNote(data);
        }

        @Override
        public final void onError(Request request, Exception e) {
        }

    }

    //--------竞彩PK房间点击事件--------
    final class RoomClickListener implements View.OnClickListener {
        /**
         * Opens the PK room page in WebActivity, with the given id appended after roomId=. For
         * example, room "r5" gives ...prePlayList.html&roomId=r5.
         */
        private NewHomePageFragment fragment = NewHomePageFragment.this;
        private String roomUrl;

        public RoomClickListener(String roomId) {
            roomUrl = roomId;
        }

        @Override
        public final void onClick(View view) {
            Intent intent = new Intent(fragment.activity, WebActivity.class);
            intent.putExtra("url", Config
                    .getUrl("/ny3G/game-byzq/pkField/pkInside/index.html#page=prePlayList.html&roomId="
                            + roomUrl));
            fragment.startActivity(intent);
        }
    }

    //-----------跳转大V页面------
    final class BloggerClickListener implements View.OnClickListener {
        /**
         * Opens BloggerPageActivity with the extras user_no and isShiZhan.
         */
        private NewHomePageFragment fragment = NewHomePageFragment.this;
        private String userNo;
        private boolean isShiZhan;

        public BloggerClickListener(String itemId, boolean shizhan) {
            super();
            userNo = itemId;
            isShiZhan = shizhan;
        }

        @Override
        public final void onClick(View view) {
            Intent intent = new Intent(fragment.getActivity(), BloggerPageActivity.class);
            intent.putExtra("user_no", userNo);
            intent.putExtra("isShiZhan", isShiZhan);
            fragment.startActivity(intent);
        }
    }

    private void renderHomeData(HomeCommonResponse data) {
        // Clears the spinner even when data is null. Every section is skipped when its own field
        // is null, so a reply that carries only qry_hot_matchs, like the refetch in
        // applyMatchChanges, updates just the match block.
        swipeRefresh.setRefreshing(false);
        if (activity != null && data != null) {
            /*----------Banner图--------*/
            if (data.qry_info_banner != null) {
                List<BannersEntity> banners = data.qry_info_banner.data;
                bannerPager.setBannerVisible(false);
                // The carousel stays hidden when the banner list is null or empty.
                if (banners != null && banners.size() != 0) {
                    bannerPager.setBannerVisible(true);
                    bannerViews.clear();
                    // For banners A, B and C the views become C, A, B, C, A, while the banners
                    // list passed to setData stays A, B, C.
                    bannerViews.add(createBannerView(activity, banners.get(
                            banners.size() - 1).info_pic));
                    for (int i = 0; i < banners.size(); i++) {
                        bannerViews.add(createBannerView(activity, banners.get(i).info_pic));
                    }
                    bannerViews.add(createBannerView(activity, banners.get(0).info_pic));
                    bannerPager.enableLoop(true);
                    bannerPager.setData(bannerViews, banners,
                            bannerListener);
                    // Auto-scroll uses an interval of 3000 and bottom-aligned indicators.
                    bannerPager.startAutoScroll(true);
                    bannerPager.setInterval(3000);
                    bannerPager.alignIndicatorsBottom();
                }
            }
            if (AppConstant.isInfo) {
                // Info mode uses four shortcuts with types 4, 5, 1 and 1. The fifth slot and the
                // fourth divider keep the state initServiceViews gave them.
                List<ServiceConfig> services = new ArrayList<ServiceConfig>();
                ServiceConfig service1 = new ServiceConfig();
                service1.obj_id = "7DAY";
                service1.obj_type = 4;
                service1.title = "七天红人";
                service1.res = R.drawable.ic_home_new_7day;
                ServiceConfig service2 = new ServiceConfig();
                service2.obj_id = "7";
                service2.obj_type = 5;
                service2.title = "媒体名家";
                service2.res = R.drawable.ic_home_new_mtmj;
                ServiceConfig service3 = new ServiceConfig();
                service3.obj_id = "1";
                service3.obj_type = 1;
                service3.title = "竞彩解盘";
                service3.res = R.drawable.ic_home_new_jcjp;
                ServiceConfig service4 = new ServiceConfig();
                service4.obj_id = "2";
                service4.obj_type = 1;
                service4.title = "亚盘推荐";
                service4.res = R.drawable.ic_home_new_yptj;
                services.add(service1);
                services.add(service2);
                services.add(service3);
                services.add(service4);
                serviceLayout.setVisibility(View.GONE);
                if (services != null && services.size() != 0) {// 服务内容
                    serviceLayout.setVisibility(View.VISIBLE);
                    int i = 0;
                    for (ServiceConfig item : services) {
                        serviceItemLayouts[i].setOnClickListener(new ServiceItemClickListener(
                                item.obj_id, item.obj_type));
                        serviceIcons[i].setBackgroundResource(item.res);
                        serviceTitles[i].setText(item.title);
                        if (i > 0) {// 分割线
                            serviceDividers[i - 1].setVisibility(View.VISIBLE);
                        }
                        i++;
                    }
                }
            }
            if (!AppConstant.isInfo) {
                renderServiceItems();
            }
            /*--------跑马灯--------*/
            if (data.qry_msg_srv != null) {
                String[] texts = data.qry_msg_srv.obj_content;
                noticeLayout.setVisibility(View.GONE);
                // The ticker appears only outside info mode and only with at least one text. The
                // first text is set directly so something shows before scrolling starts.
                if (texts != null && texts.length > 0 && !(AppConstant.isInfo)) {
                    notices = texts;
                    noticeLayout.setVisibility(View.VISIBLE);
                    noticeView.setTexts(notices);
                    noticeView.setText(notices[0]);
                }
            }
            /*----------滚动赛事--------*/
            if (data.qry_hot_matchs != null) {
                // cur_time is read from the top level of the response, not from the match block.
                long cur = data.cur_time;
                HotMatchResponse.HotMatchEntity match = data.qry_hot_matchs;
                if (match != null && match.data != null) {
                    curTime = cur;
                    // Shows the total game_num, for example "共12场", which can exceed the number of
                    // cards loaded (page_size matchCount).
                    gameCountText.setText(new StringBuilder().append("共").append(match.game_num)
                            .append("场").toString());
                    // Clears and refills in place instead of replacing the list, so the list
                    // object stays the same one the other methods use.
                    hotMatches.clear();
                    hotMatches.addAll(match.data);
                    renderMatches(cur);
                    StringUtil.isEmpty(match.page_index);
                }
            }
        }
    }

    /** 轮播图的一页: the picture of the given url, filling the banner */
    static ImageView createBannerView(Context context, String url) {
        // The ImageLoader singleton fills the view asynchronously, so the view is returned before
        // its picture has loaded.
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.getInstance().displayImage(url, view);
        return view;
    }

    //--------最热竞彩PK及房间数据--------
    void renderJcpk(JCPKResponse.JCPKListEntity jcpk) {
        // Splits jcpk.data in place: items with obj_type 0 are guesses and are removed from the
        // response's own list, and the rest are rooms. The scan runs backwards so each removal
        // does not shift unvisited items.
        int i = 0;
        List<JCPKResponse.JCPKEntity> guesses = new ArrayList<JCPKResponse.JCPKEntity>();
        jcpkTotalText.setText("当前共" + jcpk.jc_total + "个竞猜");
        roomCountText.setText("共有" + jcpk.pk_total + "个房间");
        if (jcpk.data != null) {
            // 竞猜(obj_type为0)单独展示，其余为房间
            for (int j = jcpk.data.size() - 1; j >= 0; j--) {
                JCPKResponse.JCPKEntity item = jcpk.data.get(j);
                if (item.obj_type == 0) {
                    guesses.add(item);
                    jcpk.data.remove(j);
                }
            }
            // With no guess, the guess block keeps its previous visibility and content.
            if (guesses.size() > 0) {
                JCPKResponse.JCPKEntity guess = guesses.get(0);
                jcpkLayout.setVisibility(View.VISIBLE);
                jcpkTitleText.setText(guess.title);
                ImageLoader.getInstance().displayImage(guess.pic, jcpkImage);
                jcpkEndTimeText.setText("截止时间： " + guess.end_time);
                jcpkPrizeText.setText("奖池：" + guess.prize);
                jcpkLayout.setOnClickListener(new JcpkClickListener(this, jcpk));
            }
            // Only the first two rooms fill the two room cards; any further rooms are looped over
            // but not shown.
            if (jcpk.data != null && jcpk.data.size() != 0) {
                roomsLayout.setVisibility(View.VISIBLE);
                for (JCPKResponse.JCPKEntity room : jcpk.data) {
                    if (i == 0) {
                        room1Title.setText(room.title);
                        room1PlayText.setText("共  " + room.play_num + "人参与");
                        room1PrizeText.setText(room.prize);
                        ImageLoader.getInstance().displayImage(room.pic, room1Image);
                        room1Layout.setOnClickListener(new RoomClickListener(room.room_id));
                    }
                    if (i == 1) {
                        room2Title.setText(room.title);
                        room2PlayText.setText("共  " + room.play_num + "人参与");
                        room2PrizeText.setText(room.prize);
                        ImageLoader.getInstance().displayImage(room.pic, room2Image);
                        room2Layout.setOnClickListener(new RoomClickListener(room.room_id));
                    }
                    i++;
                }
            }
        }
    }

    //--------论坛频道--------
    void renderChannels(ArrayList channels) {
        // A null argument means the list is read from ChannelManager's stored user channels; in
        // that case any fragments already in the adapter are removed first. Each element must be a
        // ChannelItem, because of the unchecked cast below.
        if (tabAdapter != null && channels == null) {
            tabAdapter.removeFragments(fragments);
            fragments.clear();
        }
        List<String> titles = new ArrayList<String>();
        if (channels == null) {
            channels = (ArrayList) ChannelManager.getInstance(MainApplication.getInstance().getDbHelper())
                    .getUserChannels();
        }
        for (ChannelItem item : (ArrayList<ChannelItem>) channels) {
            titles.add(item.channelNote);
        }
        // Index 1 gets a QuanZiFragment and every other index a HotNoteFragment. For channels [X,
        // Y, Z] the result is HotNote(X), QuanZi(Y), HotNote(Z).
        for (int i = 0; i < titles.size(); i++) {
            if (i == 1) {
                fragments.add(new QuanZiFragment(((ChannelItem) channels.get(i)).channelId.intValue()));
            } else {
                fragments.add(new HotNoteFragment(((ChannelItem) channels.get(i)).channelId.intValue()));
            }
        }
        tabAdapter = new CommonFragmentAdapter(getChildFragmentManager(), titles, fragments);
        tabPager.setAdapter(tabAdapter);
        tabStrip.setViewPager(tabPager);
        // An offscreen limit equal to the number of tabs keeps every channel fragment alive.
        tabPager.setOffscreenPageLimit(fragments.size());
        // Re-enables the message button and hides the overlay, undoing what onActivityResult set
        // before this rebuild.
        msgRelativeLayout.setEnabled(true);
        loadingLayout.setVisibility(View.GONE);
    }

    //--------专家推荐赛事--------
    void renderExpertMatches(List matches) {
        // Hides all three rows and both lines, then fills one row per match. The list must hold at
        // most three matches, since rows are indexed directly.
        teamMatchLayout.setVisibility(View.VISIBLE);
        for (RelativeLayout item : teamMatchItems) {
            item.setVisibility(View.GONE);
        }
        for (View line : teamLines) {
            line.setVisibility(View.GONE);
        }
        for (int i = 0; i < matches.size(); i++) {
            MatchsEntity match = (MatchsEntity) matches.get(i);
            teamMatchItems[i].setVisibility(View.VISIBLE);
            teamNameTexts[i].setText(match.nick_name);
            teamZhongTexts[i].setText(match.tip);
            // The league colour is applied only to a value of the form "#RRGGBB", such as
            // "#FF8800" (7 characters); otherwise the row keeps its earlier colour.
            if (!StringUtil.isEmpty(match.l_style) && match.l_style.contains("#") && match.l_style.length() == 7) {
                teamLeagueTexts[i].setTextColor(Color.parseColor(match.l_style));
            }
            teamLeagueTexts[i].setText(match.l_name);
            teamTeamTexts[i].setText(match.h_name + " VS " + match.g_name);
            // isShiZhan is true only while the expert pager is on the page for type 11.
            teamMatchItems[i].setOnClickListener(new BloggerClickListener(match.user_no,
                    11 == expertTypes[expertPager.getCurrentItem()].intValue()));
            // Line i-1 is shown only when row i is filled, so one match shows no lines and three
            // matches show both.
            if (i - 1 >= 0) {
                teamLines[i - 1].setVisibility(View.VISIBLE);
            }
        }
    }

    void showMessageDot(int count) {
        // Any non-zero count, including a negative one, shows the message dot.
        if (count == 0) {
            msgIcon.setVisibility(View.GONE);
        } else {
            msgIcon.setVisibility(View.VISIBLE);
        }
    }

    //--------比赛实时变更--------
    void applyMatchChanges(List changes) {
        // For each change, every hot match with the same id is updated according to chg_type: 0
        // sets scores, 1 sets status, 2 sets red cards and 3 sets running time. The cards are then
        // rebuilt with the stored curTime. Any exception, such as a null match_id, abandons the
        // remaining changes and skips the re-render.
        try {
            for (MatchChangeData change : (List<MatchChangeData>) changes) {
                for (int i = 0; i < hotMatches.size(); i++) {
                    if (change.match_id.equals(hotMatches.get(i).m_id)) {
                        if (change.chg_type == 0) {
                            hotMatches.get(i).h_score = change.home_team_score;
                            hotMatches.get(i).g_score = change.guest_team_score;
                        } else if (change.chg_type == 1) {
                            hotMatches.get(i).status = change.status_cd;
                            // When a match ends, only the hot-match block is requested again and
                            // the reply goes to callback. renderHomeData skips every
                            // section whose field is null.
                            if (AndroidUtil.isMatchEnd(change.status_cd)) {
                                // 比赛结束后重新加载热门比赛
                                HashMap<String, Object> params = new HashMap<String, Object>();
                                HashMap<String, Object> matchParams = new HashMap<String, Object>();
                                matchParams.put("page_index", "1");
                                matchParams.put("page_size", matchCount);
                                if (!StringUtil.isEmpty(Config.getAccessToken())) {
                                    matchParams.put("access_token", Config.getAccessToken());
                                }
                                params.put("qry_hot_matchs", matchParams);
                                OkHttpClientManager.ResultCallback<HomeCommonResponse> callback = NewHomePageFragment.this.callback;
                                Gson gson = new Gson();
                                String json = !(gson instanceof Gson) ? gson.toJson(params)
                                        : NBSGsonInstrumentation.toJson(gson, params);
                                // This post has no cache key, so the only result is whatever
                                // reaches callback.
                                OkHttpClientManager.postAsyn("/app-web/api/soo/common", callback,
                                        HomeCommonResponse.class, json);
                            }
                        } else if (change.chg_type == 2) {
                            hotMatches.get(i).h_red_card = change.home_red_card;
                            hotMatches.get(i).g_red_card = change.guest_red_card;
                        } else if (change.chg_type == 3) {
                            hotMatches.get(i).r_time = change.running_time;
                        }
                    }
                }
            }
            // Rebuilding every card also resets the pager to its first page and restarts the
            // timer.
            renderMatches(curTime);
        } catch (Exception e) {
            // 变更数据异常时忽略
        }
    }

    void loadInfoNotes() {
        // Passes the cache key "infoNote". A non-null return value is drawn immediately, and
        // HomeInfoCallback draws the reply when it arrives.
        HashMap<String, Object> params = new HashMap<String, Object>();
        infoNoteData = OkHttpClientManager.getAsyn(activity, "infoNote", "/app-web/api/info/get_home_info",
                params, new HomeInfoCallback(), HomePagerInfoNoteResponse.class);
        if (infoNoteData != null) {
            renderInfoNote(infoNoteData);
        }
    }

    void loadChannels() {
        // The token is sent only when logged in; the reply goes to ChannelListCallback.
        HashMap<String, Object> params = new HashMap<String, Object>();
        if (!StringUtil.isEmpty(Config.getAccessToken())) {
            params.put("access_token", Config.getAccessToken());
        }
        OkHttpClientManager.getAsyn("/app-web/api/note/qry_note_channel", params, new ChannelListCallback(this),
                ChannelResponse.class);
    }

    void loadMatchChanges() {
        // Runs only when there are matches and a server time. The ids are joined with a leading
        // comma and then stripped: matches 101 and 102 give ",101,102", which becomes "101,102".
        if (hotMatches != null && hotMatches.size() != 0 && curTime != 0L) {
            String ids = "";
            int i = 0;
            for (MatchsEntity match : hotMatches) {
                if (i <= 2) {
                    ids = ids + "," + match.m_id;
                    i++;
                    continue;
                }
                return;
            }
            String matchIds = ids.length() > 1 ? ids.substring(1) : ids;
            HashMap<String, Object> params = new HashMap<String, Object>();
            // Asks for all four change types that applyMatchChanges handles, since the given
            // curTime.
            params.put("chg_types", "0,1,2,3");
            params.put("match_id", matchIds);
            params.put("cur_time", curTime);
            OkHttpClientManager.getAsyn("/app-web/api/match/qry_match_chg", params, new MatchChangeCallback(this),
                    MatchChangeResponse.class);
            // Restarts the 10 s timer after each change query.
            resetAutoScroll();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The message count is reloaded after every result, whatever the request code.
        loadMsgCount();
        if (channelRequestCode == requestCode) {
            // After the channel editor returns, the overlay shows and the message button is
            // disabled. renderChannels undoes both, and ReloadMatchesRunnable is posted with a 150
            // ms delay.
            loadingLayout.setVisibility(View.VISIBLE);
            msgRelativeLayout.setEnabled(false);
            new Handler().postDelayed(new ReloadMatchesRunnable(this), 150L);
        }
    }

    @Override
    public final void onResume() {
        // The ticker and the timer restart before super.onResume.
        if (noticeView != null) {
            noticeView.start();
        }
        resetAutoScroll();
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pausing stops the ticker and cancels the timer, just as leaving the tab does.
        onTabHidden();
    }

    /**
     * Unregisters the receivers from initViews. The null checks cover onDestroyView() running when they were
     * never registered.
     */
    @Override
    public final void onDestroyView() {
        // Each receiver is released through the same activity it was registered on.
        if (loginReceiver != null) {
            AndroidUtil.unregisterReceiver(activity, loginReceiver);
        }
        if (logoutReceiver != null) {
            AndroidUtil.unregisterReceiver(activity, logoutReceiver);
        }
        if (networkReceiver != null) {
            AndroidUtil.unregisterReceiver(activity, networkReceiver);
        }
        super.onDestroyView();
    }

    /** 切换回首页tab */
    public final void onTabShown() {
        // Undoes onTabHidden when the user returns to the home tab.
        if (noticeView != null) {
            noticeView.start();
        }
        resetAutoScroll();
    }

    public final void onTabHidden() {
        // Stops the ticker and cancels the pending autoScrollTask. Runnables posted on other
        // Handler instances are not affected.
        if (noticeView != null) {
            noticeView.stop();
        }
        if (handler != null) {
            handler.removeCallbacks(autoScrollTask);
        }
    }

    @Override
    public final void onRefresh() {
        // Pull-to-refresh repeats the full load, including the JCPK, channel and delayed requests.
        loadData();
    }

    final void resetAutoScroll() {
        // Removing before posting keeps at most one pending autoScrollTask on handler. Each call
        // pushes the next run 10000 ms out: calls at t = 0 and t = 4 s give a single run at t = 14
        // s.
        int interval = 10000;
        if (handler != null) {
            handler.removeCallbacks(autoScrollTask);
            handler.postDelayed(autoScrollTask, interval);
        }
    }
}
