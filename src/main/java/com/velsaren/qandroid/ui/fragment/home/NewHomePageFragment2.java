/*
 * Runs the home screen: a pull-to-refresh page with a banner carousel, a notice ticker, up to four
 * service buttons, up to three hot matches, a three-page expert pager, an info-note list and a
 * pager of channel fragments. loadData sends one combined POST to /app-web/api/soo/common with
 * three sub-queries. A cached copy of the response is shown at once, and the network result
 * reaches showHomeData through onSuccess or callback. Showing matches queues refreshTask on
 * handler ten seconds ahead, and applyMatchChanges merges score, status, card and time changes
 * into matches and redraws them. onResume starts the notice scroll and registers receivers, and
 * onPause undoes both. Most methods use views that initViews looks up, so initViews has to have
 * run first.
 */
package com.velsaren.qandroid.ui.fragment.home;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.ActivityOptionsCompat;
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
import com.velsaren.qandroid.io.http.response.HomeCommonResponse;
import com.velsaren.qandroid.io.http.response.HomePagerInfoNoteResponse;
import com.velsaren.qandroid.io.http.response.HotMatchResponse;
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
import com.velsaren.qandroid.ui.fragment.circle.HomeMatchAdapter;
import com.velsaren.qandroid.ui.fragment.circle.HotNoteFragment;
import com.velsaren.qandroid.ui.fragment.circle.QuanZiFragment;
import com.velsaren.qandroid.ui.fragment.home.community.ChannelActivity;
import com.velsaren.qandroid.ui.fragment.home.community.ChannelManager;
import com.velsaren.qandroid.ui.fragment.recommend.ExpertDataActivity;
import com.velsaren.qandroid.ui.fragment.recommend.JiepanActivity;
import com.velsaren.qandroid.ui.fragment.recommend.JingCaiOrMediumActivivity;
import com.velsaren.qandroid.ui.fragment.recommend.RecommendInfoActivity;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 新的HomePageFragment2
 */
