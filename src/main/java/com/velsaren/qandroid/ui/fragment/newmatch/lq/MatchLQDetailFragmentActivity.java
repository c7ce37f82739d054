/*
 * Shows one match's detail screen: a header with teams, period scores and state, an optional video
 * or web stream area, and a pager of detail tabs whose set depends on AppConstant.isInfo and the
 * channel name. initData starts the match-info and video-list requests. The first match-info
 * response posts message 0 to messageHandler, which builds the tabs, picks the default tab and
 * draws the header. Once a server cursor exists, refreshRunnable polls match changes every 5
 * seconds until onStop and applies them to matchData and to some fragments. Scroll and page
 * listeners keep header padding, pinned tab strips and fragment heights in step.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.lq;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.AdvertResponse;
import com.velsaren.qandroid.io.http.response.MatchChangeData;
import com.velsaren.qandroid.io.http.response.MatchChangeResponse;
import com.velsaren.qandroid.io.http.response.MatchData;
import com.velsaren.qandroid.io.http.response.MatchInfoResponse;
import com.velsaren.qandroid.io.http.response.MatchVideoResponse;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.WebViewHelper;
import com.velsaren.qandroid.ui.activity.BaseFragmentActivity;
import com.velsaren.qandroid.ui.activity.MainActivity;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.ui.adapter.CommonFragmentAdapter;
import com.velsaren.qandroid.ui.listener.ProgressListener;
import com.velsaren.qandroid.ui.fragment.newmatch.BaseDetailFragment;
import com.velsaren.qandroid.ui.fragment.newmatch.MatchWebActivity;
import com.velsaren.qandroid.ui.fragment.newmatch.jingcai.MatchJingCaiFragment;
import com.velsaren.qandroid.ui.fragment.newmatch.lq.detail.MatchLQAnalysisFragment;
import com.velsaren.qandroid.ui.fragment.newmatch.lq.detail.MatchLQLiaoQiuFragment;
import com.velsaren.qandroid.ui.fragment.newmatch.lq.detail.MatchLQOddsFragment;
import com.velsaren.qandroid.ui.fragment.newmatch.lq.detail.MatchLQRealTimeFragment;
import com.velsaren.qandroid.ui.fragment.newmatch.recommend.MatchRecommendFragment;
import com.velsaren.qandroid.ui.fragment.newmatch.recommend.MatchRecommendFragment2;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.date.DateUtil;
import com.velsaren.qandroid.util.res.AppResource;
import com.velsaren.widget.BindToastDialog;
import de.hdodenhof.circleimageview.CircleImageView;
import com.velsaren.widget.MyScrollView;
import com.velsaren.widget.MyViewPager;
import com.velsaren.widget.ConfirmDialog;
import com.velsaren.widget.VideoSourceDialog;
import com.velsaren.widget.chat.ChatManager;
import com.velsaren.widget.tab.CategoryTabStrip;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.aop.ViewOnClickListenerAspectj;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

@NBSInstrumented
public class MatchLQDetailFragmentActivity extends BaseFragmentActivity implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnVideoSizeChangedListener,
        SurfaceHolder.Callback, View.OnClickListener, TraceFieldInterface {

    /**
     * Package-visible so FavoriteRunnable can read it for its request; set from the intent's
     * match_id in initData.
     */
    String matchId;

    /**
     * The latest match snapshot. Each match-info response replaces it whole, and applyMatchChange
     * patches it field by field. It is null until the first response, and many handlers return
     * early while it is null.
     */
    MatchData matchData;
    /**
     * Package-visible so FavoriteRunnable can put the icon back after a failed request.
     */
    ImageView favoriteIcon;
    /**
     * Five per-period score cells each for home and guest, looked up in initFindViews from the
     * names tv_home_score0 to 4 and tv_guest_score0 to 4.
     */
    private TextView[] homeScoreViews;

    private TextView[] guestScoreViews;
    /**
     * 赛事状态
     */
    private TextView runningText, timeText, stateText, scoreText;
    /**
     * 顶部固定的头像
     */
    private CircleImageView homeLogo, guestLogo;
    private TextView leagueNameText, homeNameText, guestNameText;
    private TextView homeRankText, guestRankText;
    private TextView homeMiniText, guestMiniText;

    private MediaPlayer mediaPlayer;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private ImageView stopIcon, fullIcon;
    private FrameLayout webLayout;
    /**
     * Cleared while the native player is shown, so scrolling no longer collapses the header or
     * toggles the pinned tab strip. exitFullScreen sets it again.
     */
    private boolean scrollListenerEnabled = true;

    private CategoryTabStrip indicator, indicator2, indicator3;
    private MyViewPager viewPager;
    private CommonFragmentAdapter pagerAdapter;
    private RelativeLayout advLayout, advLayout2;
    private ImageView advImage, advImage2;
    private ImageView advCloseIcon, advCloseIcon2;
    private View lineView;
    private MyScrollView.ScrollChangeListener scrollChangeListener;
    private VideoSourceDialog videoSelectDialog;

    private String videoUrl = "http://203.0.113.10:8080/live/program/live/jbty/700000/mnf.m3u8";
    /**
     * Sources from qry_match_videos. It stays null until that request succeeds, and the play
     * button reports no source while it is null or empty.
     */
    private List<MatchVideoResponse.MatchVideosEntity> videoList;
    /**
     * Playback starts only after both the prepared callback and a nonzero size report have
     * arrived, in either order. resetPlayerState clears both flags for each new source.
     */
    private boolean videoSizeReady = false;
    private boolean mediaPrepared = false;
    private int videoWidth;
    private int videoHeight;

    private PowerManager powerManager = null;
    private PowerManager.WakeLock wakeLock = null;

    private ImageView backIcon;

    private RelativeLayout videoLayout, videoSettingLayout, progressLayout;
    private LinearLayout playLayout;
    private ImageView liveIcon;
    private TextView liveText;
    private Button playButton;
    private String basketballMatchUrl = "/app-web/api/match/get_basketball_match";
    /**
     * The tab whose onPageStart was sent last, or -1 for none. It is seeded from the intent's
     * selectIndex and is used to send onPageEnd before a switch or on pause.
     */
    private int selectedIndex = -1;
    private RelativeLayout rootLayout;
    private boolean advShown = false;
    /**
     * True while the scroll position is at or past scrollThreshold. A tap on topView2 scrolls the
     * page and the tabs back to the start only in this state.
     */
    private boolean headerPinned = false;
    private WebView webView;
    private WebViewHelper webViewHelper;
    private ImageView atBgImage;// @图片浮窗
    private BroadcastReceiver shareReceiver;
    private BindToastDialog shareDialog;

    /**
     * 各个tab对应的详情fragment
     */
    private BaseDetailFragment[] fragments;
    private String[] tabTitles;

    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        initJoinPoints();
    }

    /**
     * Builds the static join point for onClick once, at class load; each click combines it with
     * the clicked view and reports it through ViewOnClickListenerAspectj.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("MatchLQDetailFragmentActivity.java", MatchLQDetailFragmentActivity.class);
        onClickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.velsaren.qandroid.ui.fragment.newmatch.lq.MatchLQDetailFragmentActivity", "android.view.View", "v", "", "void"), 979);
    }

    /**
     * 详情ViewPager的高度
     */
    private int contentHeight;
    private LinearLayout contentLayout;
    // 详情整体
    private MyScrollView scrollView;
    private LinearLayout headLayout;

    /**
     * 顶部播放器的描点视图
     */
    private View topView;
    /**
     * A third of the screen height. If the root layout grows by more than this, the header is
     * pinned (see setupScrollListeners).
     */
    private int maxPadding;
    /**
     * Server time cursor sent to qry_match_chg. 0 means no cursor yet, so onResume does not
     * restart polling. requestMatchChanges only moves it forward, while each match-info response
     * overwrites it.
     */
    private long curTime;
    private long lastUpdateTime;
    /**
     * 用户滑动时，滑动头部需要的距离
     */
    private float headerShrinkDistance;
    /**
     * 当滚动距离超过scrollThreshold时，认为头部已经完全收缩，只有Tab栏滚动时，切换页面不再回到初始位置
     */
    private float scrollThreshold;
    private int screenWidth, screenHeight;
    private int statusBarHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public Integer getLayout() {
        return R.layout.activity_match_lq_detail;
    }

    @Override
    public void initView() {
        // mContent is the context that every callback checks; onDestroy sets it back to null, so
        // late network responses return early.
        mContent = this;
        screenHeight = mContent.getWindowManager().getDefaultDisplay().getHeight();
        screenWidth = mContent.getWindowManager().getDefaultDisplay().getWidth();
        // Example: a 1920 px screen gives maxPadding 640. At density 3 the header shrinks by 222
        // px over the first 405 px of scroll.
        maxPadding = screenHeight / 3;
        headerShrinkDistance = AndroidUtil.dp2px(mContent, 74);
        scrollThreshold = AndroidUtil.dp2px(mContent, 135);

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The lock is not reference counted, so one release undoes any number of acquire calls.
        // startVideoPlay acquires it, and exitFullScreen or onDestroy releases it.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "My Lock");
        wakeLock.setReferenceCounted(false);

        contentLayout = (LinearLayout) findViewById(R.id.layout_content);
        scrollView = (MyScrollView) findViewById(R.id.scrollView);
        headLayout = (LinearLayout) findViewById(R.id.layout_match_head);
        videoLayout = (RelativeLayout) findViewById(R.id.layout_video);
        videoSettingLayout = (RelativeLayout) findViewById(R.id.layout_video_setting);
        progressLayout = (RelativeLayout) findViewById(R.id.layout_progressbar);
        topView = findViewById(R.id.topView2);
        topView.setOnClickListener(this);
        rootLayout = (RelativeLayout) findViewById(R.id.rootViewRl);
        atBgImage = (ImageView) findViewById(R.id.atBgIv);
        webLayout = (FrameLayout) findViewById(R.id.layout_webview);
        webView = (WebView) findViewById(R.id.webView);
        webViewHelper = new WebViewHelper(mContent,webView,new ProgressListener() {
            @Override
            public void onProgressChanged(int i2) {

            }

        });

        lineView = findViewById(R.id.line);

        indicator = (CategoryTabStrip) findViewById(R.id.indicator);

        indicator2 = (CategoryTabStrip) findViewById(R.id.indicator2);
        indicator3 = (CategoryTabStrip) findViewById(R.id.indicator3);

        advLayout = (RelativeLayout) findViewById(R.id.rl_adv);
        advLayout2 = (RelativeLayout) findViewById(R.id.rl_adv2);
        // The inline ad area starts visible only on info builds. advShown mirrors this until the
        // cached ad fails to load or the user closes it.
        advLayout.setVisibility(AppConstant.isInfo ? View.VISIBLE : View.GONE);
        advLayout.setOnClickListener(this);
        advLayout2.setOnClickListener(this);
        advImage = (ImageView) findViewById(R.id.img_adv);
        advImage2 = (ImageView) findViewById(R.id.img_adv2);
        advCloseIcon = (ImageView) findViewById(R.id.img_adv_close);
        advCloseIcon2 = (ImageView) findViewById(R.id.img_adv_close2);

        advCloseIcon.setOnClickListener(this);
        advCloseIcon2.setOnClickListener(this);

        advShown = AppConstant.isInfo;

        // The ad comes from the cached match_adv JSON. If the JSON is missing, or parsing or
        // displaying it throws, the ad is hidden and advert stays null. A null advert also keeps
        // the pinned copy hidden and makes ad clicks do nothing.
        if (null != Config.getConfigCache(false, "match_adv")) {
            try {
                String json = Config.getConfigCache(false, "match_adv");
                Gson gson = new Gson();
                // gson is a Gson, so parsing always goes through NBSGsonInstrumentation.fromJson.
                advert = (AdvertResponse.AdvertEntity) (!(gson instanceof Gson)
                        ? gson.fromJson(json, AdvertResponse.AdvertEntity.class)
                        : NBSGsonInstrumentation.fromJson((Gson) gson, json, AdvertResponse.AdvertEntity.class));
                ImageLoader.getInstance().displayImage(advert.adv_pic, advImage);
                ImageLoader.getInstance().displayImage(advert.adv_pic, advImage2);
            } catch (Exception ex) {
                advLayout.setVisibility(View.GONE);
                advert = null;
                advShown = false;
            }

        } else {
            advLayout.setVisibility(View.GONE);
            advShown = false;
        }

        viewPager = (MyViewPager) findViewById(R.id.fragment_viewpager);

        videoSelectDialog = new VideoSourceDialog(mContent);
        videoSelectDialog.setOnItemSelectListener(new VideoSourceDialog.OnItemSelectListener() {

            @Override
            public void onItemSelected(int index) {
                // Out-of-range picks, and picks made before the list has loaded, are ignored.
                // tv_type 0 plays the URL in the native SurfaceView player, 1 loads it in the
                // embedded web view inside the video area, and 2 opens it in MatchWebActivity. Any
                // other type does nothing.
                if ((index < 0) || (videoList == null) || (index >= videoList.size())) {
                    return;
                }
                int type = videoList.get(index).tv_type;
                if (type == 0) {
                    videoUrl = videoList.get(index).tv_url;
                    // When AndroidUtil.checkNetwork returns false, the user is asked first. Cancel
                    // leaves video mode through exitFullScreen, and confirm shows the loading
                    // overlay and plays.
                    if (!AndroidUtil.checkNetwork(mContent)) {
                        new ConfirmDialog(mContent, new ConfirmDialog.ConfirmListener() {

                            @Override
                            public void onCancel() {
                                exitFullScreen();
                            }

                            @Override
                            public void onConfirm() {
                                progressLayout.setVisibility(View.VISIBLE);
                                startVideoPlay();
                            }
                        }).show();
                    } else {
                        // 正常网络情况下会调用startVideoPlay()
                        progressLayout.setVisibility(View.VISIBLE);
                        startVideoPlay();
                    }
                } else if (1 == type) {
                    webView.setVisibility(View.VISIBLE);
                    progressLayout.setVisibility(View.GONE);
                    headLayout.setVisibility(View.GONE);
                    videoLayout.setVisibility(View.VISIBLE);
                    // INVISIBLE keeps the surface's layout space in the video area while the web
                    // layout is shown over it.
                    surfaceView.setVisibility(View.INVISIBLE);
                    webLayout.setVisibility(View.VISIBLE);
                    videoSettingLayout.setVisibility(View.GONE);
                    webViewHelper.initWebSetting();
                    webViewHelper.loadUrl(videoList.get(index).tv_url);
                } else if (2 == type) {

                    Intent intent = new Intent(mContent, MatchWebActivity.class);
                    intent.putExtra("url", videoList.get(index).tv_url);
                    mContent.startActivity(intent);
                }
            }
        });

        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        statusBarHeight = frame.top;

        int advHeight = AppConstant.isInfo && advShown ? AndroidUtil.dp2px(mContent, 50) : 0;

        // The pager fills the screen below a fixed 108 dp band and the inline ad. Example: 1920 px
        // at density 3 with the ad shown gives 1920 - 324 - 150 = 1446 px.
        contentHeight = (screenHeight - AndroidUtil.dp2px(mContent, 108) - advHeight);
        setViewPagerHeight(contentHeight);
        initFindViews();
        setupScrollListeners();
        registerShareReceiver();
        // The placeholder takes slot 0 of contentLayout until message 0 removes it with
        // removeViewAt(0) after the tabs are built. That removal assumes the placeholder is still
        // the first child.
        View empty200View = getEmptyView1("");
        empty200View.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentLayout.addView(empty200View, 0);

    }

    private void initFindViews() {
        favoriteIcon = (ImageView) findViewById(R.id.img_favorte);
        backIcon = (ImageView) findViewById(R.id.ic_back2);

        playButton = (Button) findViewById(R.id.btn_play);
        playLayout = (LinearLayout) findViewById(R.id.play);
        liveIcon = (ImageView) findViewById(R.id.tvIv);

        liveText = (TextView) findViewById(R.id.zhiboTv);
        leagueNameText = (TextView) findViewById(R.id.tv_league_name);
        homeLogo = (CircleImageView) findViewById(R.id.img_home_logo);
        guestLogo = (CircleImageView) findViewById(R.id.img_guest_logo);

        homeNameText = (TextView) findViewById(R.id.tv_home_name);
        guestNameText = (TextView) findViewById(R.id.tv_guest_name);
        homeRankText = (TextView) findViewById(R.id.homeRank);
        guestRankText = (TextView) findViewById(R.id.guestRank);

        homeMiniText = (TextView) findViewById(R.id.tv_home_mini);
        guestMiniText = (TextView) findViewById(R.id.tv_guest_mini);
        timeText = (TextView) findViewById(R.id.tv_time);
        stateText = (TextView) findViewById(R.id.tv_state);
        scoreText = (TextView) findViewById(R.id.tv_score);
        runningText = (TextView) findViewById(R.id.tv_running);


        surfaceView = (SurfaceView) findViewById(R.id.surface);

        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setFormat(PixelFormat.RGBA_8888);


        stopIcon = (ImageView) findViewById(R.id.img_stop);
        fullIcon = (ImageView) findViewById(R.id.img_full);

        homeScoreViews = new TextView[5];
        guestScoreViews = new TextView[5];
        for (int i = 0; i < homeScoreViews.length; i++) {
            // Each id is resolved from a built name such as tv_home_score0, so the layout must
            // define all five of each.
            homeScoreViews[i] = (TextView) findViewById(AppResource.getId(mContent, "tv_home_score" + i));
            guestScoreViews[i] = (TextView) findViewById(AppResource.getId(mContent, "tv_guest_score" + i));
        }

        favoriteIcon.setOnClickListener(this);
        playButton.setOnClickListener(this);
        surfaceView.setOnClickListener(this);
        stopIcon.setOnClickListener(this);
        backIcon.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Both requests are asynchronous and independent. The tabs are built only after match info
        // arrives, and videoList may still be null when the user first taps play.
        matchId = getIntent().getStringExtra("match_id");
        selectedIndex = getIntent().getIntExtra("selectIndex", -1);
        requestMatchInfo();
        requestMatchVideos();
    }

    @Override
    public JSONObject getViewScreen(Context context) {
        // Adds this screen's title and match_id to the analytics properties built by the base
        // class. A failing put is ignored, and the object is returned as it stands.
        JSONObject jsonObject = super.getViewScreen(context);
        try {
            jsonObject.put("$title", "足球详情");
            jsonObject.put("match_id", matchId);
        } catch (Exception e) {
        }
        return jsonObject;
    }

    private void requestMatchInfo() {
        Map<String, Object> reqMap = new HashMap<String, Object>();
        reqMap.put("match_id", matchId);
        if (!StringUtil.isEmpty(Config.getAccessToken())) {
            reqMap.put("access_token", Config.getAccessToken());
        }
        // The first load reads get_basketball_match and hands control to message 0, which builds
        // the tab pager. refreshMatchInfo reads get_match instead and only redraws the header.
        OkHttpClientManager.getAsyn(basketballMatchUrl, reqMap, new OkHttpClientManager.ResultCallback() {
            @Override
            public void onResponse(Object object) {
                handleMatchInfo((MatchInfoResponse) object);
            }

            @Override
            public void onError(Request request, Exception e) {
                // Only errors whose message is null, or names a connect, reachability, stream-end
                // or name-resolution failure, post message 1. messageHandler acts only on message
                // 0.
                if (e.getMessage() == null || e.getMessage().contains("failed to connect") || e.getMessage().contains("Network is unreachable") || e.getMessage().contains("unexpected end of stream on Connection") || e.getMessage().contains("Unable to resolve")) {
                    if (messageHandler != null) {
                        messageHandler.sendEmptyMessage(1);
                    }
                }
            }

            public void handleMatchInfo(MatchInfoResponse matchResponse) {
                if (matchResponse == null || matchResponse.get_basketball_match == null) {
                    return;
                }
                if (mContent == null) {
                    return;
                }
                if (mContent.isFinishing()) {
                    return;
                }
                matchData = matchResponse.get_basketball_match;
                // A nonzero cur_time becomes the polling cursor and starts the 5-second change
                // poll.
                if (0 != matchData.cur_time) {
                    curTime = matchData.cur_time;
                    scheduleRefresh();
                }
                if (messageHandler != null) {
                    messageHandler.sendEmptyMessage(0);
                }
            }
        }, MatchInfoResponse.class);
    }

    private void refreshMatchInfo() {
        Map<String, Object> reqMap = new HashMap<String, Object>();
        reqMap.put("match_id", matchId);
        if (!StringUtil.isEmpty(Config.getAccessToken())) {
            reqMap.put("access_token", Config.getAccessToken());
        }
        OkHttpClientManager.getAsyn(basketballMatchUrl, reqMap, new OkHttpClientManager.ResultCallback() {
            @Override
            public void onResponse(Object object) {
                handleMatchInfo((MatchInfoResponse) object);
            }

            @Override
            public void onError(Request request, Exception e) {
                if (e.getMessage() == null || e.getMessage().contains("failed to connect") || e.getMessage().contains("Network is unreachable") || e.getMessage().contains("unexpected end of stream on Connection") || e.getMessage().contains("Unable to resolve")) {
                    if (messageHandler != null) {
                        messageHandler.sendEmptyMessage(1);
                    }
                }
            }

            public void handleMatchInfo(MatchInfoResponse matchResponse) {
                // Unlike the first load, this response is applied directly to the header without
                // rebuilding tabs.
                if ((mContent == null) || (mContent.isFinishing()) || (matchResponse == null) || (matchResponse.get_match == null))
                    return;
                matchData = matchResponse.get_match;
                if (0 != matchResponse.get_match.cur_time) {
                    curTime = matchResponse.get_match.cur_time;
                    scheduleRefresh();
                }
                lastUpdateTime = System.currentTimeMillis();
                refreshMatchView();
            }
        }, MatchInfoResponse.class);
    }

    private void requestMatchVideos() {
        Map<String, Object> reqMap = new HashMap<String, Object>();
        reqMap.put("match_id", matchId);
        reqMap.put("s_m", "Android");
        reqMap.put("sport_type", "1");
        // The query sends platform, sport type 1 and app version. A reply only replaces videoList,
        // and a failure keeps the earlier list.
        reqMap.put("app_version", AndroidUtil.getVerName(mContent));

        OkHttpClientManager.getAsyn("/app-web/api/match/qry_match_videos", reqMap, new OkHttpClientManager.ResultCallback() {
            @Override
            public void onResponse(Object object) {
                handleMatchVideos((MatchVideoResponse) object);
            }

            @Override
            public void onError(Request request, Exception e) {
            }

            public void handleMatchVideos(MatchVideoResponse response) {
                Log.i(TAG, "response - " + response);
                if (mContent == null) {
                    return;
                }
                if (mContent.isFinishing()) {
                    return;
                }
                if (response == null || response.qry_match_videos == null || response.qry_match_videos.data == null) {
                    return;
                }
                videoList = response.qry_match_videos.data;
            }
        }, MatchVideoResponse.class);
    }

    private void setViewPagerHeight(int contentHeight) {
        // Only the height in the pager's existing layout params changes; width and the other
        // params are kept.
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        layoutParams.height = contentHeight;
        viewPager.setLayoutParams(layoutParams);
    }

    @SuppressLint("NewApi")
    private void setupScrollListeners() {
        rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // 布局高度增加超过屏幕三分之一时固定头部
                if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > maxPadding)) {
                    scrollToFixedHeader();
                }
            }
        });

        scrollView.setScrollViewListener(new MyScrollView.ScrollViewListener() {

            @Override
            public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
                if (!scrollListenerEnabled) {
                    return;
                }
                // At or past scrollThreshold the header counts as collapsed: the pinned tab strip,
                // the divider and the back icon appear, and so does the pinned ad copy when an ad
                // is loaded and not closed. The team logos hide. Below the threshold the reverse
                // applies.
                if (y >= scrollThreshold) {
                    advLayout2.setVisibility(advShown ? View.VISIBLE : View.GONE);
                    if (null == advert) {
                        advLayout2.setVisibility(View.GONE);
                    }
                    indicator2.setVisibility(View.VISIBLE);
                    lineView.setVisibility(View.VISIBLE);
                    headerPinned = true;
                    backIcon.setVisibility(View.VISIBLE);
                    homeLogo.setVisibility(View.INVISIBLE);
                    guestLogo.setVisibility(View.INVISIBLE);
                } else {
                    advLayout2.setVisibility(View.GONE);
                    indicator2.setVisibility(View.GONE);
                    lineView.setVisibility(View.GONE);
                    headerPinned = false;
                    backIcon.setVisibility(View.GONE);
                    homeLogo.setVisibility(View.VISIBLE);
                    guestLogo.setVisibility(View.VISIBLE);
                }
                // The header's top padding goes negative in proportion to the scroll, so the
                // header shrinks by headerShrinkDistance over scrollThreshold. Example at density
                // 1 (74 px and 135 px): y = 100 gives ceil(0.548 * 100) = 55, so the padding is
                // -55. Past 135 the padding stays at -74.
                if (y > 0 && y <= scrollThreshold) {
                    float scale = headerShrinkDistance / scrollThreshold;
                    headLayout.setPadding(0, -(int) Math.ceil((scale * y)), 0, 0);
                } else if (y <= 0) {
                    headLayout.setPadding(0, 0, 0, 0);
                } else {
                    headLayout.setPadding(0, -(int) headerShrinkDistance, 0, 0);
                }

                int index = viewPager.getCurrentItem();
                // Pages 2 and 5 get their container height or scroll offset updated on every
                // scroll.
                if (index == 2 || index == 5) {
                    updateFragmentScroll();
                }
            }
        });
        scrollChangeListener = new MyScrollView.ScrollChangeListener() {

            @Override
            public boolean isChildAtTop() {
                // Lets MyScrollView ask whether the current tab's content is at its top; fragment
                // types with no such check answer true.
                int index = viewPager.getCurrentItem();
                BaseDetailFragment f = fragments[index];

                if (f instanceof MatchLQLiaoQiuFragment) {
                    return ((MatchLQLiaoQiuFragment) f).isScrolledToTop();
                } else if (f instanceof MatchLQAnalysisFragment) {
                    return ((MatchLQAnalysisFragment) f).isScrolledToTop();
                } else if (f instanceof MatchLQOddsFragment) {
                    return ((MatchLQOddsFragment) f).isListAtTop();
                } else if (f instanceof MatchJingCaiFragment) {
                    return ((MatchJingCaiFragment) f).isScrolledToTop();
                } else if (f instanceof MatchRecommendFragment) {
                    return ((MatchRecommendFragment) f).isScrolledToTop();
                }
                return true;
            }

            @Override
            public boolean canChildScrollDown() {
                // Only the chat and quiz fragments are asked; every other fragment type reports
                // true.
                int index = viewPager.getCurrentItem();
                BaseDetailFragment f = fragments[index];
                if (f instanceof MatchLQLiaoQiuFragment) {
                    return ((MatchLQLiaoQiuFragment) f).canScrollDown();
                } else if (f instanceof MatchJingCaiFragment) {
                    return ((MatchJingCaiFragment) f).canScrollDown();
                }
                return true;
            }
        };

        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int index) {
                // Ends analytics for the previous tab before starting the new one and then records
                // the new index. The range check skips onPageEnd on the first selection, while
                // selectedIndex is still -1.
                if ((selectedIndex > -1) && (selectedIndex < fragments.length)) {
                    fragments[selectedIndex].onPageEnd(mContent);
                }
                fragments[index].onPageStart(mContent);
                selectedIndex = index;
                viewPager.setCurrentItem(index);
                int categoryCount = fragments.length;
                if (index <= categoryCount - 1) {
                    // If the outer scroll is deeper than the collapse point, it is pulled back to
                    // scrollThreshold, so the new tab opens under a collapsed header.
                    int distance = scrollView.getScrollY();
                    if (distance > scrollThreshold) {
                        scrollView.scrollTo(0, (int) scrollThreshold);
                    }

                    if (index > 1) {
                        updateFragmentScroll();
                    }
                    // 视频或网页直播显示时回到顶部
                    if (index == 2 || index == 4 || index == 5) {
                        boolean videoShown2 = videoLayout.isShown();
                        if (videoShown2 || webLayout.isShown()) {
                            scrollView.scrollTo(0, 0);
                        }
                    }
                    setViewPagerHeight(contentHeight);

                    // The @ hint image shows on tab 4 only once, because the match_liaoqiu_at
                    // cache key is written and saved after the first showing.
                    if (index == 4 && StringUtil.isEmpty(Config.getConfigCache(false, "match_liaoqiu_at"))) {
                        atBgImage.setVisibility(View.VISIBLE);
                        Config.putConfigCache(false, "match_liaoqiu_at", "at");
                        Config.updateConfigCache(false);
                    }

                    // Every tab except the new one gets onDeselected. The new tab loads its data
                    // only when it reports needsLoad, but it is refreshed on every selection.
                    int i = 0;
                    for (BaseDetailFragment fragment : fragments) {
                        if (i != index) {
                            fragments[i].onDeselected();
                        }
                        i++;
                    }

                    if (fragments[index].needsLoad()) {
                        fragments[index].loadData();
                    }
                    fragments[index].refresh();// 刷新tab
                }
            }

            @Override
            public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {
                // Scroll events are forwarded by hand to the second and third tab strips, so their
                // indicators move with the first.
                indicator2.getChangeListener().onPageScrolled(index, positionOffset, positionOffsetPixels);
                indicator3.getChangeListener().onPageScrolled(index, positionOffset, positionOffsetPixels);

            }

            @Override
            public void onPageScrollStateChanged(int index) {
                indicator2.getChangeListener().onPageScrollStateChanged(index);
                indicator3.getChangeListener().onPageScrollStateChanged(index);
            }
        };

        // pageChangeListener is given to the first tab strip, not registered on the pager
        // directly.
        indicator.setOnPageChangeListener(pageChangeListener);

        findViewById(R.id.ic_back).setOnClickListener(this);

        findViewById(R.id.img_full).setOnClickListener(this);
        findViewById(R.id.img_close).setOnClickListener(this);
        atBgImage.setOnClickListener(this);

        scrollView.setScrollChangeListener(scrollChangeListener);

    }

    public void updateFragmentScroll() {
        // The container height is the screen minus a fixed 247 dp band, plus the current scroll
        // when no stream is shown, minus the inline ad. Example: 1920 px at density 3, scroll 300,
        // ad shown gives 1920 - 741 + 300 - 150 = 1329.
        int offset = (screenHeight - AndroidUtil.dp2px(mContent, 247));
        if (!videoLayout.isShown() && !webLayout.isShown()) {
            offset += scrollView.getScrollY();
        }
        int advHeight = AppConstant.isInfo && advShown ? AndroidUtil.dp2px(mContent, 50) : 0;
        BaseDetailFragment curFragment = fragments[viewPager.getCurrentItem()];

        // Recommend tabs receive the raw scroll offset. Chat tabs receive the computed height, and
        // so do quiz tabs, but only on non-info builds.
        if (curFragment instanceof MatchRecommendFragment2) {
            ((MatchRecommendFragment2) curFragment).onParentScroll(scrollView.getScrollY());
        } else if (curFragment instanceof MatchRecommendFragment2) {
            ((MatchRecommendFragment2) curFragment).onParentScroll(scrollView.getScrollY());
        } else if (curFragment instanceof MatchLQLiaoQiuFragment) {
            ((MatchLQLiaoQiuFragment) curFragment).setContainerHeight(offset - advHeight);
        } else if (curFragment instanceof MatchJingCaiFragment && !AppConstant.isInfo) {
            ((MatchJingCaiFragment) curFragment).setContainerHeight(offset - advHeight);
        }
    }

    public void scrollToFixedHeader() {
        // Collapses the header by scrolling to scrollThreshold. Every chat and quiz tab gets the
        // matching height, which includes scrollThreshold, and recommend tabs have their offset
        // reset to 0. Nothing happens before the tabs exist.
        if (fragments == null || fragments.length == 0) {
            return;
        }
        if (scrollView == null) {
            return;
        }
        int advHeight = AppConstant.isInfo && advShown ? AndroidUtil.dp2px(mContent, 50) : 0;
        int offset = (screenHeight - AndroidUtil.dp2px(mContent, 247)) + (int) scrollThreshold - advHeight;
        scrollView.scrollTo(0, (int) scrollThreshold);
        for (int i = 0; i < fragments.length; i++) {
            BaseDetailFragment tempFragment = fragments[i];
            if (tempFragment instanceof MatchLQLiaoQiuFragment) {
                ((MatchLQLiaoQiuFragment) tempFragment).setContainerHeight(offset);
            } else if (tempFragment instanceof MatchRecommendFragment2) {
                ((MatchRecommendFragment2) tempFragment).onParentScroll(0);
            } else if (tempFragment instanceof MatchJingCaiFragment) {
                ((MatchJingCaiFragment) tempFragment).setContainerHeight(offset);
            }
        }

    }

    public void resetScroll() {
        // Returns to the expanded header and resizes the current tab to match.
        scrollView.scrollTo(0, 0);
        updateFragmentScroll();

    }

    private AdvertResponse.AdvertEntity advert;

    /**
     * 更新头部或者列表项
     */
    private void refreshMatchView() {
        // Redraws the header from matchData. It is called after the first load, after each refresh
        // or change, and every 5 seconds by refreshRunnable.
        if (matchData == null) {
            return;
        }

        // Rank labels are only touched when non-empty, so an empty value leaves the earlier text
        // and visibility in place.
        if (!StringUtil.isEmpty(matchData.home_rank_name)) {
            homeRankText.setText(matchData.home_rank_name);
            homeRankText.setVisibility(View.VISIBLE);
        }
        if (!StringUtil.isEmpty(matchData.guest_rank_name)) {
            guestRankText.setText(matchData.guest_rank_name);
            guestRankText.setVisibility(View.VISIBLE);
        }

        if (matchData.is_video == 1) {
            liveIcon.setImageResource(R.drawable.ic_tv);
            liveText.setTextColor(mContent.getResources().getColor(R.color.white));
        } else {
            liveIcon.setImageResource(R.drawable.ic_no_tv);
            liveText.setTextColor(mContent.getResources().getColor(R.color.gray_666));
        }

        if (matchData.is_favorte == 1) {
            favoriteIcon.setImageResource(R.drawable.ic_favorite);
        } else {
            favoriteIcon.setImageResource(R.drawable.ic_not_favorite2);
        }
        homeNameText.setText(matchData.home_team_name);
        guestNameText.setText(matchData.guest_team_name);
        leagueNameText.setText(matchData.league_name);
        homeMiniText.setText(matchData.home_simple_name);
        guestMiniText.setText(matchData.guest_simple_name);

        if (!StringUtil.isEmpty(matchData.home_team_logo)) {
            ImageLoader.getInstance().displayImage(matchData.home_team_logo, homeLogo);
        }
        if (!StringUtil.isEmpty(matchData.guest_team_logo)) {
            ImageLoader.getInstance().displayImage(matchData.guest_team_logo, guestLogo);
        }
        int status = matchData.status_cd;

        if (!StringUtil.isEmpty(matchData.match_time) && matchData.match_time.length() >= 16) {
            DateUtil.getSpecialTime(matchData.match_time).split(",");
        }
        // Status 0 and any code below -1 count as not started; -1 and positive codes show scores.
        if (status >= -1 && status != 0) {
            timeText.setText("");
            if (!StringUtil.isEmpty(matchData.bb_home_score) && !StringUtil.isEmpty(matchData.bb_away_score)) {
                // Per-period scores are comma-separated. For example, "25,30,20,18" fills four of
                // the five cells, and any values past the fifth are dropped.
                String[] homeScore = matchData.bb_home_score.split(",");
                String[] awayScore = matchData.bb_away_score.split(",");
                for (int i = 0; i < homeScore.length && i < homeScoreViews.length; i++) {
                    homeScoreViews[i].setTextColor(Color.parseColor("#a2a5a9"));
                    homeScoreViews[i].setText(homeScore[i]);
                }
                for (int i = 0; i < awayScore.length && i < guestScoreViews.length; i++) {
                    guestScoreViews[i].setTextColor(Color.parseColor("#a2a5a9"));
                    guestScoreViews[i].setText(awayScore[i]);
                }
            }

            scoreText.setTextColor(mContent.getResources().getColor(R.color.text_green_color));
            scoreText.setText(matchData.home_team_score + " : " + matchData.guest_team_score);
            String state = getStatusText(status);
            stateText.setText(state);
            if (50 == matchData.status_cd) {
                runningText.setVisibility(View.GONE);
            }

            // Status -1 colours the total red and shows the state label; every other started code
            // shows the running clock through updateRunningTime.
            if (status == -1) {
                scoreText.setTextColor(mContent.getResources().getColor(R.color.text_red_color));
                if (!StringUtil.isEmpty(state)) {
                    stateText.setVisibility(View.VISIBLE);
                }
            } else {
                updateRunningTime(false);
            }
        } else {
            scoreText.setText("VS");
            scoreText.setTextColor(mContent.getResources().getColor(R.color.white));
            // Not-started matches show characters 5 to 15 of match_time, so the string must be at
            // least 16 characters long.
            timeText.setText(matchData.match_time.substring(5, 16));
            stateText.setText("");
        }
    }

    private String getStatusText(int status) {
        // Negative codes index the five labels from the end: -1 gives the last and -5 the first. A
        // code below -5 throws, the exception is caught, and the label is empty. 1 or 10 through 4
        // or 40 give the four period labels, 50 has its own label, and any other code gives an
        // empty label.
        String state = "";
        String[] states = new String[]{"推迟", "取消", "中断", "待定", "完场"};
        try {
            if (status < 0) {
                state = states[status + 5];
            } else if (10 == status || 1 == status) {
                state = "第一节";
            } else if (20 == status || 2 == status) {
                state = "第二节";
            } else if (30 == status || 3 == status) {
                state = "第三节";
            } else if (40 == status || 4 == status) {
                state = "第四节";
            } else if (50 == status) {
                state = "中场";
            }
        } catch (Exception ex) {
        }
        return state;
    }

    private void updateRunningTime(boolean reachTime) {
        if (matchData == null)
            return;
        // Turns running_time in seconds into zero-padded minutes and seconds. Example: 125 gives
        // minute 2 and second 5, shown as 02'05''. Minutes past 99 print all their digits.
        int minute = (int) matchData.running_time / 60;
        int second = (int) matchData.running_time % 60;
        String minString = minute + "";
        String secondString = second + "";
        if (minute < 10) {
            minString = "0" + minute;
        }

        if (second < 10) {
            secondString = "0" + second;
        }
        if (50 == matchData.status_cd) {
            runningText.setVisibility(View.GONE);
        }
        runningText.setVisibility(View.VISIBLE);
        runningText.setText(minString + "\'" + secondString + "\'\'");
    }

    public MatchData getMatchData() {
        return matchData;
    }

    private void registerShareReceiver() {
        // On the share-success broadcast, a non-empty jb extra shows the coin dialog, and a
        // non-empty act_num extra shows the share dialog. The share dialog gets true when jb was
        // also present. That dialog is created once and reused.
        shareReceiver = AndroidUtil.registerReceiver(mContent, "com.velsaren.android.share_success_show_jb", new MyBroadcastReceiver.BroadcastReceiverCallback() {

            @Override
            public void receive(Context context, Intent intent) {
                if (intent != null) {
                    if (shareDialog == null) {
                        shareDialog = new BindToastDialog(mContent, BindToastDialog.SelectorType.SHARESUCCESS);
                    }

                    String msg = intent.getStringExtra("act_num");
                    String jbCount = intent.getStringExtra("jb");
                    if (!StringUtil.isEmpty(jbCount)) {
                        AndroidUtil.showJinBiDialog(mContent, jbCount);
                    }
                    if (!StringUtil.isEmpty(msg)) {
                        if (!StringUtil.isEmpty(jbCount)) {
                            AndroidUtil.showShareSuccessDialog(shareDialog, mContent, msg, true);
                        } else {
                            AndroidUtil.showShareSuccessDialog(shareDialog, mContent, msg, false);
                        }
                    }
                }

            }
        });
    }

    @Override
    @SuppressLint("Wakelock")
    public void onClick(View v) {
        // Tracing and the join point are set up before the switch. The finally block reports the
        // click and closes the trace even when a branch breaks early or throws.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        try {
            switch (v.getId()) {
                case R.id.rl_adv:
                case R.id.rl_adv2:
                    if (advert != null) {
                        Intent advIntent = new Intent(this, WebActivity.class);
                        String advUrl = advert.adv_url;
                        // Relative ad URLs are joined to the API host and request path; URLs
                        // already starting with http are used as they are.
                        advIntent.putExtra("url",
                                !advUrl.startsWith("http") ? (Config.getApiHost() + AppConstant.requestPath + advUrl) : advUrl);
                        mContent.startActivity(advIntent);
                    }
                    break;
                case R.id.img_adv_close:
                case R.id.img_adv_close2:
                    advLayout.setVisibility(View.GONE);
                    advLayout2.setVisibility(View.GONE);
                    advShown = false;
                    break;
                case R.id.img_close:
                    exitFullScreen();
                    break;
                case R.id.topView2:
                    // Only when the header is pinned does a tap on the top view scroll the page
                    // and every tab back to the start.
                    if (headerPinned && scrollView != null) {
                        scrollView.scrollTo(0, 0);
                        for (int i = 0; i < fragments.length; i++) {
                            fragments[i].scrollToPosition(0);
                        }
                    }
                    break;
                case R.id.btn_play:
                    // Playback needs a loaded match with is_video set and at least one source;
                    // otherwise a message is shown instead of the source dialog.
                    if (matchData == null || matchData.is_video == 0 || videoList == null || videoList.size() == 0) {
                        showMessage("暂无直播数据源");
                        break;
                    }
                    videoSelectDialog.show();
                    videoSelectDialog.setData(videoList);

                    break;
                case R.id.surface:
                    showVideoSettings();
                    break;
                case R.id.img_stop:
                    // Toggles native playback and swaps the icon to match, then shows the controls
                    // again for their timed hide.
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        pausePlayback();
                        stopIcon.setImageResource(R.drawable.ic_video_start);
                    } else {
                        startPlayback();
                        stopIcon.setImageResource(R.drawable.ic_video_stop);
                    }
                    showVideoSettings();
                    break;
                case R.id.img_full:
                    toggleFullScreen();
                    break;
                case R.id.atBgIv:
                    atBgImage.setVisibility(View.GONE);
                    break;
                case R.id.img_favorte:
                    if (matchData != null) {
                        toggleFavorite(matchData.is_favorte);
                    }
                    break;
                case R.id.ic_back:
                case R.id.ic_back2:
                    finish();
                    break;
            }
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * 退出全屏
     */
    private void exitFullScreen() {
        // Leaves any stream mode: the header comes back, both stream areas hide, the player pauses
        // and stops, header scrolling resumes and the wake lock is released, with any exception
        // from the release swallowed. In landscape it also returns to portrait with the 223 dp
        // area and the 185 dp surface.
        headLayout.setVisibility(View.VISIBLE);
        videoLayout.setVisibility(View.GONE);
        webLayout.setVisibility(View.GONE);
        pausePlayback();
        stopPlayback();
        scrollListenerEnabled = true;
        try {
            wakeLock.release();
        } catch (Exception ex) {
        }
        ViewGroup.LayoutParams videoParams;
        int oriention = this.getResources().getConfiguration().orientation;
        if (oriention == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            resetScreenFlags();
            videoParams = videoLayout.getLayoutParams();
            videoParams.height = AndroidUtil.dp2px(mContent, 223);
            videoParams.width = screenWidth;
            videoLayout.setLayoutParams(videoParams);

            ViewGroup.LayoutParams params2 = surfaceView.getLayoutParams();
            params2.height = AndroidUtil.dp2px(mContent, 185);
            params2.width = screenWidth;
            surfaceView.setLayoutParams(params2);
        }
    }

    /**
     * Created on the main looper during construction. Message 0 builds the tab set: info builds
     * get five tabs with MatchRecommendFragment. Otherwise the xiaomi channel gets four tabs, byty
     * gets five, and every other channel gets six with MatchJingCaiFragment last. After wiring the
     * pager and the three strips, it selects the default tab, draws the header and removes the
     * placeholder. onDestroy sets this field to null, which the null checks elsewhere rely on.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 0：初始化界面
            if (msg.what == 0) {
                if (AppConstant.isInfo) {
                    tabTitles = new String[]{"分析", "赔率", "推荐", "实况", "聊球"};
                    fragments = new BaseDetailFragment[]{new MatchLQAnalysisFragment(), new MatchLQOddsFragment(),
                            new MatchRecommendFragment(),
                            new MatchLQRealTimeFragment(),
                            new MatchLQLiaoQiuFragment()};
                } else {
                    if (AppConstant.channel.channelName.equals("xiaomi")) {
                        tabTitles = new String[]{"分析", "推荐", "实况", "聊球"};
                        fragments = new BaseDetailFragment[]{new MatchLQAnalysisFragment(), new MatchRecommendFragment2(true),
                                new MatchLQRealTimeFragment(),
                                new MatchLQLiaoQiuFragment()};
                    } else if (AppConstant.channel.channelName.equals("byty")) {
                        tabTitles = new String[]{"分析", "赔率", "推荐", "实况", "聊球"};
                        fragments = new BaseDetailFragment[]{new MatchLQAnalysisFragment(), new MatchLQOddsFragment(), new MatchRecommendFragment2(true),
                                new MatchLQRealTimeFragment(),
                                new MatchLQLiaoQiuFragment()};
                    } else {
                        tabTitles = new String[]{"分析", "赔率", "推荐", "实况", "聊球", "竞猜"};
                        fragments = new BaseDetailFragment[]{new MatchLQAnalysisFragment(), new MatchLQOddsFragment(), new MatchRecommendFragment2(true),
                                new MatchLQRealTimeFragment(),
                                new MatchLQLiaoQiuFragment(), new MatchJingCaiFragment(true, matchData.status_cd > 0)};
                    }
                }
                // The adapter and all three tab strips share the same titles and fragments arrays,
                // so index-based lookups elsewhere depend on this order.
                pagerAdapter = new CommonFragmentAdapter(getSupportFragmentManager(), tabTitles, fragments);
                viewPager.setAdapter(pagerAdapter);
                indicator2.setViewPager(viewPager);
                indicator3.setViewPager(viewPager);
                indicator.setViewPager(viewPager);
                // With the limit equal to the tab count, no tab fragment is recreated when the
                // user switches pages.
                viewPager.setOffscreenPageLimit(fragments.length);

                int width = screenWidth / fragments.length;

                selectDefaultTab();
                lastUpdateTime = System.currentTimeMillis();
                refreshMatchView();
                contentLayout.removeViewAt(0);
                scrollView.setFocusable(true);
            }
        }
    };

    private void showVideoSettings() {
        // Shows the video controls and restarts a 1.5-second hide timer. The pending runnable is
        // removed first, so repeated taps extend the timer instead of stacking it.
        videoSettingLayout.setVisibility(View.VISIBLE);
        if (messageHandler != null) {
            messageHandler.removeCallbacks(hideSettingRunnable);
            messageHandler.postDelayed(hideSettingRunnable, 1500);
        }
    }

    Runnable hideSettingRunnable = new Runnable() {

        @Override
        public void run() {
            videoSettingLayout.setVisibility(View.GONE);
        }
    };

    // 调用系统本地播放
    private void startVideoPlay() {
        // Switches the video area to the native surface. The player is reset and given videoUrl
        // only when it exists and is idle; on first surface creation, surfaceCreated calls
        // playVideo itself. Header scroll reactions stop and the screen stays bright until
        // exitFullScreen.
        headLayout.setVisibility(View.GONE);
        videoLayout.setVisibility(View.VISIBLE);
        videoSettingLayout.setVisibility(View.VISIBLE);
        webLayout.setVisibility(View.GONE);
        surfaceView.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.reset();
            playVideo(videoUrl);
            startPlayback();
        }
        showVideoSettings();

        scrollListenerEnabled = false;
        wakeLock.acquire();

    }

    private void toggleFullScreen() {
        int oriention = this.getResources().getConfiguration().orientation;
        // Going from portrait to landscape sets the fullscreen flag and swaps the
        // portrait-measured size, so the area is screenHeight wide and screenWidth tall. Going
        // back to portrait restores the 223 dp area and 185 dp surface at screen width.
        if (oriention == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            ViewGroup.LayoutParams videoParams = videoLayout.getLayoutParams();
            videoParams.height = screenWidth;
            videoParams.width = screenHeight;

            videoLayout.setLayoutParams(videoParams);
            ViewGroup.LayoutParams params2 = surfaceView.getLayoutParams();
            params2.height = screenWidth;
            params2.width = screenHeight;
            surfaceView.setLayoutParams(params2);
            fullIcon.setImageResource(R.drawable.ic_video_full_eixt);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            resetScreenFlags();
            ViewGroup.LayoutParams videoParams = videoLayout.getLayoutParams();
            videoParams.height = AndroidUtil.dp2px(mContent, 223);
            videoParams.width = screenWidth;
            videoLayout.setLayoutParams(videoParams);

            ViewGroup.LayoutParams params2 = surfaceView.getLayoutParams();
            params2.height = AndroidUtil.dp2px(mContent, 185);
            params2.width = screenWidth;
            surfaceView.setLayoutParams(params2);

        }
    }

    private void resetScreenFlags() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Only the FULLSCREEN bit is cleared from the current flags; every other window flag is
        // kept.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        fullIcon.setImageResource(R.drawable.ic_video_full);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the poll that onStop cancelled, but only once a cursor exists. A match that is
        // already loaded is fetched again to pick up changes made while the screen was away. A
        // hidden video area forces the portrait, non-fullscreen layout.
        if (0 != curTime) {
            scheduleRefresh();
        }
        if (matchData != null) {
            refreshMatchInfo();
        }
        if (!videoLayout.isShown()) {
            exitFullScreen();
        }
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        // Stopping the poll here keeps network and header work from running while the screen is
        // not visible; onResume starts it again.
        cancelRefresh();
    }

    private void selectDefaultTab() {
        // Chooses the opening tab in priority order: the quiz tab when the intent asks for JC on a
        // non-info build with more than five tabs, then the intent's selectIndex if it is in
        // range, then a choice based on match status.
        String tab = getIntent().getStringExtra("tab");
        if (!StringUtil.isEmpty(tab) && "JC".equals(tab) && !AppConstant.isInfo) {
            if (fragments.length > 5) { // 打开竞猜
                viewPager.setCurrentItem(5);
                selectedIndex = 5;
                return;
            }
        }
        if (selectedIndex != -1 && selectedIndex < fragments.length) {
            viewPager.setCurrentItem(selectedIndex);
            if (selectedIndex == 0) {
                // Tab 0 is already current, so no page-change event arrives to load it.
                fragments[0].loadData();
            }
        } else {
            // Status below 1, other than -1, counts as not started. xiaomi opens tab 0. Otherwise
            // a betting match on a channel without is_bet opens tab 5, a match with mark_analy 1
            // or 2 opens tab 2, and any other match loads tab 0 directly because it is already
            // current.
            int status = matchData.status_cd;
            if (status < 1 && -1 != status) // 未开赛
            {
                if ("xiaomi".equals(AppConstant.channel.channelName)) {
                    viewPager.setCurrentItem(0);
                } else {
                    if (matchData.is_bet == 1 && !AppConstant.channel.is_bet) {
                        viewPager.setCurrentItem(5);
                    } else {
                        if (matchData.mark_analy == 1 || matchData.mark_analy == 2) {
                            viewPager.setCurrentItem(2);
                        } else {
                            fragments[0].loadData();
                        }
                    }
                }
            } else if (status == -1) {
                // For status -1, an analysed match opens tab 2; any other opens tab 3 with its
                // realtime fragment switched to its first inner tab.
                if (matchData.mark_analy == 1 || matchData.mark_analy == 2) {
                    viewPager.setCurrentItem(2);
                } else {
                    viewPager.setCurrentItem(3);
                    if (fragments[3] instanceof MatchLQRealTimeFragment) {
                        ((MatchLQRealTimeFragment) fragments[3]).switchTab(0);
                    }
                }
            } else {
                // Any other status opens tab 0 on xiaomi; elsewhere it opens tab 5 for betting
                // matches, or otherwise tab 4, refreshed.
                if ("xiaomi".equals(AppConstant.channel.channelName)) {
                    viewPager.setCurrentItem(0);
                } else {
                    if (matchData.is_bet == 1) {
                        viewPager.setCurrentItem(5);
                    } else {
                        viewPager.setCurrentItem(4);
                        fragments[4].refresh();
                    }
                }
            }
            // selectedIndex follows the page actually shown, so later onPageEnd calls reach that
            // tab.
            selectedIndex = viewPager.getCurrentItem();
            // 刷新当前选中的tab
            fragments[selectedIndex].refresh();
        }
    }

    private void scheduleRefresh() {
        // Any pending poll is removed before a new one is posted 5 seconds out, so at most one
        // refreshRunnable is queued however often this runs.
        if (messageHandler != null) {
            messageHandler.removeCallbacks(refreshRunnable);
            messageHandler.postDelayed(refreshRunnable, 5000);
        }
    }

    private void cancelRefresh() {
        if (messageHandler != null) {
            messageHandler.removeCallbacks(refreshRunnable);
        }
    }

    private void requestMatchChanges() {
        // Asks for changes of types 0, 1 and 3 since curTime. The next poll is scheduled straight
        // after sending, not after the reply, so polling continues every 5 seconds even when
        // requests fail.
        Map<String, Object> reqMap = new HashMap<String, Object>();
        reqMap.put("match_id", matchId);
        reqMap.put("chg_types", "0,1,3");// 0: 比分改变 1：状态改变 3：时间改变
        reqMap.put("cur_time", curTime);
        reqMap.put("sport_type", "1");

        OkHttpClientManager.getAsyn("/app-web/api/match/qry_match_chg", reqMap, new OkHttpClientManager.ResultCallback() {
            @Override
            public void onResponse(Object object) {
                handleMatchChanges((MatchChangeResponse) object);
            }

            @Override
            public void onError(Request request, Exception e) {
            }

            public void handleMatchChanges(MatchChangeResponse mcResponse) {

                if (mContent == null) {
                    return;
                }
                if (mContent.isFinishing()) {
                    return;
                }
                if (mcResponse == null || mcResponse.qry_match_chg == null || mcResponse.qry_match_chg.data == null) {
                    return;
                }
                if (mcResponse.qry_match_chg.data.size() == 0) {
                    return;
                }
                // The cursor only moves forward and ignores a server time of 0. Example: with
                // curTime 1000, a reply time of 1005 moves it to 1005, while 998 leaves it at
                // 1000.
                if ((0 != mcResponse.qry_match_chg.cur_time) && (curTime < mcResponse.qry_match_chg.cur_time)) {
                    curTime = mcResponse.qry_match_chg.cur_time;
                }
                for (MatchChangeData changeData : mcResponse.qry_match_chg.data) {
                    applyMatchChange(changeData);
                }
            }
        }, MatchChangeResponse.class);

        scheduleRefresh();
    }

    Runnable refreshRunnable = new Runnable() {

        @Override
        public void run() {
            // Each run sends a change request, which queues the next run, and redraws the header
            // from the current matchData.
            requestMatchChanges();
            // 刷新界面
            refreshMatchView();
        }
    };

    // 改变界面数据 chg_type 0 比分改变 1 状态改变 3 时间变换
    private void applyMatchChange(MatchChangeData changeData) {
        // Every change goes first to the recommend and realtime fragments. Types 1, 0 and 3 then
        // patch status, per-period scores and running time in matchData, and the header is
        // redrawn. Any other type updates only the fragments.
        if (matchData == null) {
            return;
        }
        if (changeData == null) {
            return;
        }
        for (int i = 0; i < fragments.length; i++) {
            BaseDetailFragment detailFragment = fragments[i];
            if (detailFragment instanceof MatchRecommendFragment2) {
                ((MatchRecommendFragment2) detailFragment).onChangeData(changeData);
            } else if (detailFragment instanceof MatchLQRealTimeFragment) {
                ((MatchLQRealTimeFragment) detailFragment).onChangeData(changeData);
            }
        }

        if (changeData.chg_type == 1) // 状态改变
        {
            matchData.status_cd = changeData.status_cd;
        } else if (changeData.chg_type == 0) // 比分改变
        {
            matchData.bb_home_score = changeData.bb_home_score;
            matchData.bb_away_score = changeData.bb_away_score;
        } else if (changeData.chg_type == 3) {
            matchData.running_time = changeData.running_time;
            lastUpdateTime = System.currentTimeMillis();
        }
        refreshMatchView();

    }


    @Override
    public void onSuccess(HttpAction action, JSON json) {
        // Only a GET_USER result with a body updates the stored user info; every other action is
        // ignored here.
        if (HttpAction.GET_USER == action && json != null) {
            Config.setUserInfo(mContent, json);
        }
    }


    private void playVideo(String url) {
        // Clears the prepared and size flags, creates the player on first use, sets source and
        // display, and starts asynchronous preparation. Actual playback starts from onPrepared or
        // onVideoSizeChanged once both have fired. Any exception, such as a bad source or a player
        // in the wrong state, is logged and swallowed.
        resetPlayerState();
        try {
            if (url == "") {
                Toast.makeText(mContent, "Please edit MediaPlayerDemo_Video Activity, " + "and set the path variable to your media file URL.", Toast.LENGTH_LONG).show();
                return;
            } else {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
                // Create a new media player and set the listeners
                mediaPlayer.setDataSource(url);
                mediaPlayer.setDisplay(surfaceHolder);
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnBufferingUpdateListener(this);
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnVideoSizeChangedListener(this);
                setVolumeControlStream(AudioManager.STREAM_MUSIC);
            }
            if (videoLayout.isShown()) {
                startPlayback();
            } else {
                pausePlayback();
            }
        } catch (Exception e) {
            Log.e(TAG, "error: " + e.getMessage(), e);
        }
    }

    @Override
    protected void onDestroy() {
        // Tears down in order: the receiver, web content, the player, then view and fragment
        // references. The wake lock is released only if still held. messageHandler is set to null
        // near the end, so network callbacks that arrive later skip posting.
        if (shareReceiver != null) {
            AndroidUtil.unregisterReceiver(mContent, shareReceiver);
        }
        clearWebView();
        releaseMediaPlayer();
        resetPlayerState();
        surfaceView = null;
        fragments = null;

        mContent = null;
        mediaPlayer = null;
        surfaceView = null;
        surfaceHolder = null;
        webView = null;
        pagerAdapter = null;
        viewPager = null;
        indicator = null;
        indicator2 = null;
        indicator3 = null;
        powerManager = null;
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        wakeLock = null;
        if (videoList != null) {
            videoList = null;
        }
        if (contentLayout != null) {
            contentLayout.removeAllViews();
        }
        ChatManager.getInstance().release();
        messageHandler = null;
        super.onDestroy();
    }

    private void clearWebView() {
        if (webView != null) {
            // Replaces the page with a minimal HTML document, so whatever the web view was showing
            // stops. It runs on finish and on destroy.
            webView.loadData("<a></a>", "text/html", "utf-8");
        }
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            // The player is paused before release, and the field is cleared so the next playVideo
            // builds a new player.
            pausePlayback();
            // Release players
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void resetPlayerState() {
        videoWidth = 0;
        videoHeight = 0;
        mediaPrepared = false;
        videoSizeReady = false;
    }

    private void startPlayback() {
        Log.v(TAG, "startVideoPlayback");
        // Starts only while the video area is on screen, and fixes the surface to the reported
        // video size.
        if (videoLayout.isShown()) {
            surfaceHolder.setFixedSize(videoWidth, videoHeight);
            mediaPlayer.start();
        }

    }

    private void pausePlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    private void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    // ///////////////for surfaceview///////////////////
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Each new surface starts loading the current videoUrl. surfaceDestroyed releases the
        // player, so each surface gets a fresh one.
        playVideo(videoUrl);

    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
        // A one-shot flag: the first surface change after onPrepared hides the loading overlay.
        if (progressHidePending == true) {
            progressLayout.setVisibility(View.GONE);
            progressHidePending = false;
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
        resetPlayerState();
        releaseMediaPlayer();
    }

    boolean progressHidePending = false;

    /**
     * MediaPlayer.OnVideoSizeChangedListener
     */
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Zero sizes are logged and ignored, which leaves videoSizeReady false so playback keeps
        // waiting.
        if (width == 0 || height == 0) {
            Log.e(TAG, "invalid video width(" + width + ") or height(" + height + ")");
            return;
        }
        videoSizeReady = true;
        videoWidth = width;
        videoHeight = height;

        if (mediaPrepared && videoSizeReady) {
            startPlayback();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.d("devtag", "onPrepared called");
        // Marks the player prepared and arms the overlay hide; playback starts here only if the
        // size report came first.
        mediaPrepared = true;
        progressHidePending = true;
        if (mediaPrepared && videoSizeReady) {
            startPlayback();
        }
    }

    @Override
    public void onCompletion(MediaPlayer arg0) {
        // A completion while the player still reports playing is treated as a broken source: the
        // user is told to pick another, and video mode closes.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            showMessage("该视频源出现问题不能播放，请换个播放源");
            exitFullScreen();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer arg0, int percent) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // In landscape, Back leaves full screen. In portrait, an open chat input panel is closed
        // first; otherwise the screen finishes, which also happens when the tabs are not built
        // yet. Back is always consumed, and other keys return false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            int oriention = this.getResources().getConfiguration().orientation;
            if (oriention == Configuration.ORIENTATION_LANDSCAPE) {
                exitFullScreen();
            } else {
                if (fragments == null || fragments[viewPager.getCurrentItem()] == null) {
                    finish();
                    return true;
                }
                BaseDetailFragment curFragment = fragments[viewPager.getCurrentItem()];
                if (curFragment instanceof MatchLQLiaoQiuFragment) {
                    // 判断输入框是否可见
                    if (((MatchLQLiaoQiuFragment) curFragment).canChatGoBack()) {
                        ((MatchLQLiaoQiuFragment) curFragment).closeChatPanel();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public void onPause() {
        // Pauses playback and ends analytics for the current tab; in this class onPageStart is
        // sent again only from onPageSelected.
        pausePlayback();
        if ((selectedIndex > -1) && fragments != null) {
            fragments[selectedIndex].onPageEnd(mContent);
        }
        super.onPause();
    }

    /**
     * 切换收藏操作
     *
     * @param favorite 收藏状态
     */
    public void toggleFavorite(int favorite) {
        // Without a token the user is sent to login and nothing changes. Otherwise the icon and
        // is_favorte flip at once and the request follows. favorite is the state before the tap,
        // so 0 calls add_user_match and 1 calls del_user_match. FavoriteRunnable reverts the flip
        // if the request fails.
        if (StringUtil.isEmpty(Config.getAccessToken())) {
            showMessage("请先登录");
            startActivity(new Intent(this, LoginIndexActivity.class));
            return;
        }

        String url = "";
        if (favorite == 1) {
            favoriteIcon.setImageResource(R.drawable.ic_not_favorite2);
            matchData.is_favorte = 0;
        } else {
            favoriteIcon.setImageResource(R.drawable.ic_favorite);
            matchData.is_favorte = 1;
        }
        if (favorite == 0) {
            url = "/app-web/api/match/add_user_match";
        } else {
            url = "/app-web/api/match/del_user_match";
        }
        // Posting to a new main-thread Handler runs the request after the current click handling
        // returns.
        new Handler().post(new FavoriteRunnable(MatchLQDetailFragmentActivity.this, url, favorite));
    }


    @Override
    public void finish() {
        // Clears the web view and broadcasts a match-data refresh before closing. When
        // MainActivity.isApp is false, it launches the app package chosen by AppConstant.isInfo.
        clearWebView();
        AndroidUtil.sendReceiver(mContent, "com.velsaren.qandroid.Refresh_match_data");
        if (!MainActivity.isApp) {
            if (AppConstant.isInfo) {
                AndroidUtil.startAppsByPackageName(getApplicationContext(), "com.velsaren.info");
            } else {
                AndroidUtil.startAppsByPackageName(getApplicationContext(), "com.velsaren.qandroid");
            }
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 11 with a non-empty itemId opens tab 4 and sends that item into the chat.
        // Result code 10 opens tab 5.
        if (resultCode == 11 && data != null) {
            String itemId = data.getStringExtra("itemId");
            if (!StringUtil.isEmpty(itemId)) {
                selectTab(itemId, 4);
            }
        } else if (resultCode == 10)
        {
            selectTab("", 5);
        }
    }

    private void selectTab(String itemId, int index) {
        if ((viewPager == null) || (fragments == null)) {
            return;
        }
        viewPager.setCurrentItem(index);
        // The chat message is sent only if the page that ended up current is the chat fragment,
        // which depends on the tab set built.
        if (fragments[viewPager.getCurrentItem()] instanceof MatchLQLiaoQiuFragment) {
            ((MatchLQLiaoQiuFragment) fragments[viewPager.getCurrentItem()]).sendChatMessage(itemId, false, false);
        }
    }

    /**
     * touch 事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // On a down touch, the keyboard is hidden if isShouldHideInput reports the touch left
            // the focused EditText, and normal dispatch follows. Other actions go to the window
            // first and fall back to onTouchEvent. A thrown exception is logged and also falls
            // back to onTouchEvent.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View view = getCurrentFocus();
                if (isShouldHideInput(view, ev)) {
                    InputMethodManager imm = null;
                    try {
                        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    } catch (Exception ex) {
                        Log.e("BaseFragmentActivity", ex.getMessage() + ex);
                    }
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
                return super.dispatchTouchEvent(ev);
            }
            if (getWindow().superDispatchTouchEvent(ev)) {
                return true;
            }
        } catch (Exception e) {
            Log.e(TAG, "" + e);
        }
        return onTouchEvent(ev);
    }

    /**
     * touch 事件
     */
    @Override
    public boolean isShouldHideInput(View v, MotionEvent event) {
        boolean isHide = false;
        try {
            // Only the vertical band of the EditText counts. A touch whose raw Y lies strictly
            // between its top and bottom keeps focus; any other touch clears focus and asks for
            // the keyboard to hide. A null or non-EditText view gives false.
            if (v != null && (v instanceof EditText)) {
                int[] l = { 0, 0 };
                v.getLocationInWindow(l);
                int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
                if (event.getRawY() > top && event.getRawY() < bottom) {
                    isHide = false;
                } else {
                    v.clearFocus();
                    isHide = true;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "isShouldHideInput-->" + e);
        }

        return isHide;
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }
}
