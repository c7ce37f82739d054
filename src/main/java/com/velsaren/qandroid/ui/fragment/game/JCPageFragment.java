/*
 * Builds and fills a home screen made of these sections: a banner carousel, a fixed row of five
 * service shortcuts, a scrolling notice line, football and basketball match pagers, a quiz and
 * casino block, and a prize-exchange grid. initViews looks up every view and registers broadcast
 * receivers. loadData, which pull-to-refresh and the network broadcast also run, fires four
 * independent requests whose callbacks fill the sections. The home-data and hot-match posts end in
 * onDataLoaded, which sends each field present to its show or bind method. Exchanging a prize runs
 * a chain: login check, server eligibility check, local coin check, confirm dialog, payment, then
 * a result dialog.
 */
package com.velsaren.qandroid.ui.fragment.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BannersEntity;
import com.velsaren.qandroid.io.http.response.BaseResponse;
import com.velsaren.qandroid.io.http.response.ExChangeResponse;
import com.velsaren.qandroid.io.http.response.HomeCommonResponse;
import com.velsaren.qandroid.io.http.response.HotMatchResponse;
import com.velsaren.qandroid.io.http.response.JCPKResponse;
import com.velsaren.qandroid.io.http.response.MatchsEntity;
import com.velsaren.qandroid.io.http.response.ServiceConfig;
import com.velsaren.qandroid.io.http.response.SignInitResponse;
import com.velsaren.qandroid.io.http.response.UserCenterResponse;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.MainActivity;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.ui.activity.usercenter.MessageActivity;
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import com.velsaren.qandroid.ui.fragment.circle.BloggerStateViewPagerAdapter;
import com.velsaren.qandroid.ui.fragment.home.MatchItemView;
import com.velsaren.qandroid.ui.fragment.home.community.ChannelActivity;
import com.velsaren.qandroid.ui.fragment.match.MatchDetailFragmentActivity;
import com.velsaren.qandroid.ui.fragment.newmatch.lq.MatchLQDetailFragmentActivity;
import com.velsaren.qandroid.ui.fragment.recommend.YetServiceActivity;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.res.AppResource;
import com.velsaren.widget.AutoScrollTextView;
import com.velsaren.widget.ConfirmDialog;
import com.velsaren.widget.MyGridView;
import com.velsaren.widget.MyScrollView;
import com.velsaren.widget.dialog.SignRewardDialog;
import com.velsaren.widget.viewpager.BannerImageView;
import com.velsaren.widget.viewpager.image.BannerImageLoader;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Typed with HomeCommonResponse, which is the type onDataLoaded receives and the class both
 * home-data posts pass to postAsyn. The fragment also serves as the pull-to-refresh listener and
 * as the click handler for the header and section links.
 */