public class NewHomePageFragment2 extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Pull-to-refresh is enabled only while the recommend tab is checked: initViews copies that
     * tab's state, and onClick turns it on for recommend and off for circle.
     */
    SwipeRefreshLayout refreshLayout;
    /** 加载中 */
    RelativeLayout loadingView;
    private MyScrollView scrollView;
    /** 圈子和推荐的面板 */
    private LinearLayout recommendList;
    /**
     * Shown in place of recommendList when the circle tab is checked; onClick always toggles the
     * two as a pair.
     */
    private LinearLayout circleList;
    /**
     * Disabled while channels reload after returning from channel settings; showChannels is the
     * method here that enables it again.
     */
    RelativeLayout messageEntry;
    private CheckedTextView tabRecommend;
    private CheckedTextView tabCircle;
    private ImageView postButton;
    private ImageView searchButton;
    /**
     * Serves as the unread-message marker: updateMessageDot shows or hides it from a count.
     */
    ImageView editButton;
    private MainActivity mainActivity;
    /** 频道设置按钮 */
    private Button channelButton;
    /** 圈子和推荐下面的标签选择栏 */
    CategoryTabStrip categoryTabs;
    /**
     * Pages are the channel fragments built by showChannels, and categoryTabs is bound to it
     * there.
     */
    ViewPager categoryPager;
    /**
     * Visible only when AppConstant.isInfo is set.
     */
    private TextView debugText;

    /** 顶部的运营位
     * 1.顶部的大轮播图 */
    private CycleViewPager bannerPager;
    /**
     * Rebuilt on every banner response and holds two more entries than there are banners.
     */
    private List<ImageView> bannerViews = new ArrayList<ImageView>();
    /** 2.公告通知栏 */
    private LinearLayout noticeLayout;
    /**
     * Scrolling starts in onResume and stops in onPause and in k().
     */
    private AutoScrollTextView noticeText;
    /** 3.服务按钮栏 */
    private LinearLayout serviceLayout;
    /** 服务按钮 */
    private LinearLayout serviceItems[];
    /** 分割线 */
    private View[] serviceDividers;
    /** 按钮的文本 */
    private TextView[] serviceTitles;
    /** 按钮的图标 */
    private ImageView[] serviceIcons;

    /** 热门比赛 */
    private LinearLayout hotLayout;
    /** 热门比赛的标题栏 */
    private RelativeLayout hotHeader;
    /**
     * Shown together with hotHeader and hotLayout from initViews on.
     */
    private View hotDivider;
    /**
     * Holds at most three match rows; showHotMatches empties and refills it on every call.
     */
    private LinearLayout matchContainer;
    private LinearLayout matchSection;
    private View matchDivider;
    /**
     * Lists the info notes that showHomeInfo puts into matchAdapter.
     */
    private MyListView hotList;
    /**
     * The three tabs mirror userPager's page: onPageSelected and selectTab both check exactly one
     * of them for pages 0 to 2.
     */
    CheckedTextView tabThird;
    CheckedTextView tabSecond;
    CheckedTextView tabFirst;

    /**
     * Pages are three HomeExpertPanel views with indexes 0, 1 and 2, built by initUserPager.
     */
    private ViewPager userPager;
    private LinearLayout indicatorContainer;
    private UserViewPagerAdapter userPagerAdapter;
    View indicatorLine;
    /**
     * Pixel distance that indicatorLine moves per page; initIndicatorDots sets it to 47 dp.
     */
    int indicatorStep;

    /**
     * Hot matches from the last response. showHomeData clears and refills this list in place, and
     * applyMatchChanges edits its entries.
     */
    List<MatchsEntity> matches = new ArrayList<MatchsEntity>();
    /**
     * Holds only the cached response returned by postAsyn in loadData. The network result goes
     * straight to showHomeData, whose parameter shadows this field, so it is never stored here.
     * onLoadError shows this value again.
     */
    private HomeCommonResponse homeData;
    /**
     * Cached info-note response from loadData; onLoadError shows it again when loading fails.
     */
    private HomePagerInfoNoteResponse homeInfoData;
    /**
     * Replaced by a new adapter on every showChannels call.
     */
    CommonFragmentAdapter pagerAdapter;
    /**
     * Channel fragments kept index-aligned with the tab titles; position 1 holds a QuanZiFragment.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();
    private String[] noticeContents;
    /**
     * Created in initViews. scheduleAutoRefresh and onPause check it for null, so before initViews
     * they do nothing.
     */
    private Handler handler;
    /**
     * The three receivers are registered anew on each onResume and unregistered in onPause.
     */
    private BroadcastReceiver loginReceiver;
    private BroadcastReceiver logoutReceiver;
    private BroadcastReceiver networkReceiver;
    private long lastRefreshTime = 0;
    /**
     * Server clock taken from the last hot-match response. While it is 0, requestMatchChanges
     * sends nothing.
     */
    long serverTime = 0;
    /**
     * matchHeader and matchDivider are shown only when matches is non-empty; infoHeader and
     * infoDivider follow whether matchAdapter has rows.
     */
    private RelativeLayout matchHeader;
    private View infoDivider;
    private RelativeLayout infoHeader;

    /** 消息提示, 有未读消息时显示 */
    void updateMessageDot(int count) {
        // Only a count of exactly 0 hides the marker. Any other value, negative included, shows
        // it.
        if (count == 0) {
            editButton.setVisibility(View.GONE);
        } else {
            editButton.setVisibility(View.VISIBLE);
        }
    }

    /** 显示频道, list为空时从本地读取已选频道 */
    void showChannels(ArrayList list) {
        // Only a null list clears the previous fragments. A non-null list is appended to whatever
        // fragments already holds.
        if (pagerAdapter != null && list == null) {
            pagerAdapter.removeFragments(fragments);
            fragments.clear();
        }
        List<String> titles = new ArrayList<String>();
        if (list == null) {
            // The channels come from ChannelManager, built on the app's database helper. The cast
            // needs getUserChannels to return an ArrayList, or a ClassCastException is thrown.
            list = (ArrayList) ChannelManager.getManager(MainApplication.getInstance().getDbHelper()).getUserChannels();
        }
        for (ChannelItem item : (ArrayList<ChannelItem>) list) {
            titles.add(item.channelNote);
        }
        // Titles and fragments line up by index. For channels [A, B, C] this builds
        // HotNoteFragment(A), QuanZiFragment(B) and HotNoteFragment(C). A null channelId throws a
        // NullPointerException when unboxed.
        for (int i = 0; i < titles.size(); i++) {
            // 第二个频道是圈子
            if (i == 1) {
                fragments.add(new QuanZiFragment(((ChannelItem) list.get(i)).channelId.intValue()));
            } else {
                fragments.add(new HotNoteFragment(((ChannelItem) list.get(i)).channelId.intValue()));
            }
        }
        pagerAdapter = new CommonFragmentAdapter(h(), titles, fragments);
        categoryPager.setAdapter(pagerAdapter);
        categoryTabs.setViewPager(categoryPager);
        // Setting the offscreen limit to the fragment count keeps every channel page alive once it
        // is created, so swiping never rebuilds one.
        categoryPager.setOffscreenPageLimit(fragments.size());
        // Undoes what onActivityResult set before a channel reload: the message entry is enabled
        // again and the loading cover is hidden.
        messageEntry.setEnabled(true);
        loadingView.setVisibility(View.GONE);
    }

    /** 把比赛的变化(比分, 状态, 红牌, 进行时间)更新到热门比赛 */
    void applyMatchChanges(List list) {
        // Each change is matched to a hot match by comparing match_id with m_id. Type 0 sets
        // scores, 1 sets the status, 2 sets red cards and 3 sets the running time; any other type
        // is ignored. Changes for the same match apply in list order, so later ones overwrite
        // earlier ones. Any exception abandons the remaining changes and skips the redraw.
        try {
            for (MatchChangeData data : (List<MatchChangeData>) list) {
                for (int i = 0; i < matches.size(); i++) {
                    if (data.match_id.equals(matches.get(i).m_id)) {
                        // Example: a change {match_id "m7", chg_type 0, scores 2 and 1} sets
                        // h_score to 2 and g_score to 1 on the entry whose m_id is "m7".
                        if (data.chg_type == 0) {
                            matches.get(i).h_score = data.home_team_score;
                            matches.get(i).g_score = data.guest_team_score;
                        } else if (data.chg_type == 1) {
                            matches.get(i).status = data.status_cd;
                            // A finished match can drop off the hot list, so the hot matches are
                            // fetched again through callback, which calls showHomeData.
                            if (AndroidUtil.isMatchEnd(data.status_cd)) {
                                // 比赛结束, 重新获取热门比赛
                                HashMap params = new HashMap<String, Object>();
                                // Only the qry_hot_matchs sub-query is sent. The reply carries no
                                // banner or notice parts, so showHomeData's null checks leave
                                // those sections as they are. Each finished match in one batch
                                // sends its own request.
                                HashMap hotMatchParams = new HashMap<String, Object>();
                                hotMatchParams.put("page_index", "1");
                                // Uses the same page size as loadData, so the refetch returns a
                                // list of the same length.
                                hotMatchParams.put("page_size", hotMatchPageSize);
                                if (!StringUtil.isEmpty(Config.getAccessToken())) {
                                    hotMatchParams.put("access_token", Config.getAccessToken());
                                }
                                params.put("qry_hot_matchs", hotMatchParams);
                                Gson gson = new Gson();
                                String json = NBSGsonInstrumentation.toJson(gson, params);
                                OkHttpClientManager.postAsyn("/app-web/api/soo/common", callback, HomeCommonResponse.class,
                                        json);
                            }
                        } else if (data.chg_type == 2) {
                            matches.get(i).h_red_card = data.home_red_card;
                            matches.get(i).g_red_card = data.guest_red_card;
                        } else if (data.chg_type == 3) {
                            matches.get(i).r_time = data.running_time;
                        }
                    }
                }
            }
            showHotMatches(serverTime);
        } catch (Exception e) {
        }
    }

    /**
     * access_token is added only when one is stored; ChannelCallback receives the ChannelResponse.
     */
    void requestChannels() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        if (!StringUtil.isEmpty(Config.getAccessToken())) {
            params.put("access_token", Config.getAccessToken());
        }
        OkHttpClientManager.getAsyn("/app-web/api/note/qry_note_channel", params, new ChannelCallback(this), ChannelResponse.class);
    }

    void requestMatchChanges() {
        // Does nothing until a hot-match response has set serverTime and filled matches.
        if (matches != null && matches.size() != 0 && serverTime != 0L) {
            String ids = "";
            int count = 0;
            // 最多查询三场比赛, 超过时不查询
            for (MatchsEntity entity : matches) {
                // When a fourth match is reached, the method returns without a request and also
                // without calling scheduleAutoRefresh.
                if (count <= 2) {
                    ids = ids + "," + entity.m_id;
                    count++;
                    continue;
                }
                return;
            }
            // The loop adds a comma before each id, so for ids a, b and c it builds ",a,b,c", and
            // dropping the first character gives "a,b,c".
            String matchIds = ids.length() > 1 ? ids.substring(1) : ids;
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("chg_types", "0,1,2,3");
            params.put("match_id", matchIds);
            // serverTime is sent unchanged; only showHomeData updates it.
            params.put("cur_time", serverTime);
            OkHttpClientManager.getAsyn("/app-web/api/match/qry_match_chg", params, new MatchChangeCallback(this),
                    MatchChangeResponse.class);
            // Queues the next refreshTask ten seconds after this request.
            scheduleAutoRefresh();
        }
    }

    @Override
    protected final void onSuccess(Object obj) {
        // The result is cast to HomeCommonResponse, the type that both loadData and
        // applyMatchChanges request from the common endpoint.
        showHomeData((HomeCommonResponse) obj);
    }

    @SuppressLint("InlinedApi")
    @Override
    public final void initViews() {
        setScene(1);
        // The Handler is bound to the looper of the thread running initViews, and refreshTask runs
        // there.
        handler = new Handler();

        // 刷新
        refreshLayout = (SwipeRefreshLayout) findView(R.id.home_refreshLayout);
        refreshLayout.setColorSchemeResources(new int[] { android.R.color.holo_orange_light });
        refreshLayout.setOnRefreshListener(this);

        scrollView = (MyScrollView) findView(R.id.fragment_jiepan_scroller);
        recommendList = (LinearLayout) findView(R.id.home_recommend_list);
        circleList = (LinearLayout) findView(R.id.home_circle_list);
        postButton = (ImageView) findView(R.id.home_post_button);
        postButton.setOnClickListener(this);
        // The post button stays hidden until the circle tab is selected in onClick.
        postButton.setVisibility(View.GONE);

        loadingView = (RelativeLayout) findView(R.id.loading_layout);
        tabRecommend = (CheckedTextView) findView(R.id.home_recommend);
        tabCircle = (CheckedTextView) findView(R.id.home_circle);
        editButton = (ImageView) findView(R.id.home_edit_button);
        messageEntry = (RelativeLayout) findView(R.id.home_message_button);
        searchButton = (ImageView) findView(R.id.home_search_button);
        messageEntry.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        tabRecommend.setOnClickListener(this);
        tabCircle.setOnClickListener(this);
        channelButton = (Button) findView(R.id.home_channel_entry);
        channelButton.setOnClickListener(this);

        categoryTabs = (CategoryTabStrip) findView(R.id.category_tabs);
        categoryTabs.setShouldExpand(false);
        categoryPager = (ViewPager) findView(R.id.category_pager);

        // 计算Banner的高度
        int bannerHeight = (int) (screenWidth * 0.375);
        bannerPager = (CycleViewPager) h().a(R.id.home_banner_pager);
        // For a screen 1080 px wide, the banner is (int)(1080 × 0.375) = 405 px tall.
        bannerPager.setHeight(bannerHeight);
        // Hidden until showHomeData receives a non-empty banner list.
        bannerPager.setBannerVisible(false);
        bannerPager.setTouchListener(new Fragment2TouchListener(this));

        initServiceViews();

        hotLayout = (LinearLayout) findView(R.id.fragment_new_home_hot_list);
        hotHeader = (RelativeLayout) findView(R.id.fragment_new_home_hot_header);
        hotDivider = findView(R.id.fragment_new_home_hot_divider);
        userPager = (ViewPager) findView(R.id.fragment_new_home_user_pager);

        hotHeader.setVisibility(View.VISIBLE);
        hotLayout.setVisibility(View.VISIBLE);
        hotDivider.setVisibility(View.VISIBLE);

        // 圆点指示器
        indicatorContainer = (LinearLayout) findView(R.id.indicator_container);
        indicatorLine = findView(R.id.history_indicator);
        // Must run before any page scroll, because onPageScrolled multiplies by indicatorStep,
        // which is 0 until this call sets it.
        initIndicatorDots();

        initUserPager();

        tabThird = (CheckedTextView) findView(R.id.third);
        tabSecond = (CheckedTextView) findView(R.id.second);
        tabFirst = (CheckedTextView) findView(R.id.first);
        tabThird.setOnClickListener(this);
        tabSecond.setOnClickListener(this);
        tabFirst.setOnClickListener(this);

        // 选中Change监听
        userPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Example with indicatorStep at 94 px: at position 1 with offset 0.5, offset is 47
                // and left is 94 + 47 = 141. The 23 dp lead, 46 px at that density, brings
                // leftMargin to 187 px.
                int offset = (int) (indicatorStep * positionOffset);
                int left = indicatorStep * position + offset;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicatorLine.getLayoutParams();
                params.leftMargin = left + AndroidUtil.dp2px(activity, 23.0F);
                indicatorLine.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {
                // All three tabs are cleared first so that exactly one stays checked for pages 0
                // to 2.
                tabFirst.setChecked(false);
                tabSecond.setChecked(false);
                tabThird.setChecked(false);
                if (position == 0) {
                    tabFirst.setChecked(true);
                } else if (position == 1) {
                    tabSecond.setChecked(true);
                } else if (position == 2) {
                    tabThird.setChecked(true);
                }
            }
        });
        noticeLayout = (LinearLayout) findView(R.id.home_notice_layout);
        noticeText = (AutoScrollTextView) findView(R.id.home_notice);
        noticeText.setScrollTextColor(activity.getResources().getColor(R.color._FF4E4E));

        matchContainer = (LinearLayout) findView(R.id.tabl_history_list);
        matchDivider = findView(R.id.tab_one_divider);
        matchHeader = (RelativeLayout) findView(R.id.history_section_title);
        matchSection = (LinearLayout) findView(R.id.jingcai_divider);
        infoHeader = (RelativeLayout) findView(R.id.news_item);
        infoDivider = findView(R.id.news_divider);
        hotList = (MyListView) findView(R.id.fragment_new_home_hot_info_list);
        // showHomeInfo uses matchAdapter, so cached or network info notes can only be shown after
        // this line has run.
        matchAdapter = new HomeMatchAdapter(activity);
        matchAdapter.setScreen(activity, screenWidth);
        hotList.setAdapter(matchAdapter);
        hotList.setFocusable(false);

        findView(R.id.top_count);
        findView(R.id.user_center_entry);

        debugText = (TextView) findView(R.id.fragment_new_home_debug);
        // The debug text is shown only in the isInfo build mode.
        debugText.setVisibility(AppConstant.isInfo ? View.VISIBLE : View.GONE);
        mainActivity = (MainActivity) getActivity();

        findView(R.id.fragment_new_home_hot_more).setOnClickListener(this);
        View quick_entry = findView(R.id.quick_entry);
        quick_entry.setOnClickListener(this);
        findView(R.id.calculate_entry).setOnClickListener(this);
        findView(R.id.home_compete_entry).setOnClickListener(this);
        findView(R.id.fragment_new_home_circle).setOnClickListener(this);
        scrollView.setScrollListener(new Fragment2ScrollListener(this));

        // 缓存的专家过多时清除
        String str = Config.getConfigCache(false, "experts");
        List exps = null;
        if (!StringUtil.isEmpty(str)) {
            Gson gson = new Gson();
            Type type = new ExpertListTypeToken(this).getType();
            exps = (List) NBSGsonInstrumentation.fromJson(gson, str, type);
        }
        // A list of 51 or more entries deletes the whole "experts" cache key; a list of exactly 50
        // is kept.
        if (exps != null && exps.size() > 50) {
            Config.removeConfigCache(false, "experts");
        }

        // The pull-to-refresh state at startup follows the recommend tab's checked state from the
        // layout.
        refreshLayout.setEnabled(tabRecommend.isChecked());
    }

    private void initServiceViews() {
        serviceLayout = (LinearLayout) findView(R.id.fragment_home_hot_service);
        serviceLayout.setVisibility(View.GONE);
        // Four button slots and three dividers. showHomeData fills the slots by position from the
        // server list.
        serviceItems = new LinearLayout[4];
        serviceDividers = new View[3];
        serviceTitles = new TextView[4];
        serviceIcons = new ImageView[4];
        for (int i = 0; i < 4; i++) {
            // Slot views are looked up by name, "layout0" to "layout3", "text0" to "text3" and
            // "img0" to "img3", and the dividers "line0" to "line2", so the layout must define all
            // of them.
            serviceItems[i] = (LinearLayout) findView(AppResource.getResouceId(activity, "layout" + i, "id"));
            serviceTitles[i] = (TextView) findView(AppResource.getResouceId(activity, "text" + i, "id"));
            serviceIcons[i] = (ImageView) findView(AppResource.getResouceId(activity, "img" + i, "id"));
            if (i < 3) {
                serviceDividers[i] = findView(AppResource.getResouceId(activity, "line" + i, "id"));
                // Dividers start hidden; showHomeData shows divider j-1 only when slot j is
                // filled, for j from 1.
                serviceDividers[i].setVisibility(View.GONE);
            }
        }
    }

    private void initIndicatorDots() {
        // Adds three gray dots, each 6 dp square with 21 dp margins on both sides, one per expert
        // page.
        for (int i = 0; i < 3; i++) {
            View dot = new View(activity);
            dot.setBackgroundResource(R.drawable.nav_indicator_gray);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AndroidUtil.dp2px(activity, 6.0F),
                    AndroidUtil.dp2px(activity, 6.0F));
            int left = AndroidUtil.dp2px(activity, 21.0F);
            int right = AndroidUtil.dp2px(activity, 21.0F);
            params.leftMargin = left;
            params.rightMargin = right;
            dot.setLayoutParams(params);
            indicatorContainer.addView(dot);
        }
        indicatorStep = AndroidUtil.dp2px(activity, 47.0F);
    }

    private void initUserPager() {
        List<View> list = new ArrayList<View>();
        // Builds the panels for indexes 0 to 2. onRefresh calls this method again, which replaces
        // the panels and the adapter.
        list.add(new HomeExpertPanel(getActivity(), 0).view);
        list.add(new HomeExpertPanel(getActivity(), 1).view);
        list.add(new HomeExpertPanel(getActivity(), 2).view);
        userPagerAdapter = new UserViewPagerAdapter(list);
        userPager.setAdapter(userPagerAdapter);
        // An offscreen limit of 3 keeps all three expert pages alive.
        userPager.setOffscreenPageLimit(3);
        userPager.setCurrentItem(0);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_new_home_layout2;
    }

    @Override
    public final void loadData() {
        // A fragment with no activity loads nothing.
        if (activity == null) {
            return;
        }

        // 1、运营位加载
        prepareLoad();
        // 1.1 运营位数据
        HashMap<String, Object> infoBanner = new HashMap<String, Object>();
        infoBanner.put("channel_no", AndroidUtil.getMetaData(activity));
        infoBanner.put("app_version", AndroidUtil.getVerName(activity));
        infoBanner.put("info_type", 1);
        // 1.2 获取服务配置
        HashMap<String, Object> msgSrv = new HashMap<String, Object>();
        long lastTime = 0L;
        if (lastTime > 0L) {
            msgSrv.put("cur_time", lastTime);
        }
        // 1.3 获取热门比赛
        HashMap<String, Object> hotMatchParams = new HashMap<String, Object>();
        hotMatchParams.put("page_index", "1");
        hotMatchParams.put("page_size", hotMatchPageSize);
        if (!StringUtil.isEmpty(Config.getAccessToken())) {
            hotMatchParams.put("access_token", Config.getAccessToken());
        }

        // 1.4 构造参数
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("qry_info_banner", infoBanner);
        params.put("qry_msg_srv", msgSrv);
        params.put("qry_hot_matchs", hotMatchParams);
        Gson gson = new Gson();
        String json = NBSGsonInstrumentation.toJson(gson, params);
        // postAsyn can return a cached response under the key "newHomeData". That response is
        // shown at once, and the network result arrives later through callback.
        homeData = OkHttpClientManager.postAsyn(activity, "newHomeData", "/app-web/api/soo/common", callback, HomeCommonResponse.class, json);
        if (homeData != null) {
            showHomeData(homeData);
        }

        // This runnable is posted on a new Handler rather than on handler, so onPause's
        // removeCallbacks, which targets only refreshTask, does not cancel it.
        new Handler().postDelayed(new Fragment2AutoRefreshRunnable(this), 1000L);
        // Resets the expert pager to its first page on every load and refresh.
        selectTab(0);
        HashMap<String, Object> infoNoteParams = new HashMap<String, Object>();
        // Uses the same cache-then-network pattern under the key "infoNote". The network reply
        // reaches showHomeInfo through HomeInfoCallback, which ignores errors, so cached notes
        // stay on screen.
        homeInfoData = OkHttpClientManager.getAsyn(activity, "infoNote", "/app-web/api/info/get_home_info", infoNoteParams, new HomeInfoCallback(), HomePagerInfoNoteResponse.class);
        if (homeInfoData != null) {
            showHomeInfo(homeInfoData);
        }

        requestMsgCount();
    }

    private void showHomeInfo(HomePagerInfoNoteResponse res) {
        // A null response or a missing get_home_info leaves the list and its header as they are.
        if (res == null || res.get_home_info == null) {
            return;
        }
        HomePagerInfoNoteResponse.HomeInfo homeInfo = res.get_home_info;
        if (homeInfo != null) {
            matchAdapter.setData(homeInfo.notes);
            matchAdapter.notifyDataSetChanged();
            // The header and divider are shown only when the adapter reports at least one row.
            if (matchAdapter.getCount() > 0) {
                infoHeader.setVisibility(View.VISIBLE);
                infoDivider.setVisibility(View.VISIBLE);
            } else {
                infoHeader.setVisibility(View.GONE);
                infoDivider.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onPageHidden() {

    }

    /**
     * A tag outside 0 to 2 unchecks all three tabs and leaves the pager page unchanged.
     */
    private void selectTab(int tag) {
        tabFirst.setChecked(false);
        tabSecond.setChecked(false);
        tabThird.setChecked(false);
        if (tag == 0) {
            tabFirst.setChecked(true);
        } else if (tag == 1) {
            tabSecond.setChecked(true);
        } else if (tag == 2) {
            tabThird.setChecked(true);
        }
        if (userPager != null && tag >= 0 && tag < 3) {
            userPager.setCurrentItem(tag);
        }
    }

    @Override
    public final void k() {
        // 停止公告滚动
        if (noticeText != null) {
            noticeText.stopScroll();
        }
        super.k();
    }

    private void showHotMatches(long curTime) {
        // The section is cleared and hidden first, so an empty list or a missing activity leaves
        // it hidden.
        matchContainer.removeAllViews();
        matchHeader.setVisibility(View.GONE);
        matchDivider.setVisibility(View.GONE);
        matchSection.setVisibility(View.GONE);
        if (matches == null || matches.size() == 0 || activity == null) {
            return;
        }

        matchHeader.setVisibility(View.VISIBLE);
        matchDivider.setVisibility(View.VISIBLE);

        // 根据服务端的时间，显示赛事
        for (MatchsEntity e : matches) {
            // A row is added while fewer than three exist. With five matches, rows for the first
            // three are added and the fourth ends the method before scheduleAutoRefresh.
            if (matchContainer.getChildCount() <= 2) {
                MatchItemView view = new MatchItemView(activity, e, curTime);
                view.setOnClickListener(new MatchItemClickListener(this, e));
                matchContainer.addView(view.getView());
            } else {
                return;
            }
        }
        // Reached only when there are three or fewer matches; it then queues the next change
        // check.
        scheduleAutoRefresh();
    }

    /**
     * Page size for both hot-match queries: the one in loadData and the refetch in
     * applyMatchChanges.
     */
    int hotMatchPageSize = 3;
    private HomeMatchAdapter matchAdapter;

    public final void requestMsgCount() {
        // Without a stored access token, no request is made.
        if (activity == null || StringUtil.isEmpty(Config.getAccessToken())) {
            return;
        }

        String timeStr = Config.getConfigCache(false, "msg_crt_time");
        HashMap<String, Object> params = new HashMap<String, Object>();
        if (!StringUtil.isEmpty(Config.getAccessToken())) {
            params.put("access_token", Config.getAccessToken());
        }
        params.put("d_t", EquipmentRequest.getDeviceCode(activity));
        params.put("s_m", "Android");
        // Uses the times cached under "msg_crt_time", or the fixed default string when nothing is
        // cached.
        params.put("cur_time", StringUtil.isEmpty(timeStr) ? "-1,-1,-1,-1" : timeStr);
        OkHttpClientManager.postAsyn(activity, "/app-web/api/msg/get_count", new Fragment2MsgCountCallback(this), MsgCountResposne.class, params);
    }

    @Override
    public void onClick(View v) {
        // Every case ends with break, so each click reaches onClickEventExit after entering.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
        case R.id.home_message_button:
            if (tabRecommend.isChecked()) {
                // 消息中心
                Intent intent = new Intent(getActivity(), MessageActivity.class);
                a(intent, 10012);
            } else {
                Intent intent = new Intent(getActivity(), MessageActivity.class);
                a(intent, 10012);
            }
            break;
        // Opens WebActivity on Config.getBuyDiamendPage() with "?from=APP" appended.
        case R.id.home_search_button:
            Intent buyDiamondIt = new Intent(activity, WebActivity.class);
            buyDiamondIt.putExtra("url", Config.getBuyDiamendPage() + "?from=APP");
            activity.startActivity(buyDiamondIt);
            break;
        case R.id.home_compete_entry:
            Intent search = new Intent(activity, HomeSearchActivity.class);
            activity.startActivity(search);
            break;
        // Shows the recommend list and enables pull-to-refresh; the loading cover is also hidden
        // and the post button removed.
        case R.id.home_recommend:// 推荐
            recommendList.setVisibility(View.VISIBLE);
            circleList.setVisibility(View.GONE);
            tabRecommend.setChecked(true);
            tabCircle.setChecked(false);
            refreshLayout.setEnabled(true);
            loadingView.setVisibility(View.GONE);
            postButton.setVisibility(View.GONE);
            break;
        // Shows the circle list, disables pull-to-refresh and reveals the post button.
        case R.id.home_circle:
            recommendList.setVisibility(View.GONE);
            circleList.setVisibility(View.VISIBLE);
            tabRecommend.setChecked(false);
            tabCircle.setChecked(true);
            refreshLayout.setEnabled(false);
            postButton.setVisibility(View.VISIBLE);
            break;
        case R.id.fragment_new_home_hot_more:
            mainActivity.showRecommend();
            break;
        case R.id.calculate_entry:
            break;
        case R.id.home_channel_entry:
            // channelRequestCode, 10071, is the code that onActivityResult checks before reloading
            // channels.
            a(new Intent(activity, ChannelActivity.class), channelRequestCode);
            getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_hold);
            break;
        case R.id.home_post_button:
            Intent quanzi = new Intent(getActivity(), WebActivity.class);
            quanzi.putExtra("url", Config.getUrl("/app/quanzi/edit.html"));
            getActivity().startActivity(quanzi);
            break;
        // In the isInfo mode this opens the recommend section; otherwise the main activity gets
        // the play page URL.
        case R.id.quick_entry:
            if (AppConstant.isInfo) {
                mainActivity.showRecommend();
            } else {
                mainActivity.setGameFragmentUrl(Config.getPlayPage());
            }
            break;
        case R.id.fragment_new_home_circle:
            // Does nothing when AppConstant.matchUrl is empty.
            if (StringUtil.isEmpty(AppConstant.matchUrl)) {
                break;
            }
            Intent detail = new Intent(activity, WebActivity.class);
            detail.putExtra("url", AppConstant.matchUrl);
            activity.startActivity(detail);
            break;
        case R.id.third:
            selectTab(2);
            break;
        case R.id.second:
            selectTab(1);
            break;
        case R.id.first:
            selectTab(0);
            break;

        default:
            break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void showHomeData(HomeCommonResponse homeData) {
        // The refresh spinner stops before the null checks, so every call ends the refresh
        // animation, even one with no data.
        refreshLayout.setRefreshing(false);
        if (activity == null || homeData == null) {
            return;
        }
        // Each section is handled only when its part is present; a missing part leaves that
        // section as it was.
        if (homeData.qry_info_banner != null) {
            List<BannersEntity> banners = homeData.qry_info_banner.data;
            bannerPager.setBannerVisible(false);
            if (banners != null && banners.size() != 0) {
                bannerPager.setBannerVisible(true);
                bannerViews.clear();
                // The list gets one extra entry at each end, the last banner first and the first
                // banner last. For banners A, B and C it becomes C, A, B, C, A, five entries, and
                // is paired with setLoop(true).
                bannerViews.add(ActivityOptionsCompat.b(activity, banners.get(banners.size() - 1).info_pic));
                for (int i = 0; i < banners.size(); i++) {
                    bannerViews.add(ActivityOptionsCompat.b(activity, banners.get(i).info_pic));
                }
                bannerViews.add(ActivityOptionsCompat.b(activity, banners.get(0).info_pic));
                bannerPager.setLoop(true);
                bannerPager.setData(bannerViews, banners, bannerListener);
                bannerPager.setAutoPlay(true);
                bannerPager.setInterval(3000);
                bannerPager.start();
            }
        }
        if (homeData.qry_msg_srv != null) {
            // 公告
            String[] notice = homeData.qry_msg_srv.obj_content;
            noticeLayout.setVisibility(View.GONE);
            // Notices are shown only outside the isInfo mode. The first notice is set at once,
            // before the ticker cycles through the rest.
            if (notice != null && notice.length != 0 && !AppConstant.isInfo) {
                noticeContents = notice;
                noticeLayout.setVisibility(View.VISIBLE);
                noticeText.setTexts(noticeContents);
                noticeText.setText(noticeContents[0]);
            }

            // 服务按钮
            if (!AppConstant.isInfo) {
                List<ServiceConfig> servers = homeData.qry_msg_srv.srv_confs;
                serviceLayout.setVisibility(View.GONE);
                // The server list must hold at most four entries: a fifth would index past
                // serviceItems and throw an ArrayIndexOutOfBoundsException.
                if (servers != null && servers.size() != 0) {
                    serviceLayout.setVisibility(View.VISIBLE);
                    int j = 0;
                    for (ServiceConfig service : servers) {
                        serviceItems[j].setOnClickListener(new ServiceClickListener(service.obj_id, service.obj_type));
                        String logo = service.logo;
                        // A logo such as "/img/a.png" gets the API host and request path put in
                        // front of it. Anything starting with "http", "https" included, is used as
                        // given. A null logo throws a NullPointerException.
                        if (!logo.startsWith("http")) {
                            logo = Config.getApiHost() + AppConstant.requestPath + logo;
                        }
                        ImageLoader.getInstance().displayImage(logo, serviceIcons[j]);
                        serviceTitles[j].setText(service.title);
                        // With three services, dividers 0 and 1 are shown and divider 2 stays as
                        // it was.
                        if (j > 0) {
                            serviceDividers[j - 1].setVisibility(View.VISIBLE);
                        }
                        j++;
                    }
                }
            }
        }
        if (homeData.qry_hot_matchs != null) {
            // 热门比赛
            long curTime = homeData.cur_time;
            HotMatchResponse.HotMatchEntity hotMacthData = homeData.qry_hot_matchs;
            if (hotMacthData != null && hotMacthData.data != null) {
                // serverTime and matches change only when the hot-match data list is present.
                serverTime = curTime;
                // Clearing and refilling keeps the same list object, which applyMatchChanges and
                // requestMatchChanges read.
                matches.clear();
                matches.addAll(hotMacthData.data);
                showHotMatches(curTime);
                StringUtil.isEmpty(hotMacthData.page_index);
            }
        }
    }

    /**
     * Maps a service button's obj_type and obj_id to a screen. Types other than 0 to 5 do nothing.
     */
    final class ServiceClickListener implements View.OnClickListener {
        private NewHomePageFragment2 fragment = NewHomePageFragment2.this;
        private String objId;
        private int objType;

        public ServiceClickListener(String objId, int objType) {
            this.objId = objId;
            this.objType = objType;
        }

        @Override
        public final void onClick(View v) {
            Intent intent = null;
            String key = "";
            if (objType == 0) {
                intent = new Intent(fragment.activity, WebActivity.class);
                key = "url";
            } else if (objType == 1) {
                // For type 1, an objId of "1" opens JiepanActivity and any other value opens
                // RecommendInfoActivity; both receive objId as "srv_cd".
                if ("1".equals(objId)) {
                    intent = new Intent(fragment.activity, JiepanActivity.class);
                } else {
                    intent = new Intent(fragment.activity, RecommendInfoActivity.class);
                }
                key = "srv_cd";
            } else if (objType == 2) {
                // Type 2 switches the main activity to tab 2 and starts no activity.
                fragment.mainActivity.showTab(2);
                return;
            } else if (objType == 3) {
                intent = new Intent(fragment.activity, BloggerPageActivity.class);
                key = "user_no";
            } else if (objType == 4) {
                intent = new Intent(fragment.getActivity(), ExpertDataActivity.class);
                key = "ana_type";
                intent.putExtra("title", "七天红人");
                intent.putExtra("tab_type", "1");
            } else if (objType == 5) {
                intent = new Intent(fragment.getActivity(), JingCaiOrMediumActivivity.class);
                key = "ana_type";
                intent.putExtra("title", "媒体名家");
            }
            if (intent != null) {
                // A null or empty objId is passed as "". For type 3 with objId "u9",
                // BloggerPageActivity receives user_no = "u9".
                intent.putExtra(key, StringUtil.isEmpty(objId) ? "" : objId);
                fragment.activity.startActivity(intent);
            }
        }
    }

    /**
     * Passes the info-note reply to showHomeInfo. Errors are ignored, so whatever is shown stays.
     */
    final class HomeInfoCallback extends OkHttpClientManager.ResultCallback {
        private NewHomePageFragment2 fragment;

        HomeInfoCallback() {
            fragment = NewHomePageFragment2.this;
        }

        @Override
        public final void onResponse(Object response) {
            HomePagerInfoNoteResponse res = (HomePagerInfoNoteResponse) response;
            // 绑定数据
            fragment.showHomeInfo(res);
        }

        @Override
        public final void onError(Request request, Exception e) {

        }

    }

    @Override
    protected final boolean onLoadError(Exception e) {
        // Stops the spinner and shows the cached home and info data again, if any was cached.
        refreshLayout.setRefreshing(false);
        if (activity != null) {
            // 显示已有的数据
            if (homeData != null) {
                showHomeData(homeData);
            }
            if (homeInfoData != null) {
                showHomeInfo(homeInfoData);
            }
        }
        return true;
    }

    /**
     * Field initializers run when the fragment is constructed, so this listener exists before
     * showHomeData passes it to the banner.
     */
    private CycleViewPager.OnItemClickListener bannerListener = new BannerClickListener(this);

    private int channelRequestCode = 10071;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The message count is refreshed after every returned result, whatever the request code.
        requestMsgCount();

        // Only a return from channel settings reloads channels: the loading cover is shown and the
        // message entry disabled, and Fragment2ReloadRunnable follows 150 ms later.
        if (channelRequestCode == requestCode) {
            loadingView.setVisibility(View.VISIBLE);
            messageEntry.setEnabled(false);
            new Handler().postDelayed(new Fragment2ReloadRunnable(this), 150L);
        }
    }

    @Override
    public final void onResume() {
        // 开始公告滚动, 注册登录、退出和网络的广播
        if (noticeText != null) {
            noticeText.startScroll();
        }

        // Restarts the ten-second change timer that onPause cancelled.
        scheduleAutoRefresh();

        // One HomeReceiverCallback serves both the login and logout broadcasts. Registering again
        // on each resume is balanced by onPause's unregistering.
        HomeReceiverCallback callback = new HomeReceiverCallback(this);
        loginReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.qandroid.login.success", callback);
        logoutReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.qandroid.loginout.success", callback);
        networkReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.network_success", new Fragment2BroadcastCallback(this));
        super.onResume();
    }

    @Override
    public final void onPause() {
        // Undoes what onResume() set up: stops the notice scroll, cancels the queued refresh and
        // unregisters the three receivers.
        super.onPause();
        if (noticeText != null) {
            noticeText.stopScroll();
        }
        if (handler != null) {
            handler.removeCallbacks(refreshTask);
        }

        if (loginReceiver != null) {
            AndroidUtil.unregisterReceiver(activity, loginReceiver);
        }
        if (logoutReceiver != null) {
            AndroidUtil.unregisterReceiver(activity, logoutReceiver);
        }
        if (networkReceiver != null) {
            AndroidUtil.unregisterReceiver(activity, networkReceiver);
        }
    }

    @Override
    public final void onRefresh() {
        // 重新加载数据
        loadData();

        // 重新加载专家面板
        initUserPager();
    }

    /** 10秒后刷新比赛的变化 */
    final void scheduleAutoRefresh() {
        // Removing before posting keeps at most one pending refreshTask. Repeated calls from
        // showHotMatches, requestMatchChanges or onResume only move it to ten seconds after the
        // latest call.
        if (handler != null) {
            handler.removeCallbacks(refreshTask);
            handler.postDelayed(refreshTask, 10000L);
        }
    }

    /**
     * A single Runnable instance, so that removeCallbacks in scheduleAutoRefresh and onPause can
     * find and cancel the pending post.
     */
    private Runnable refreshTask = new Fragment2ScheduledRefreshRunnable(this);

}