@NBSInstrumented
public class JCPageFragment extends BaseFragment2<HomeCommonResponse> implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Request code used when btn_channel opens ChannelActivity with startActivityForResult;
     * onActivityResult only forwards to super.
     */
    private int channelRequestCode = 10071;

    /**
     * Number of matches asked for per sport in requestHotMatches. Each pager has three indicator
     * dots, which matches this number.
     */
    private int pageSize = 3;
    private BroadcastReceiver networkReceiver;
    private BroadcastReceiver loginReceiver;
    private BroadcastReceiver logoutReceiver;
    private BroadcastReceiver advReceiver;
    private RelativeLayout progressLayout;
    private BannerImageView bannerView;

    private LinearLayout serviceLayout;

    /**
     * Five slots filled by initServiceViews. showServices writes slot i from the i-th entry of its
     * list, so that list must not hold more than five entries.
     */
    private LinearLayout[] serviceLayouts;
    /**
     * Four dividers, where divider i sits between slot i and slot i+1. A divider is shown only
     * once the slot after it is filled.
     */
    private View[] serviceDividers;
    private TextView[] serviceTitles;
    private ImageView[] serviceIcons;

    private LinearLayout advsLayout;
    private AutoScrollTextView advsText;
    /**
     * Last notice array accepted by showAdvs. It is handed to advsText as its text list, and its
     * first entry is shown at once.
     */
    private String[] advsList;

    private RelativeLayout matchLayout;
    private TextView matchNumber;
    private ViewPager matchViewPager;
    private BloggerStateViewPagerAdapter matchAdapter;

    private RelativeLayout lqMatchLayout;
    private TextView lqNumber;
    private ViewPager lqViewPager;
    private BloggerStateViewPagerAdapter lqAdapter;

    /**
     * Kept in fields so the click listener built inside checkCoinAndConfirm can dismiss its own
     * dialog. Each call replaces the field with a new dialog.
     */
    ConfirmDialog rechargeDialog;
    ConfirmDialog buyDialog;

    /**
     * Set from getActivity in initViews. It is the context for Glide, the gift adapter, the ylc
     * image id lookup and every ConfirmDialog.
     */
    private MainActivity mainActivity;

    private ImageView msgCountIcon;
    private SwipeRefreshLayout refreshLayout;

    private MyScrollView scrollView;
    private LinearLayout contentLayout;

    private CheckedTextView homeTab;
    private TextView loginText;

    private RelativeLayout showMsgLayout;

    private RelativeLayout yljcLayout;
    private TextView yljcCount;
    private TextView yljcTitle;
    private TextView yljcMoney;
    private TextView yljcTime;
    private ImageView yljcImage;

    private RelativeLayout pkLayout;
    private RelativeLayout pkLayout1;
    private RelativeLayout pkLayout2;
    private TextView roomCount;
    private TextView pkTitle1;
    private TextView pkTitle2;
    private TextView pkCount1;
    private TextView pkCount2;
    private TextView pkMoney1;
    private TextView pkMoney2;
    private ImageView pkImage1;
    private ImageView pkImage2;

    /**
     * Holds the value postAsyn returns right away in requestHomeData. onLoadError shows it again
     * when a load fails, so the screen keeps its earlier content.
     */
    private HomeCommonResponse homeData;

    private Handler handler;

    private RelativeLayout ylcLayout;
    /**
     * Up to three image slots, filled from obj_type 2 entries in showJcpkInfo. Their ids are
     * resolved by the names img_ylc0 to img_ylc2.
     */
    private ImageView[] ylcImages;

    private TextView gameCount;

    private RelativeLayout giftLayout;
    private MyGridView giftGrid;
    private GiftExchangeAdapter giftAdapter;

    /**
     * Opens the target of a tapped banner, chosen by obj_type. Type 1 opens YetServiceActivity
     * with info_id as srv_id, type 2 opens WebActivity on info_url, and type 3 opens WebActivity
     * on a community detail path built from info_id. Types 1 and 2 return without navigating when
     * their field is empty. Any other type leaves the intent null, so nothing opens. The analytics
     * event is logged before the null check, so every tap is counted.
     */
    BannerImageView.OnBannerClickListener bannerClickListener = new BannerImageView.OnBannerClickListener() {

        @Override
        public void onBannerClick(BannersEntity banner, int index, View convertView) {
            AndroidUtil.clickEvent(activity, AppConstant.info_event, "sa_home_banner");
            if (banner != null) {
                Intent it = null;
                if (1 == banner.obj_type) {
                    if (StringUtil.isEmpty(banner.info_id)) {
                        return;
                    }
                    it = new Intent(getActivity(), YetServiceActivity.class);
                    it.putExtra("srv_id", banner.info_id + "");

                } else if (2 == banner.obj_type) {
                    if (StringUtil.isEmpty(banner.info_url)) {
                        return;
                    }
                    it = new Intent(getActivity(), WebActivity.class);
                    it.putExtra("url", banner.info_url);

                } else if (3 == banner.obj_type) {
                    it = new Intent(getActivity(), WebActivity.class);
                    // The path is passed as built, without Config.getUrl, and info_id is appended
                    // with no emptiness check.
                    String url = "/ny3G/game-byzq/community/detail.html?note_id=" + banner.info_id;
                    it.putExtra("url", url);
                }
                if (it != null) {
                    getActivity().startActivity(it);
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_jc_page;
    }

    @Override
    public void initViews() {

        // The cast requires the host activity to be MainActivity; any other host throws
        // ClassCastException here.
        mainActivity = (MainActivity) getActivity();

        setTitleMode(1);

        handler = new Handler();

        // 整个页面，方便下拉刷新
        refreshLayout = (SwipeRefreshLayout) findView(R.id.swipe_container);
        // 下拉刷新时动画显示的颜色
        refreshLayout.setColorSchemeResources(android.R.color.holo_orange_light);
        refreshLayout.setOnRefreshListener(this);

        scrollView = (MyScrollView) findView(R.id.home_scrollview);
        contentLayout = (LinearLayout) findView(R.id.layout_content);
        progressLayout = (RelativeLayout) findView(R.id.rl_progress);
        homeTab = (CheckedTextView) findView(R.id.ct_home);
        loginText = (TextView) findView(R.id.tv_login);
        msgCountIcon = (ImageView) findView(R.id.msg_count);
        showMsgLayout = (RelativeLayout) findView(R.id.showMsg);
        showMsgLayout.setOnClickListener(this);

        findView(R.id.showImage).setOnClickListener(this);

        homeTab.setOnClickListener(this);
        // A stored access token means the user is logged in, so the login prompt starts hidden.
        // The login and logout receivers toggle it later.
        if (!StringUtil.isEmpty(Config.getAccessToken())) {
            loginText.setVisibility(View.GONE);

        }

        // Banner height is 0.375 of the screen width, an 8:3 ratio. On a 1080-pixel-wide screen
        // that gives 405 pixels.
        int viewPagerHeight = (int) (screenWidth * 0.375);
        bannerView = new BannerImageView(getActivity());
        FrameLayout fragmentLayout = (FrameLayout) findView(R.id.layout_fragment);
        fragmentLayout.addView(bannerView.getView());

        bannerView.setHeight(viewPagerHeight);
        // Stays disabled until showBanners receives a non-empty list. showBanners also disables it
        // again at the start of each call.
        bannerView.setEnabled(false);
        // While a finger is down or moving on the banner, pull-to-refresh is turned off, so a
        // horizontal swipe is not read as a pull. It is turned back on when the finger lifts or the
        // touch is cancelled.
        // Returning false lets the banner still handle the touch itself.
        bannerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        refreshLayout.setEnabled(false);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        refreshLayout.setEnabled(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        refreshLayout.setEnabled(false);
                        break;
                }
                return false;
            }
        });

        initServiceViews();

        advsLayout = (LinearLayout) findView(R.id.layout_advs);
        advsText = (AutoScrollTextView) findView(R.id.tv_advs);
        advsText.setTextColor(activity.getResources().getColor(R.color.app_orange));

        matchLayout = (RelativeLayout) findView(R.id.rl_match);
        matchNumber = (TextView) findView(R.id.tv_match_number);
        matchViewPager = (ViewPager) findView(R.id.new_home_match_viewpager);
        // These are the three dot indicators for the football pager. The array is created at its
        // field declaration, which runs at construction, so it already exists when initViews fills
        // it.
        matchPoints[0] = (ImageView) findView(R.id.img_point1);
        matchPoints[1] = (ImageView) findView(R.id.img_point2);
        matchPoints[2] = (ImageView) findView(R.id.img_point3);

        lqMatchLayout = (RelativeLayout) findView(R.id.rl_lq_match);
        lqNumber = (TextView) findView(R.id.tv_lq_number);
        lqViewPager = (ViewPager) findView(R.id.lq_match_viewpager);
        // The lq pager uses the same three-dot layout; its pages are built from the
        // basketballMatch part of the response.
        lqMatchPoints[0] = (ImageView) findView(R.id.img_lq_point1);
        lqMatchPoints[1] = (ImageView) findView(R.id.img_lq_point2);
        lqMatchPoints[2] = (ImageView) findView(R.id.img_lq_point3);

        yljcLayout = (RelativeLayout) findView(R.id.rl_yljc);
        yljcCount = (TextView) findView(R.id.tv_yljc_count);
        yljcTitle = (TextView) findView(R.id.tv_yljc_title);
        yljcTime = (TextView) findView(R.id.tv_yljc_time);
        yljcMoney = (TextView) findView(R.id.tv_yljc_money);
        yljcImage = (ImageView) findView(R.id.img_yljc);

        pkLayout = (RelativeLayout) findView(R.id.rl_pk);
        pkLayout1 = (RelativeLayout) findView(R.id.rl_pk1);
        pkLayout2 = (RelativeLayout) findView(R.id.rl_pk2);
        roomCount = (TextView) findView(R.id.tv_room_count);
        pkTitle1 = (TextView) findView(R.id.tv_pk_title1);
        pkTitle2 = (TextView) findView(R.id.tv_pk_title2);
        pkCount1 = (TextView) findView(R.id.tv_pk_count1);
        pkCount2 = (TextView) findView(R.id.tv_pk_count2);
        pkMoney1 = (TextView) findView(R.id.tv_pk_money1);
        pkMoney2 = (TextView) findView(R.id.tv_pk_money2);
        pkImage1 = (ImageView) findView(R.id.img_pk1);
        pkImage2 = (ImageView) findView(R.id.img_pk2);

        gameCount = (TextView) findView(R.id.tv_game_count);

        ylcLayout = (RelativeLayout) findView(R.id.rl_ylc);
        ylcImages = new ImageView[3];
        for (int i = 0; i < 3; i++) {
            // Ids are resolved from names built with the index, so the layout must define
            // img_ylc0, img_ylc1 and img_ylc2.
            ylcImages[i] = (ImageView) findView(AppResource.getId(mainActivity, "img_ylc" + i));
        }
        giftLayout = (RelativeLayout) findView(R.id.rl_jpdh);
        giftGrid = (MyGridView) findView(R.id.jp_gridview);

        giftAdapter = new GiftExchangeAdapter(mainActivity);
        giftGrid.setAdapter(giftAdapter);
        giftGrid.setFocusable(false);
        // The gift section stays hidden until requestExchangeList gets data and
        // AppConstant.exchange is not 1.
        giftLayout.setVisibility(View.GONE);

        bindClickListeners();

        // Pull-to-refresh starts enabled only if the home tab is already checked; tapping the tab
        // enables it.
        refreshLayout.setEnabled(homeTab.isChecked());
        // 注册广播
        registerReceivers();

    }

    /**
     * Routes most section headers to this fragment's onClick and wires the scroll view, both
     * pagers and the gift grid. tv_yljc_count is bound here as well, but onClick has no case for
     * it. Tapping it therefore does nothing until showJcpkInfo replaces its listener.
     */
    private void bindClickListeners() {

        findView(R.id.layout_match).setOnClickListener(this);
        matchNumber.setOnClickListener(this);

        roomCount.setOnClickListener(this);
        gameCount.setOnClickListener(this);
        lqNumber.setOnClickListener(this);
        yljcCount.setOnClickListener(this);
        loginText.setOnClickListener(this);
        findView(R.id.tv_more_gift).setOnClickListener(this);

        // Any scroll disables pull-to-refresh. It is turned back on only when the new y is at the
        // top (y <= 0), so a downward drag in mid-page scrolls the content instead of refreshing.
        scrollView.setScrollViewListener(new MyScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
                refreshLayout.setEnabled(false);
                if (y <= 0) {
                    refreshLayout.setEnabled(true);
                }
            }
        });
        matchViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moves the dark dot to the page just selected. position must be below 3 because
                // points holds three dots.
                highlightPoint(position, matchPoints);
            }
        });

        lqViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                highlightPoint(position, lqMatchPoints);
            }
        });

        // Only positions inside the adapter's current count go further. The item is cast to
        // GoodsEntity, and its item_id and price start the exchange chain.
        giftGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AndroidUtil.clickEvent(activity, AppConstant.jc_event, "sa_home_exchange_prizes");
                if (giftAdapter != null) {
                    if (position >= 0 && position < giftAdapter.getCount()) {
                        ExChangeResponse.GoodsEntity goods = (ExChangeResponse.GoodsEntity) giftAdapter.getItem(position);
                        exchangeItem(goods.item_id, goods.price);
                    }
                }
            }
        });
    }

    /**
     * Sets up five service slots and four dividers, one between each pair of slots. The section
     * and the dividers start hidden until showServices fills them.
     */
    private void initServiceViews() {
        serviceLayout = (LinearLayout) findView(R.id.layout_service);
        serviceLayout.setVisibility(View.GONE);
        serviceLayouts = new LinearLayout[5];
        serviceDividers = new View[4];
        serviceTitles = new TextView[5];
        serviceIcons = new ImageView[5];
        for (int i = 0; i < serviceLayouts.length; i++) {
            // Ids are resolved by name, so the layout must define layout0 to layout4, text0 to
            // text4, img0 to img4 and line0 to line3.
            serviceLayouts[i] = (LinearLayout) findView(AppResource.getResouceId(activity, "layout" + i, "id"));
            serviceTitles[i] = (TextView) findView(AppResource.getResouceId(activity, "text" + i, "id"));
            serviceIcons[i] = (ImageView) findView(AppResource.getResouceId(activity, "img" + i, "id"));
            if (i < 4) {
                serviceDividers[i] = findView(AppResource.getResouceId(activity, "line" + i, "id"));
                serviceDividers[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * GETs the quiz, room and game summary with no parameters and passes the inner get_jcpk_info
     * to showJcpkInfo. Errors are ignored, and a null response or null inner entity changes
     * nothing.
     */
    private void requestJcpkInfo() {

        HashMap<String, Object> params = new HashMap<>();
        OkHttpClientManager.getAsyn("/forum/api/info/get_jcpk_info", params, new OkHttpClientManager.ResultCallback() {
            @Override
            public void onResponse(Object object) {
                JCPKResponse response = (JCPKResponse) object;
                if (response != null) {
                    if (response.get_jcpk_info != null) {
                        showJcpkInfo(response.get_jcpk_info);
                    }
                }
            }

            @Override
            public void onError(Request request, Exception ex) {
            }

        }, JCPKResponse.class);
    }

    /**
     * Sets the three totals, then splits info.data by obj_type. The yljc block is filled from the
     * first type 0 entry, and up to three ylc images from type 2 entries. Entries of other types
     * stay in info.data and are not shown here. The totals are set even when data is null.
     */
    private void showJcpkInfo(JCPKResponse.JCPKListEntity info) {

        List<JCPKResponse.JCPKEntity> yljcList = new ArrayList<>();
        List<JCPKResponse.JCPKEntity> ylcList = new ArrayList<>();
        yljcCount.setText(info.jc_total + "道题");
        roomCount.setText("共有" + info.pk_total + "个房间");
        gameCount.setText(info.casico_total + "款游戏");
        if (info.data != null) {

            // Walking backward lets entries be removed by index without skipping any, and
            // inserting at index 0 keeps their original order. For data [A type 0, B type 2, C
            // type 1, D type 0] this yields yljcList [A, D] and ylcList [B], and leaves info.data
            // as [C].
            for (int i = info.data.size() - 1; i >= 0; i--) {
                JCPKResponse.JCPKEntity entity = info.data.get(i);
                if (entity.obj_type == 0) {
                    yljcList.add(0, entity);
                    info.data.remove(i);
                } else if (entity.obj_type == 2) {
                    ylcList.add(0, entity);
                    info.data.remove(i);
                }
            }

            if (yljcList.size() > 0) {
                // Only the first type 0 entry is displayed.
                final JCPKResponse.JCPKEntity jcpk = yljcList.get(0);
                yljcLayout.setVisibility(View.VISIBLE);
                yljcTitle.setText(jcpk.title);
                ImageLoader.getInstance().displayImage(jcpk.pic, yljcImage);
                yljcTime.setText("截止时间： " + jcpk.end_time);
                // A missing prize or the string "0" blanks the prize line instead of showing a
                // zero pool.
                if (StringUtil.isEmpty(jcpk.prize) || "0".equals(jcpk.prize)) {
                    yljcMoney.setText("");
                } else {
                    yljcMoney.setText("奖池：" + jcpk.prize);
                }

                // The block and its count both open info.jc_url. The count's listener replaces the
                // one set in bindClickListeners.
                yljcLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent it = new Intent(getActivity(), WebActivity.class);
                        it.putExtra("url", info.jc_url);
                        startActivity(it);
                    }
                });

                yljcCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent it = new Intent(getActivity(), WebActivity.class);
                        it.putExtra("url", info.jc_url);
                        startActivity(it);
                    }
                });
            }

            if (ylcList.size() > 0) {
                ylcLayout.setVisibility(View.VISIBLE);

                int count = 0;
                // count is the smaller of the list size and three, the number of image slots. With
                // five entries only the first three show. With two entries only slots 0 and 1 are
                // filled, and slot 2 keeps its layout visibility.
                if (ylcList.size() > 3) {
                    count = 3;
                } else {
                    count = ylcList.size();
                }
                for (int i = count - 1; i >= 0; i--) {
                    ylcImages[i].setVisibility(View.VISIBLE);

                    // Glide loads each picture and shows ic_img_error if loading fails. Each slot
                    // gets its own listener holding that entry's play_url.
                    Glide.with(mainActivity).load(ylcList.get(i).pic).error(R.drawable.ic_img_error).into(ylcImages[i]);

                    ylcImages[i].setOnClickListener(new YLCOnClickListener(ylcList.get(i).play_url));

                }
            }
        }
    }

    /**
     * Holds the play_url of one casino entry, so each image opens its own page in WebActivity
     * while logging the same analytics event.
     */
    class YLCOnClickListener implements View.OnClickListener {

        public String playUrl;

        public YLCOnClickListener(String url) {
            playUrl = url;
        }

        @Override
        public void onClick(View view) {
            AndroidUtil.clickEvent(activity, AppConstant.jc_event, "sa_home_casino_big_picture");
            Intent it = new Intent(activity, WebActivity.class);
            it.putExtra("url", playUrl);
            startActivity(it);
        }
    }

    /**
     * Shows the progress view and starts four requests that run independently, each with its own
     * callback, so their responses can arrive in any order. Nothing runs when the fragment has no
     * activity. Pull-to-refresh and the network broadcast both call this, so every reload repeats
     * all four requests.
     */
    @Override
    public void loadData() {

        if (activity != null) {
            showProgress();
            requestHomeData();
            requestHotMatches();
            requestJcpkInfo();
            requestExchangeList(); // 礼品
        }
    }

    /**
     * Asks for the first six type 2 exchange items flagged for the home page. The grid data is set
     * whenever the response carries data, but the section is made visible only when
     * AppConstant.exchange is not 1. Errors are ignored.
     */
    private void requestExchangeList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("obj_type", "2");
        params.put("is_home", 1);
        params.put("page_index", 1);
        params.put("page_size", 6);

        OkHttpClientManager.getAsyn("/forum/api/shop/qry_exchange", params, new OkHttpClientManager.ResultCallback() {
            @Override
            public void onResponse(Object object) {
                ExChangeResponse response = (ExChangeResponse) object;
                if (response != null) {
                    if (response.qry_exchange != null && response.qry_exchange.data != null) {
                        // 礼品兑换开关
                        if (!"1".equals(AppConstant.exchange)) {
                            giftLayout.setVisibility(View.VISIBLE);
                        }
                        giftAdapter.setData(response.qry_exchange.data);
                    }

                }
            }

            @Override
            public void onError(Request request, Exception ex) {
            }

        }, ExChangeResponse.class);

    }

    /**
     * First step of the exchange chain. Without a token it opens the login screen and stops.
     * Otherwise the server checks whether this item can be exchanged. Result 0 moves on to the
     * local coin check; any other code shows a result dialog instead.
     */
    private void exchangeItem(final String itemId, final String needCoin) {
        final boolean isLogin = !StringUtil.isEmpty(Config.getAccessToken());

        if (!isLogin) {
            Intent it = new Intent(activity, LoginIndexActivity.class);
            startActivity(it);
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("obj_type", 2);
            params.put("item_id", itemId);
            params.put("access_token", Config.getAccessToken());
            OkHttpClientManager.getAsyn("/forum/api/acct/activity_check", params, new OkHttpClientManager.ResultCallback() {
                @Override
                public void onResponse(Object object) {
                    BaseResponse response = (BaseResponse) object;
                    // On this path the dialog message is the server's result_msg. Only the button
                    // labels, texts[1] and texts[2], come from fillResultTexts, and a code missing
                    // from its table leaves them null.
                    String[] texts = new String[3];
                    if (response.result_code == 0) {
                        checkCoinAndConfirm(itemId, needCoin);
                    } else {
                        fillResultTexts(texts, response.result_code);
                        showResultDialog(response.result_msg, texts[1], texts[2], response.result_code);
                    }
                }

                @Override
                public void onError(Request request, Exception ex) {
                }

            }, BaseResponse.class);
        }

    }

    /**
     * Compares the stored coin balance with the item price, both parsed as integers. With coin 50
     * and price 80 it offers a recharge. With coin 100 and price 80 it shows a confirm dialog
     * stating a cost of 80. Any exception, such as a missing or non-numeric coin value, ends the
     * method with no dialog shown.
     */
    private void checkCoinAndConfirm(final String itemId, final String needCoin) {
        try {
            String coin = Config.getUserInfo().get("coin");
            // 余额不足提示充值
            if (Integer.parseInt(coin) < Integer.parseInt(needCoin)) {
                rechargeDialog = new ConfirmDialog(mainActivity);
                rechargeDialog.setup("您的金币余额不足，请先充值", "取消", "去充值", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // btn_yes only dismisses. btn_no opens the mall page in WebActivity and
                        // leaves this dialog open.
                        switch (v.getId()) {
                            case R.id.btn_yes:
                                rechargeDialog.dismiss();
                                break;
                            case R.id.btn_no:
                                Intent intent = new Intent(activity, WebActivity.class);
                                intent.putExtra("url", Config.getUrl("/ny3G/game-byzq/shangcheng/shoppingMall.html?from=APP"));
                                activity.startActivity(intent);
                                break;
                        }
                    }
                });
                rechargeDialog.show();
            } else {
                buyDialog = new ConfirmDialog(mainActivity);
                buyDialog.setup("本次花费" + needCoin + "金币", "取消", "去购买", new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        switch (view.getId()) {
                            case R.id.btn_yes:
                                buyDialog.dismiss();
                                break;
                            case R.id.btn_no:
                                // The payment request is sent before the dismiss; its outcome
                                // arrives later in a separate result dialog.
                                payForItem(itemId, needCoin);
                                buyDialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }


                });
                buyDialog.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Checks the token again, then POSTs the item id, price and token. Whatever the result code,
     * the message and both labels come from fillResultTexts. A code outside its table leaves all
     * three entries null.
     */
    private void payForItem(String itemId, String needCoin) {

        boolean isLogin = !StringUtil.isEmpty(Config.getAccessToken());

        if (!isLogin) {
            Intent it = new Intent(activity, LoginIndexActivity.class);
            startActivity(it);
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("obj_type", 2);
            params.put("item_id", itemId);
            params.put("price", needCoin);
            params.put("access_token", Config.getAccessToken());
            OkHttpClientManager.postAsyn(activity, "/forum/api/acct/activity_pay", new OkHttpClientManager.ResultCallback() {

                @Override
                public void onResponse(Object object) {
                    BaseResponse response = (BaseResponse) object;
                    int result_code = response.result_code;

                    String[] texts = new String[3];

                    fillResultTexts(texts, response.result_code);
                    showResultDialog(texts[0], texts[1], texts[2], result_code);
                }

                @Override
                public void onError(Request request, Exception ex) {
                }
            }, BaseResponse.class, params);
        }
    }

    /**
     * Maps a result code to the dialog message and the two button labels in texts[0] to texts[2],
     * so texts needs at least three slots. Codes not listed leave the array untouched, which for a
     * fresh array means null entries. The second label names the action that showResultDialog runs
     * for the same code.
     */
    private void fillResultTexts(String[] texts, int result_code) {
        switch (result_code) {
            case 0:
                texts[0] = "兑换成功";
                texts[1] = "再看看";
                texts[2] = "查看奖品";
                break;
            case 1301:
                texts[0] = "账户余额不足";
                texts[1] = "取消";
                texts[2] = "去购买";
                break;
            case 1400://活动已经结束
                texts[0] = "活动已结束 ";
                texts[1] = "再看看";
                texts[2] = "去抽奖";
                break;
            case 1403:
                texts[0] = "您的条件未满足，请查阅规则再来，谢谢 ";
                texts[1] = "再看看";
                texts[2] = "去抽奖";
                break;
            case 1304:
                texts[0] = "价格错误 ";
                texts[1] = "再看看";
                texts[2] = "去抽奖";
                break;
            case 1404://该活动奖池里面没有奖品
                texts[0] = "奖品库存不足";
                texts[1] = "再看看";
                texts[2] = "去抽奖";
                break;
            case 1405://账管余额不足
                texts[0] = "";
                texts[1] = "再看看";
                texts[2] = "去充值";
                break;
            default:
                break;
        }
    }

    /**
     * btn_yes only dismisses. btn_no opens a page chosen by the code: 0 opens the exchange record
     * page, 1301 and 1405 open the mall, and 1304, 1400, 1403 and 1404 open the draw page. Other
     * codes open nothing. Every branch dismisses the dialog, and result_code is final so the
     * listener can read it.
     */
    private void showResultDialog(String message, String btnYesText, String btnNoText, final int result_code) {
        final ConfirmDialog dialog = new ConfirmDialog(mainActivity);
        dialog.setup(message, btnYesText, btnNoText, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.btn_yes:
                        dialog.dismiss();
                        break;
                    case R.id.btn_no:
                        // 跳转查看
                        switch (result_code) {
                            case 0://兑换成功
                                Intent intent = new Intent(activity, WebActivity.class);
                                intent.putExtra("url", Config.getUrl("/game-byzq/shangcheng/notesDetail.html?type=DH"));
                                activity.startActivity(intent);
                                break;
                            case 1301:
                            case 1405://兑换的金币不足
                                Intent intent1 = new Intent(activity, WebActivity.class);
                                intent1.putExtra("url", Config.getUrl("/ny3G/game-byzq/shangcheng/shoppingMall.html?from=APP"));
                                activity.startActivity(intent1);
                                break;
                            case 1304:
                            case 1400://活动已经结束
                            case 1403:
                            case 1404://该活动奖池里面没有奖品
                                Intent intent2 = new Intent(activity, WebActivity.class);
                                intent2.putExtra("url", Config.getUrl("/ny3G/game-byzq/shangcheng/gift_draw.html"));
                                activity.startActivity(intent2);
                                break;

                        }
                        dialog.dismiss();
                        break;
                    default:
                        dialog.dismiss();
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * Created at construction so initViews can fill it before any pager callback runs.
     */
    private ImageView[] matchPoints = new ImageView[3];

    /**
     * Paints every dot gray_ccc, then paints the selected one tran50_black, so exactly one dot is
     * dark. selectedIndex must lie inside the array. Hidden dots are repainted as well.
     */
    private void highlightPoint(int selectedIndex, ImageView[] points) {
        for (ImageView point : points) {
            point.setImageResource(R.color.gray_ccc);
        }
        points[selectedIndex].setImageResource(R.color.tran50_black);
    }

    /**
     * Rebuilt by each showBanners call with data. It holds one more image at each end than there
     * are banners.
     */
    private List<ImageView> bannerImages = new ArrayList<>();

    private List<View> matchViews = new ArrayList<>();
    private List<MatchsEntity> matchList = new ArrayList<>();

    private List<View> lqMatchViews = new ArrayList<>();
    private List<MatchsEntity> lqMatchList = new ArrayList<>();
    private ImageView[] lqMatchPoints = new ImageView[3];

    /**
     * Server clock from the last response with a non-zero cur_time, passed to each MatchItemView.
     * A response without that field keeps the old value.
     */
    private long serverTime = 0;
    /**
     * Sent as cur_time in the message query only when it is above zero; it starts at 0.
     */
    private long requestCurTime = 0;

    /**
     * Batches the banner query and the message query into one JSON body keyed by query name, and
     * posts it with the inherited callback. The value postAsyn returns at once, for the name
     * newHomeData, is stored in homeData. When that value is not null it is shown before the
     * network answer arrives.
     */
    private void requestHomeData() {
        String cur_time = "cur_time";

        HashMap<String, Object> params = new HashMap<>();
        params.put("channel_no", AndroidUtil.getChannel(activity));
        params.put("app_version", AndroidUtil.getVerName(activity));
        params.put("info_type", 1);
        HashMap<String, Object> allParams = new HashMap<>();
        allParams.put("qry_info_banner", params);

        HashMap<String, Object> msgParams = new HashMap<>();
        msgParams.put("version", "v2");
        if (requestCurTime > 0) {
            msgParams.put(cur_time, requestCurTime);
        }

        allParams.put("qry_msg_srv", msgParams);

        String json = new Gson().toJson(allParams);
        homeData = OkHttpClientManager.postAsyn(activity, "newHomeData", "/app-web/api/soo/common", callback, HomeCommonResponse.class, json);
        if (homeData != null) {
            onDataLoaded(homeData);
        }
    }

    /**
     * One call returns both football (match_type 1) and basketball (match_type 2). The token is
     * added only for a logged-in user. The response goes through the same callback as the
     * home data, so onDataLoaded sees responses that have only the match fields set.
     */
    public void requestHotMatches() {
        HashMap<String, Object> matchParams = new HashMap<>();
        HashMap<String, Object> zuParams = new HashMap<>();
        zuParams.put("page_index", "1");
        zuParams.put("page_size", pageSize);
        zuParams.put("match_type", 1);
        if (!StringUtil.isEmpty(Config.getAccessToken())) {
            zuParams.put("access_token", Config.getAccessToken());
        }
        matchParams.put("footballMatch", zuParams);
        HashMap<String, Object> lanqiuParams = new HashMap<>();
        lanqiuParams.put("page_index", "1");
        lanqiuParams.put("page_size", pageSize);
        lanqiuParams.put("match_type", 2);
        if (!StringUtil.isEmpty(Config.getAccessToken())) {
            lanqiuParams.put("access_token", Config.getAccessToken());
        }
        matchParams.put("basketballMatch", lanqiuParams);
        String requestJson = new Gson().toJson(matchParams);
        OkHttpClientManager.postAsyn("/forum/api/soo/common", callback, HomeCommonResponse.class, requestJson);
    }

    @Override
    public void onLoadComplete() {
    }

    /**
     * With banners A, B, C the image list becomes C, A, B, C, A: a copy of the last image comes
     * first and a copy of the first comes last. The image list therefore holds two more items than
     * bannersEntityList, which is passed unchanged. An empty or null list returns with the banner
     * disabled and the old images kept. Autoplay advances every 3000 ms.
     */
    public void showBanners(List<BannersEntity> bannersEntityList) {
        // 设置轮播图
        bannerView.setEnabled(false);
        if (bannersEntityList == null || bannersEntityList.size() == 0) {
            return;
        }
        bannerView.setEnabled(true);
        bannerImages.clear();
        bannerImages.add(BannerImageLoader.createImageView(activity, bannersEntityList.get(bannersEntityList.size() - 1).info_pic));

        for (int i = 0; i < bannersEntityList.size(); i++) {
            bannerImages.add(BannerImageLoader.createImageView(activity, bannersEntityList.get(i).info_pic));
        }
        bannerImages.add(BannerImageLoader.createImageView(activity, bannersEntityList.get(0).info_pic));
        bannerView.setIndicatorVisible(true);
        bannerView.setData(bannerImages, bannersEntityList, bannerClickListener);
        bannerView.setAutoPlay(true);
        bannerView.setInterval(3000);
        bannerView.start();
    }

    /**
     * Hides the notice bar first, then shows it again only when there are notices and
     * AppConstant.isInfo is false. The first notice is set as the text straight away, alongside
     * the full list.
     */
    private void showAdvs(String[] advs) {

        advsLayout.setVisibility(View.GONE);
        if (advs == null || advs.length == 0) {
            return;
        }
        if (AppConstant.isInfo) {
            return;
        }
        advsList = advs;

        advsLayout.setVisibility(View.VISIBLE);
        advsText.setTextList(advsList);
        advsText.setText(advsList[0]);
    }

    /**
     * Stops the notice scrolling while paused; onResume starts it again, and onHidden stops it
     * too.
     */
    @Override
    public void onPause() {
        if (advsText != null) {
            advsText.stop();
        }
        super.onPause();
    }

    /**
     * Hides every dot and the section first, so an empty list or a missing activity leaves the
     * section hidden. Otherwise one MatchItemView per match becomes a pager page. A dot is shown
     * for each of the first three matches, and the first dot is highlighted. Each call creates a
     * new adapter. The offscreen limit equals the page count, so all pages are kept alive.
     */
    private void showFootballMatches(long serverTime) {

        for (ImageView point : matchPoints) {
            point.setVisibility(View.GONE);
        }

        matchLayout.setVisibility(View.GONE);
        if (matchList == null || matchList.size() == 0 || activity == null) {
            return;
        }

        highlightPoint(0, matchPoints);
        matchLayout.setVisibility(View.VISIBLE);
        matchViews.clear();
        int index = 0;
        for (final MatchsEntity matchEntity : matchList) {
            if (index < matchPoints.length) {
                matchPoints[index].setVisibility(View.VISIBLE);
            }
            MatchItemView matchItem = new MatchItemView(activity, matchEntity, serverTime);
            matchItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AndroidUtil.clickEvent(activity, AppConstant.info_event, "sa_home_ft_match_info");
                    Intent it = new Intent(activity, MatchDetailFragmentActivity.class);
                    it.putExtra("match_id", matchEntity.m_id);
                    it.putExtra("status_cd", matchEntity.status);
                    // The selectIndex extra is 2 when AppConstant.isInfo is set and 5 otherwise.
                    it.putExtra("selectIndex", AppConstant.isInfo ? 2 : 5);
                    activity.startActivity(it);
                }
            });
            matchViews.add(matchItem.getView());
            ++index;
        }

        matchAdapter = new BloggerStateViewPagerAdapter(matchViews);
        matchViewPager.setAdapter(matchAdapter);
        matchViewPager.setOffscreenPageLimit(matchViews.size());
        matchViewPager.setFocusable(false);

    }

    /**
     * Same steps as showFootballMatches but for lqMatchList, with MatchItemView given false as a
     * fourth argument. Tapping a page opens MatchLQDetailFragmentActivity with only the match id.
     */
    private void showBasketballMatches(long serverTime) {
        for (ImageView point : lqMatchPoints) {
            point.setVisibility(View.GONE);
        }

        lqMatchLayout.setVisibility(View.GONE);

        if (lqMatchList == null || lqMatchList.size() == 0 || activity == null) {
            return;
        }

        highlightPoint(0, lqMatchPoints);
        lqMatchLayout.setVisibility(View.VISIBLE);
        lqMatchViews.clear();
        int index = 0;
        for (final MatchsEntity matchEntity : lqMatchList) {
            if (index < lqMatchPoints.length) {
                lqMatchPoints[index].setVisibility(View.VISIBLE);
            }
            MatchItemView matchItem = new MatchItemView(activity, matchEntity, serverTime, false);
            matchItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AndroidUtil.clickEvent(activity, AppConstant.info_event, "sa_home_bk_match_info");
                    Intent it = new Intent(activity, MatchLQDetailFragmentActivity.class);
                    it.putExtra("match_id", matchEntity.m_id);
                    activity.startActivity(it);
                }
            });
            lqMatchViews.add(matchItem.getView());
            ++index;
        }

        lqAdapter = new BloggerStateViewPagerAdapter(lqMatchViews);
        lqViewPager.setAdapter(lqAdapter);
        lqViewPager.setOffscreenPageLimit(lqMatchViews.size());
        lqViewPager.setFocusable(false);

    }

    /**
     * Builds a fixed list of five entries locally, so every call shows the section with all five
     * slots and all four dividers. List order decides the slot, while obj_type decides the click
     * target. As a result, slot 2 holds type 3 and slot 3 holds type 2.
     */
    private void showServices() {
        List<ServiceConfig> serviceList = new ArrayList<>();

        ServiceConfig serviceZQ = new ServiceConfig();
        serviceZQ.obj_type = 0;
        serviceZQ.title = "足球";
        serviceZQ.res = R.drawable.ic_home_new_zq;

        ServiceConfig serviceLQ = new ServiceConfig();
        serviceLQ.obj_type = 1;
        serviceLQ.title = "篮球";
        serviceLQ.res = R.drawable.ic_home_new_lq;

        ServiceConfig serviceYLC = new ServiceConfig();
        serviceYLC.obj_type = 3;
        serviceYLC.title = "娱乐场";
        serviceYLC.res = R.drawable.ic_home_new_ylc;

        ServiceConfig serviceYJPH = new ServiceConfig();
        serviceYJPH.obj_type = 2;
        serviceYJPH.title = "有奖排行";
        serviceYJPH.res = R.drawable.ic_home_new_yjph;

        ServiceConfig serviceLPZX = new ServiceConfig();
        serviceLPZX.obj_type = 4;
        serviceLPZX.title = "奖品兑换";
        serviceLPZX.res = R.drawable.ic_home_new_lpzx;

        serviceList.add(serviceZQ);
        serviceList.add(serviceLQ);
        serviceList.add(serviceYLC);
        serviceList.add(serviceYJPH);
        serviceList.add(serviceLPZX);

        serviceLayout.setVisibility(View.GONE);
        if (serviceList == null || serviceList.size() == 0) {
            return;
        }
        serviceLayout.setVisibility(View.VISIBLE);
        int index = 0;

        for (ServiceConfig service : serviceList) {
            serviceLayouts[index].setVisibility(View.VISIBLE);
            serviceLayouts[index].setOnClickListener(new ServiceClickListener(service.obj_id, service.obj_type));
            serviceIcons[index].setBackgroundResource(service.res);
            serviceTitles[index].setText(service.title);
            // Divider index-1 sits before slot index, so the first slot has none before it; five
            // slots show dividers 0 to 3.
            if (index > 0) {
                serviceDividers[index - 1].setVisibility(View.VISIBLE);
            }
            ++index;
        }
    }

    /**
     * Maps a service obj_type to an analytics event and a WebActivity page. Types 0 and 1 open the
     * match lists, 2 the ranking list, 3 the casino entrance and 4 the gift center; other types do
     * nothing. serviceId is stored and not read by onClick.
     */
    @NBSInstrumented
    class ServiceClickListener implements View.OnClickListener {

        private String serviceId;
        private int serviceType;

        public ServiceClickListener(String serviceId, int serviceType) {
            this.serviceId = serviceId;
            this.serviceType = serviceType;
        }

        @Override
        public void onClick(View v) {
            switch (serviceType) {
                case 0:// 足球
                    AndroidUtil.clickEvent(activity, AppConstant.info_event, "sa_home_footbakll_page");
                    Intent itFT = new Intent(getActivity(), WebActivity.class);
                    itFT.putExtra("url", Config.getUrl("/ny3G/game-byzq/game/index.html#page=prePlayList.html"));
                    startActivity(itFT);
                    break;

                case 1:// 篮球
                    AndroidUtil.clickEvent(activity, AppConstant.info_event, "sa_home_basketbakll_page");
                    Intent itLQ = new Intent(getActivity(), WebActivity.class);
                    itLQ.putExtra("url", Config.getUrl("/ny3G/game-byzq/game/index.html#page=prePlayList.html&sType=BB"));
                    startActivity(itLQ);
                    break;

                case 2:// 榜单排行
                    AndroidUtil.clickEvent(activity, AppConstant.info_event, "sa_home_rank_page");
                    Intent itHead = new Intent(getActivity(), WebActivity.class);
                    itHead.putExtra("url", Config.getUrl("/ny3G/game-byzq/game/index.html#page=rankingList.html"));
                    startActivity(itHead);
                    break;
                case 3:// 娱乐场
                    AndroidUtil.clickEvent(activity, AppConstant.info_event, "sa_home_casino_page");
                    Intent itYLC = new Intent(getActivity(), WebActivity.class);
                    itYLC.putExtra("url", Config.getUrl("/h5game/entrance"));
                    startActivity(itYLC);
                    break;
                case 4:// 奖品兑换
                    AndroidUtil.clickEvent(activity, AppConstant.info_event, "sa_home_exchange_page");
                    Intent itGift = new Intent(getActivity(), WebActivity.class);
                    itGift.putExtra("url", Config.getUrl("/ny3G/game-byzq/shangcheng/gift_center.html"));
                    startActivity(itGift);
                    break;

                default:
                    break;
            }
        }

    }

    /**
     * Registers four receivers and keeps each handle so onDestroy can unregister it. Network
     * success reloads every section. Login sets AppConstant.isfirst to 1 so refreshUserInfo may
     * offer the sign-in reward. Logout shows the login prompt again. The ad-finished broadcast
     * reruns refreshUserInfo.
     */
    private void registerReceivers() {
        networkReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.network_success",
                new MyBroadcastReceiver.BroadcastReceiverCallback() {
                    @Override
                    public void receive(Context context, Intent intent) {
                        loadData();
                    }
                });

        // 登录广播
        loginReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.qandroid.login.success",
                new MyBroadcastReceiver.BroadcastReceiverCallback() {
                    @Override
                    public void receive(Context context, Intent intent) {
                        // 登入成功，弹窗
                        AppConstant.isfirst = 1;
                        loginText.setVisibility(View.GONE);
                        refreshUserInfo();
                    }
                });

        // 退出登录广播
        logoutReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.qandroid.loginout.success",
                new MyBroadcastReceiver.BroadcastReceiverCallback() {
                    @Override
                    public void receive(Context context, Intent intent) {
                        loginText.setVisibility(View.VISIBLE);
                    }
                });

        // 片尾广告隐藏后重新把用户信息计算一次
        advReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.qandroid.advShow_finish",
                new MyBroadcastReceiver.BroadcastReceiverCallback() {
                    @Override
                    public void receive(Context context, Intent intent) {
                        refreshUserInfo();
                    }
                });
    }

    /**
     * Handles the links bound in initViews and bindClickListeners. The message button opens
     * MessageActivity with request code 10012 in both branches of the tab check. The home tab
     * shows the content, enables pull-to-refresh and hides the progress view. tv_login opens the
     * login screen only while no token is stored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_channel:
                startActivityForResult(new Intent(activity, ChannelActivity.class), channelRequestCode);
                getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
                break;
            case R.id.showMsg:
                if (homeTab.isChecked()) {//首页 消息
                    Intent itMsg = new Intent(getActivity(), MessageActivity.class);
                    startActivityForResult(itMsg, 10012);
                } else {
                    Intent itMsg = new Intent(getActivity(), MessageActivity.class);
                    startActivityForResult(itMsg, 10012);
                }
                break;
            case R.id.ct_home:
                contentLayout.setVisibility(View.VISIBLE);
                homeTab.setChecked(true);
                refreshLayout.setEnabled(true);
                progressLayout.setVisibility(View.GONE);
                break;
            case R.id.tv_match_number:
                AndroidUtil.clickEvent(activity, AppConstant.info_event, "sa_home_ft_match_games");
                Intent itFT = new Intent(activity, WebActivity.class);
                itFT.putExtra("url", Config.getUrl("/ny3G/game-byzq/game/index.html#page=prePlayList.html"));
                activity.startActivity(itFT);
                break;
            case R.id.tv_lq_number:
                AndroidUtil.clickEvent(activity, AppConstant.info_event, "sa_home_bk_match_games");
                Intent itLQ = new Intent(getActivity(), WebActivity.class);
                itLQ.putExtra("url", Config.getUrl("/ny3G/game-byzq/game/index.html#page=prePlayList.html&sType=BB"));
                startActivity(itLQ);
                break;

            case R.id.tv_room_count:
                Intent itPK = new Intent(activity, WebActivity.class);
                itPK.putExtra("url", Config.getUrl("/ny3G/game-byzq/game/index.html#page=pkIndex.html"));
                activity.startActivity(itPK);
                break;
            case R.id.tv_game_count:
                AndroidUtil.clickEvent(activity, AppConstant.info_event, "sa_home_casino_games");
                Intent itYLC = new Intent(getActivity(), WebActivity.class);
                itYLC.putExtra("url", Config.getUrl("/h5game/entrance"));
                startActivity(itYLC);
                break;
            case R.id.tv_more_gift:
                AndroidUtil.clickEvent(activity, AppConstant.info_event, "sa_home_exchange_more");
                Intent itGift = new Intent(getActivity(), WebActivity.class);
                itGift.putExtra("url", Config.getUrl("/ny3G/game-byzq/shangcheng/gift_center.html"));
                startActivity(itGift);
                break;
            case R.id.showImage:
                AndroidUtil.clickEvent(activity, AppConstant.info_event, "sa_home_mall_page");
                Intent it = new Intent(activity, WebActivity.class);
                // This link's URL comes from Config.getBuyDiamendPage with from=APP appended, not
                // from Config.getUrl.
                it.putExtra("url", Config.getBuyDiamendPage() + "?from=APP");
                activity.startActivity(it);
                break;
            case R.id.tv_login:
                AndroidUtil.clickEvent(activity, AppConstant.info_event, "sa_home_login_page");
                if (StringUtil.isEmpty(Config.getAccessToken())) {
                    Intent loginIntent = new Intent(activity, LoginIndexActivity.class);
                    activity.startActivity(loginIntent);
                }
                break;
        }
    }

    /**
     * Stops the refresh spinner before anything else, so a null response or a missing activity
     * still ends the pull. Each field present goes to its own show or bind method. showServices
     * runs on every call, whatever the response holds. serverTime is updated before the match
     * binds, so new match views use this response's clock.
     */
    @Override
    protected void onDataLoaded(HomeCommonResponse response) {

        refreshLayout.setRefreshing(false);
        if (activity == null || response == null) {
            return;
        }

        if (response.qry_info_banner != null) {
            showBanners(response.qry_info_banner.data);
        }
        // 显示服务设置
        showServices();
        if (response.qry_msg_srv != null) {
            showAdvs(response.qry_msg_srv.obj_content);
        }

        if (response.cur_time != null && 0 != response.cur_time) {
            serverTime = response.cur_time;
        }

        // 显示足球赛事
        if (null != response.footballMatch) {
            bindFootballMatches(response.footballMatch);
        }

        // 显示篮球赛事
        if (null != response.basketballMatch) {
            bindBasketballMatches(response.basketballMatch);
        }

    }

    /**
     * Replaces matchList with the response data and sets the total from game_num, which can exceed
     * the three matches shown. A null data list leaves the old matches and total in place.
     */
    private void bindFootballMatches(HotMatchResponse.HotMatchEntity matchs) {
        if (matchs != null && matchs.data != null) {
            matchNumber.setText("共" + matchs.game_num + "场");
            matchList.clear();
            matchList.addAll(matchs.data);
            showFootballMatches(serverTime);
        }
    }

    /**
     * Same as bindFootballMatches, but for lqMatchList and lqNumber.
     */
    private void bindBasketballMatches(HotMatchResponse.HotMatchEntity matchs) {
        if (matchs != null && matchs.data != null) {
            lqNumber.setText("共" + matchs.game_num + "场");
            lqMatchList.clear();
            lqMatchList.addAll(matchs.data);
            showBasketballMatches(serverTime);
        }
    }

    /**
     * Stops the spinner and re-shows homeData if requestHomeData got an immediate value, so a
     * failed load redraws earlier content. It returns true in every case.
     */
    @Override
    protected boolean onLoadError(Exception e) {
        refreshLayout.setRefreshing(false);
        if (activity != null) {
            if (homeData != null) {
                onDataLoaded(homeData);
            }
        }
        return true;
    }

    /**
     * Only forwards to super; the channel and message request codes get no handling here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Restarts the notice scrolling that onPause or onHidden stopped; advsText is null until
     * initViews runs.
     */
    @Override
    public void onResume() {
        if (advsText != null) {
            advsText.start();
        }

        super.onResume();
    }

    @Override
    public void onHidden() {
        super.onHidden();
        pauseAdvs();
    }

    /**
     * Used by onHidden. It does nothing before initViews, while advsText is still null.
     */
    public void pauseAdvs() {
        if (advsText != null) {
            advsText.stop();
        }
    }

    @Override
    public boolean isLazy() {
        return false;
    }

    /**
     * Pull-to-refresh reloads all four sections; onDataLoaded or onLoadError stops the spinner.
     */
    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * Runs only for a logged-in user while AppConstant.isfirst is at most 1. Without stored user
     * info it fetches the user, stores the result and calls itself again, and that second call
     * takes the sign-in branch. With user info it loads the sign-in config. When rewards exist and
     * isSign is not 1, it shows the reward dialog and raises isfirst. After login isfirst is 1;
     * showing the dialog makes it 2, and later calls return at once until a new login sets it back
     * to 1.
     */
    public void refreshUserInfo() {

        if (!StringUtil.isEmpty(Config.getAccessToken()) && AppConstant.isfirst <= 1) {//签到用
            HashMap<String, Object> params;
            if (StringUtil.isEmpty(Config.getUserInfo())) {
                params = new HashMap<>();
                if (!StringUtil.isEmpty(Config.getAccessToken())) {
                    params.put("access_token", Config.getAccessToken());
                    OkHttpClientManager.getAsyn("/app-web/api/user/get_user", params, new OkHttpClientManager.ResultCallback() {
                        @Override
                        public void onResponse(Object object) {
                            try {
                                UserCenterResponse response = (UserCenterResponse) object;
                                if (response != null) {

                                    if (response.result_code == 0 && response.get_user != null) {
                                        // Gson turns the user entity into JSON text, which is
                                        // wrapped for Config. Any exception in this handler ends
                                        // it without the second call.
                                        JSON json = new JSON(new Gson().toJson(response.get_user));
                                        if (json != null) {
                                            Config.setPaySuccessUserInfo(activity, json);
                                            refreshUserInfo();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onError(Request request, Exception ex) {

                        }

                    }, UserCenterResponse.class);
                }
            } else {
                params = new HashMap<>();
                params.put("access_token", Config.getAccessToken());
                OkHttpClientManager.getAsyn("/forum/api/user/sign/conf", params, new OkHttpClientManager.ResultCallback() {
                    @Override
                    public void onResponse(Object object) {
                        SignInitResponse response = (SignInitResponse) object;
                        if (response != null) {
                            if (response.sign_conf != null && response.sign_conf.rewards_conf != null && 1 != response.sign_conf.isSign) {
                                new SignRewardDialog(activity, response.sign_conf.rewards_conf, response.sign_conf.signDays, null).show();
                                AppConstant.isfirst++;
                            }
                        }
                    }

                    @Override
                    public void onError(Request request, Exception ex) {

                    }

                }, SignInitResponse.class);
            }
        }
    }

    /**
     * Unregisters each receiver that registerReceivers created, skipping null handles, before the
     * base teardown runs.
     */
    @Override
    public void onDestroy() {

        if (loginReceiver != null) {
            AndroidUtil.unregisterReceiver(activity, loginReceiver);
        }
        if (networkReceiver != null) {
            AndroidUtil.unregisterReceiver(activity, networkReceiver);
        }
        if (logoutReceiver != null) {
            AndroidUtil.unregisterReceiver(activity, logoutReceiver);
        }
        if (advReceiver != null) {
            AndroidUtil.unregisterReceiver(activity, advReceiver);
        }

        super.onDestroy();
    }
}
