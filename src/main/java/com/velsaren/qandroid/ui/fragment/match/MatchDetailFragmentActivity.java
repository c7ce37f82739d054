/*
 * Runs one match screen around shared, mostly package-private state. The separate callback, task
 * and listener classes work on that state through the activity they are given. initView wires the
 * views and puts a loading view in the content container, and initData then asks for the match and
 * its video sources at the same time. tabFragments stays null until the tabs exist, and every
 * method that touches tabs returns early on null. Polling runs on handler and stops in onStop;
 * onDestroy drops every pending message and nulls handler, which startCountdown checks.
 */
package com.velsaren.qandroid.ui.fragment.match;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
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
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.ui.adapter.CommonFragmentAdapter;
import com.velsaren.qandroid.ui.fragment.newmatch.BaseDetailFragment;
import com.velsaren.qandroid.ui.fragment.newmatch.jingcai.MatchJingCaiFragment;
import com.velsaren.qandroid.ui.fragment.newmatch.liaoqiu.MatchLiaoQiuFragment1;
import com.velsaren.qandroid.ui.fragment.newmatch.recommend.MatchRecommendFragment2;
import com.velsaren.qandroid.ui.fragment.newmatch.shikuang.MatchPracticalConditionFragment;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.res.AppResource;
import com.velsaren.widget.BindToastDialog;
import de.hdodenhof.circleimageview.CircleImageView;
import com.velsaren.widget.ListPickerDialog;
import com.velsaren.widget.MyScrollView;
import com.velsaren.widget.MyViewPager;
import com.velsaren.widget.tab.CategoryTabStrip;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Football match detail: the match header (score, status, favourite star, live video sources)
 * above a pager of detail tabs. The match is loaded first (MatchInfoCallback); MatchDetailHandler
 * then builds the tabs, and MatchDetailRefreshTask polls the match changes while the screen shows.
 * Extras: match_id, status_cd, selectIndex (tab to open), tab ("JC" opens the betting tab),
 * itemId (an order to share in the chat tab).
 */
public class MatchDetailFragmentActivity extends BaseFragmentActivity implements View.OnClickListener,
        SurfaceHolder.Callback, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    String matchId;
    MatchData matchInfo;
    /** The match whose favourite state was last toggled; FavoriteToggleTask rolls it back. */
    MatchData favoriteData;
    /** Server time of the match, the cursor of the change polling. */
    long curTime;
    /**
     * reloadMatch sends the larger of this value and curTime as the cursor, so a later change time
     * here wins over the first match time.
     */
    long lastChangeTime;
    long startTime;
    long lastRefreshMillis;
    /**
     * Also carries hideControlsTask and is set to null in onDestroy.
     */
    Handler handler = new MatchDetailHandler(this);
    private Runnable refreshTask = new MatchDetailRefreshTask(this);
    private Runnable hideControlsTask = new MatchDetailHideTask(this);

    String[] tabTitles;
    BaseDetailFragment[] tabFragments;
    CommonFragmentAdapter pagerAdapter;
    MyViewPager viewPager;
    CategoryTabStrip headerTabs, footerTabs, tabStrip;
    /**
     * -1 means no tab has been chosen yet. initData overwrites it with the selectIndex extra, and
     * initTabs reads it as the wanted tab. initTabs then resets it to -1, so selectTab does not
     * skip the first selection.
     */
    private int selectedIndex = -1;

    /** Holds the loading view at index 0 until the tabs are built. */
    LinearLayout loadingContainer;
    MyScrollView contentView;
    /** The match header; its top padding follows the scroll until the tabs pin. */
    LinearLayout contentLayout;
    ImageView favoriteIcon;
    private TextView leagueText, homeNameText, guestNameText, scoreText, stateText, timeText;
    private CircleImageView homeLogo, guestLogo;

    // The sticky bar shown once the header has scrolled past pinHeight.
    boolean scrollReady = true;
    boolean stickyActive;
    boolean showStickyTitle;
    String stickyTitleText;
    View stickyTitleView, stickyBar, stickyShadow, topTitleView, stickyBackView, headerLeft, headerRight;
    /**
     * Both values are in pixels, converted from 135dp and 74dp in initView.
     */
    float pinHeight, headerOffset;
    int keyboardThreshold;
    private int screenHeight;

    // Live video: a native player (tv_type 0), a web player (1) or MatchWebActivity (2).
    List<MatchVideoResponse.MatchVideosEntity> videos;
    String videoUrl;
    View videoPanel, videoLoadingView, webPanel, closeVideoView;
    /** The video controls bar, hidden shortly after it shows (not the base class's loading view). */
    View loadingView;
    /** The match header block under the video panel; it keeps its space while video plays. */
    View playerHolder;
    SurfaceView videoView;
    WebViewHelper webHelper;
    private WebView webView;
    private MediaPlayer mediaPlayer;
    private ListPickerDialog videoDialog;

    BindToastDialog shareDialog;
    private BroadcastReceiver shareReceiver;

    @Override
    public Integer getLayout() {
        return R.layout.activity_match_detail;
    }

    @Override
    public void initView() {
        // Display.getHeight gives the full display height in pixels, and later size sums subtract
        // fixed dp amounts from it.
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        keyboardThreshold = screenHeight / 3;
        pinHeight = AndroidUtil.dp2px(this, 135);
        headerOffset = AndroidUtil.dp2px(this, 74);

        contentView = (MyScrollView) findViewById(R.id.scrollView);
        loadingContainer = (LinearLayout) findViewById(R.id.layout_content);
        contentLayout = (LinearLayout) findViewById(R.id.layout_match_head);
        viewPager = (MyViewPager) findViewById(R.id.fragment_viewpager);
        headerTabs = (CategoryTabStrip) findViewById(R.id.indicator);
        tabStrip = (CategoryTabStrip) findViewById(R.id.indicator2);
        footerTabs = (CategoryTabStrip) findViewById(R.id.indicator3);
        stickyBar = findViewById(R.id.layout_indicator);
        stickyShadow = findViewById(R.id.line);
        stickyTitleView = findViewById(R.id.tv_head_title);
        topTitleView = findViewById(R.id.tv_league_name);
        stickyBackView = findViewById(R.id.ic_back2);
        headerLeft = findViewById(R.id.img_home_logo);
        headerRight = findViewById(R.id.img_guest_logo);

        favoriteIcon = (ImageView) findViewById(R.id.img_favorte);
        leagueText = (TextView) findViewById(R.id.tv_league_name);
        homeNameText = (TextView) findViewById(R.id.tv_home_name);
        guestNameText = (TextView) findViewById(R.id.tv_guest_name);
        scoreText = (TextView) findViewById(R.id.tv_score);
        stateText = (TextView) findViewById(R.id.tv_state);
        timeText = (TextView) findViewById(R.id.tv_time);
        // The logo views are the same objects as headerLeft and headerRight, seen through their
        // image type.
        homeLogo = (CircleImageView) headerLeft;
        guestLogo = (CircleImageView) headerRight;

        videoPanel = findViewById(R.id.layout_video);
        videoLoadingView = findViewById(R.id.layout_progressbar);
        loadingView = findViewById(R.id.layout_video_setting);
        webPanel = findViewById(R.id.layout_webview);
        closeVideoView = findViewById(R.id.img_close);
        playerHolder = findViewById(R.id.layout_match_info);
        videoView = (SurfaceView) findViewById(R.id.surface);
        // The surface callbacks start playback when the surface appears and release the player
        // when it goes.
        videoView.getHolder().addCallback(this);
        webView = (WebView) findViewById(R.id.webView);
        // The web player shares this helper; its callback is MatchDetailEmptyCallback.
        webHelper = new WebViewHelper(this, webView, new MatchDetailEmptyCallback(this));
        videoDialog = new ListPickerDialog(this);
        // A pick from the source list goes to MatchVideoSelectListener.
        videoDialog.setOnItemClickListener(new MatchVideoSelectListener(this));

        favoriteIcon.setOnClickListener(this);
        closeVideoView.setOnClickListener(this);
        videoView.setOnClickListener(this);
        findViewById(R.id.ic_back).setOnClickListener(this);
        stickyBackView.setOnClickListener(this);
        findViewById(R.id.btn_play).setOnClickListener(this);

        // Both the guard and the listener get the activity, so they can read the sticky-bar
        // fields.
        contentView.setEdgeChecker(new DetailScrollGuard(this));
        contentView.setScrollListener(new DetailScrollListener(this));
        findViewById(R.id.rootViewRl).addOnLayoutChangeListener(new KeyboardLayoutListener(this));
        // Swipes and setCurrentItem calls both end here, so every page change runs selectTab.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The pager fills the screen below the pinned tab bar.
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        // The pager gets a fixed pixel height: the screen height less 108dp.
        params.height = screenHeight - AndroidUtil.dp2px(this, 108);
        viewPager.setLayoutParams(params);
        // Registered here and unregistered in onDestroy.
        shareReceiver = AndroidUtil.registerReceiver(this, "com.velsaren.android.share_success_show_jb",
                new MatchShareReceiverCallback(this));
        // Index 0 puts the loading view ahead of any children the container already has.
        loadingContainer.addView(getEmptyView1(""), 0);
    }

    @Override
    public void initData() {
        matchId = getIntent().getStringExtra("match_id");
        // -1 when the extra is absent, and initTabs treats that as no request.
        selectedIndex = getIntent().getIntExtra("selectIndex", -1);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("match_id", matchId);
        // The token is sent only when logged in, so a guest still gets the match.
        if (!StringUtil.isEmpty(Config.getAccessToken())) {
            params.put("access_token", Config.getAccessToken());
        }
        // The match and video requests are independent, and their callbacks may arrive in either
        // order.
        OkHttpClientManager.getAsyn("/app-web/api/match/get_match", params, new MatchInfoCallback(this), MatchInfoResponse.class);
        Map<String, Object> videoParams = new HashMap<String, Object>();
        videoParams.put("match_id", matchId);
        videoParams.put("s_m", "Android");
        videoParams.put("app_version", AndroidUtil.getVerName(this));
        OkHttpClientManager.getAsyn("/app-web/api/match/qry_match_videos", videoParams, new MatchVideoCallback(this), MatchVideoResponse.class);
    }

    @Override
    public void onSuccess(HttpAction action, JSON data) {
    }

    public MatchData getMatchData() {
        return matchInfo;
    }

    /**
     * Opens the tab that the intent asks for, or the one that fits the match state: betting for a
     * bettable match that has not started, the recommendations when there are any, the live stats
     * after the end, the chat while it runs.
     */
    void initTabs() {
        int index = selectedIndex;
        // The JC extra wins over selectIndex, but only when a sixth tab exists.
        if ("JC".equals(getIntent().getStringExtra("tab")) && tabFragments.length > 5) {
            index = 5;
        } else if (index < 0 || index >= tabFragments.length) {
            int status = matchInfo.status_cd;
            if (AndroidUtil.isMatchEnd(status)) {
                index = matchInfo.mark_analy == 1 || matchInfo.mark_analy == 2 ? 2 : 3;
            } else if (!AndroidUtil.isMatchStart(status)) {
                index = matchInfo.is_bet == 1 && tabFragments.length > 5 ? 5
                        : matchInfo.mark_analy == 1 || matchInfo.mark_analy == 2 ? 2 : 0;
            } else {
                index = matchInfo.is_bet == 1 && tabFragments.length > 5 ? 5 : 4;
            }
        }
        // Cleared before selecting, so selectTab's same-index check cannot drop this call.
        selectedIndex = -1;
        // Setting the page the pager already shows fires no page change, so selectTab is called
        // directly in that case.
        if (index == viewPager.getCurrentItem()) {
            selectTab(index);
        } else {
            viewPager.setCurrentItem(index);
        }
    }

    /** Loads a tab on its first selection and tells the others that they are hidden. */
    private void selectTab(int index) {
        // A repeat selection of the shown tab is dropped, and before the tabs exist nothing
        // happens.
        if (tabFragments == null || index == selectedIndex) {
            return;
        }
        selectedIndex = index;
        for (int i = 0; i < tabFragments.length; i++) {
            if (i != index) {
                tabFragments[i].onInvisible();
            }
        }
        // loadData runs only when isActive says so, and onVisible follows in either case.
        if (tabFragments[index].isActive()) {
            tabFragments[index].loadData();
        }
        tabFragments[index].onVisible();
        // A header scrolled past the pin point is brought back to it, so the new tab starts just
        // under the pinned tabs.
        if (contentView.getScrollY() > pinHeight) {
            contentView.scrollTo(0, (int) pinHeight);
        }
        onTabChanged();
        // The first visit to tab 4 stores a flag in the config cache. Later visits find the flag
        // set and skip the write.
        if (index == 4 && StringUtil.isEmpty(Config.getConfigCache(false, "match_liaoqiu_at"))) {
            Config.putConfigCache(false, "match_liaoqiu_at", "at");
            Config.updateConfigCache(false);
        }
    }

    /** Sizes the chat list and the betting page to the room left under the tabs. */
    void onTabChanged() {
        if (tabFragments == null) {
            return;
        }
        // Room below the tabs in pixels. With no video panel showing, the header scroll is added
        // back; for example, a scroll of 200 gives 200 more pixels.
        int height = screenHeight - AndroidUtil.dp2px(this, 247);
        if (!videoPanel.isShown()) {
            height += contentView.getScrollY();
        }
        BaseDetailFragment fragment = tabFragments[viewPager.getCurrentItem()];
        // The recommendations tab takes the scroll as a bottom margin, while the chat list and the
        // betting page take the height.
        if (fragment instanceof MatchRecommendFragment2) {
            ((MatchRecommendFragment2) fragment).setBottomMargin(contentView.getScrollY());
        } else if (fragment instanceof MatchLiaoQiuFragment1) {
            ((MatchLiaoQiuFragment1) fragment).setListHeight(height);
        } else if (fragment instanceof MatchJingCaiFragment) {
            ((MatchJingCaiFragment) fragment).setWebViewHeight(height);
        }
    }

    /** Pins the tab bar at the top, so that the chat input and its list fit on screen. */
    public void scrollToFixedHeader() {
        if (tabFragments == null) {
            return;
        }
        // The scroll happens first, so onTabChanged measures with the pinned scroll position.
        contentView.scrollTo(0, (int) pinHeight);
        onTabChanged();
    }

    void onKeyboardHidden() {
        scrollToFixedHeader();
    }

    /** Redraws the header from matchInfo. */
    void refreshData() {
        if (matchInfo == null) {
            return;
        }
        leagueText.setText(matchInfo.league_name);
        homeNameText.setText(matchInfo.home_team_name);
        guestNameText.setText(matchInfo.guest_team_name);
        if (!StringUtil.isEmpty(matchInfo.home_team_logo)) {
            ImageLoader.getInstance().displayImage(matchInfo.home_team_logo, homeLogo);
        }
        if (!StringUtil.isEmpty(matchInfo.guest_team_logo)) {
            ImageLoader.getInstance().displayImage(matchInfo.guest_team_logo, guestLogo);
        }
        favoriteIcon.setImageResource(matchInfo.is_favorte == 1 ? R.drawable.ic_favorite : R.drawable.ic_not_favorite2);
        // The status text comes from a resource named after the code; for example, status_cd 3
        // reads match_list_status_3.
        stateText.setText(AppResource.getString(this, "match_list_status_" + matchInfo.status_cd));
        if (AndroidUtil.isMatchStart(matchInfo.status_cd) || AndroidUtil.isMatchEnd(matchInfo.status_cd)) {
            scoreText.setText(matchInfo.home_team_score + " : " + matchInfo.guest_team_score);
            // A finished match shows no time. A running one shows running_time divided by 60 with
            // integer division, plus one, so 150 gives 3'.
            timeText.setText(AndroidUtil.isMatchEnd(matchInfo.status_cd) ? ""
                    : (matchInfo.running_time / 60 + 1) + "'");
        } else {
            scoreText.setText("VS");
            // Before kick-off the time keeps characters 5 to 15. Strings shorter than 16
            // characters, and null, are shown as given.
            timeText.setText(matchInfo.match_time != null && matchInfo.match_time.length() >= 16
                    ? matchInfo.match_time.substring(5, 16) : matchInfo.match_time);
        }
    }

    /** Schedules the next change poll, replacing a pending one. */
    void startCountdown() {
        if (handler != null) {
            // Removing the pending task first keeps at most one poll waiting, so calls from
            // onResume and reloadMatch do not stack.
            handler.removeCallbacks(refreshTask);
            handler.postDelayed(refreshTask, 5000L);
        }
    }

    /** Asks for the score, status, red card and time changes since the last poll. */
    void reloadMatch() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("match_id", matchId);
        params.put("chg_types", "0,1,2,3");
        params.put("cur_time", Math.max(curTime, lastChangeTime));
        OkHttpClientManager.getAsyn("/app-web/api/match/qry_match_chg", params, new MatchChangeResultCallback(this), MatchChangeResponse.class);
        // The next poll is set when the request is sent, not when it answers, so polls run every
        // five seconds however long replies take.
        startCountdown();
    }

    /** chg_type 0 score, 1 status, 2 red cards, 3 running time. */
    void applyChange(MatchChangeData change) {
        // Changes for another match, or changes that arrive before the match has loaded, are
        // ignored.
        if (matchInfo == null || change == null || !matchId.equals(change.match_id)) {
            return;
        }
        if (change.chg_type == 0) {
            // An empty score in a change keeps the old value, while status, red cards and running
            // time are copied as given.
            if (!StringUtil.isEmpty(change.home_team_score)) {
                matchInfo.home_team_score = change.home_team_score;
            }
            if (!StringUtil.isEmpty(change.guest_team_score)) {
                matchInfo.guest_team_score = change.guest_team_score;
            }
        } else if (change.chg_type == 1) {
            matchInfo.status_cd = change.status_cd;
        } else if (change.chg_type == 2) {
            matchInfo.home_red_card = change.home_red_card;
            matchInfo.guest_red_card = change.guest_red_card;
        } else if (change.chg_type == 3) {
            matchInfo.running_time = change.running_time;
        }
        // The live-stats tab receives each accepted change before the header redraws.
        if (tabFragments != null) {
            for (BaseDetailFragment fragment : tabFragments) {
                if (fragment instanceof MatchPracticalConditionFragment) {
                    ((MatchPracticalConditionFragment) fragment).onMatchChanged(change);
                }
            }
        }
        refreshData();
    }

    /** Adds or removes the match from the favourites (login first); the request follows. */
    private void toggleFavorite() {
        if (StringUtil.isEmpty(Config.getAccessToken())) {
            showMessage("请先登录");
            startActivity(new Intent(this, LoginIndexActivity.class));
            return;
        }
        // The flag and the star flip locally before the server answers, and the task receives the
        // previous value.
        favoriteData = matchInfo;
        int favorite = favoriteData.is_favorte;
        if (favorite == 1) {
            favoriteData.is_favorte = 0;
            AppConstant.listFavoriteDatas.remove(favoriteData);
        } else {
            favoriteData.is_favorte = 1;
            AppConstant.listFavoriteDatas.add(favoriteData);
        }
        favoriteIcon.setImageResource(favoriteData.is_favorte == 1 ? R.drawable.ic_favorite : R.drawable.ic_not_favorite2);
        // The matches tab's count follows, as after a star of its own list (FavoriteClickListener).
        AndroidUtil.sendReceiver(this, "com.velsaren.qandroid.Refresh_favorite_data");
        // Posted to a new Handler, so the request starts after this click has returned. A previous
        // value of 0 means the match was not a favourite, so add_user_match is called.
        new Handler().post(new FavoriteToggleTask(this, favorite == 0 ? "/app-web/api/match/add_user_match"
                : "/app-web/api/match/del_user_match", favorite));
    }

    /** Shows the native player and plays videoUrl. */
    void startVideoPlayback() {
        videoPanel.setVisibility(View.VISIBLE);
        playerHolder.setVisibility(View.INVISIBLE);
        webPanel.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        closeVideoView.setVisibility(View.VISIBLE);
        showControls();
        // scrollReady stays false until closePanel, and the view jumps to the top so the player
        // shows.
        scrollReady = false;
        contentView.scrollTo(0, 0);
        // Any earlier player is released before a new one is made.
        releasePlayer();
        // If the surface is not ready yet, surfaceCreated starts playback once it is.
        if (videoView.getHolder().getSurface() != null && videoView.getHolder().getSurface().isValid()) {
            playVideo();
        }
    }

    private void playVideo() {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(videoUrl);
            mediaPlayer.setDisplay(videoView.getHolder());
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            // prepareAsync returns at once, and onPrepared starts playback. A source that throws
            // while being set up closes the panel with a message.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            showMessage("该视频源出现问题不能播放，请换个播放源");
            closePanel();
        }
    }

    private void showControls() {
        loadingView.setVisibility(View.VISIBLE);
        handler.removeCallbacks(hideControlsTask);
        // Each call restarts the 1.5 second timer, so taps on the video keep the controls showing.
        handler.postDelayed(hideControlsTask, 1500L);
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /** Closes the video and shows the match header again. */
    void closePanel() {
        releasePlayer();
        if (webView != null) {
            // Loading a tiny page in place of the web player stops what it was showing.
            webView.loadData("<a></a>", "text/html", "utf-8");
        }
        videoPanel.setVisibility(View.GONE);
        videoLoadingView.setVisibility(View.GONE);
        playerHolder.setVisibility(View.VISIBLE);
        scrollReady = true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        videoLoadingView.setVisibility(View.GONE);
        mp.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The end of a stream gets the same message as a failure and closes the panel.
        showMessage("该视频源出现问题不能播放，请换个播放源");
        closePanel();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Playback restarts only when the panel is open, no player exists and a source has been
        // chosen.
        if (videoPanel.isShown() && videoView.isShown() && mediaPlayer == null && videoUrl != null) {
            playVideo();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The player does not outlive its surface; a new one is made in surfaceCreated.
        releasePlayer();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_favorte:
                if (matchInfo != null) {
                    toggleFavorite();
                }
                break;
            case R.id.btn_play:
                // Needs a loaded match with is_video set and at least one source. The dialog lists
                // the sources' tv_desc names, and MatchVideoSelectListener handles the pick.
                if (matchInfo == null || matchInfo.is_video == 0 || videos == null || videos.size() == 0) {
                    showMessage("暂无直播数据源");
                    break;
                }
                String[] names = new String[videos.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = videos.get(i).tv_desc;
                }
                videoDialog.show();
                videoDialog.setTitleText("选择直播源");
                videoDialog.setItems(names);
                break;
            case R.id.surface:
                showControls();
                break;
            case R.id.img_close:
                closePanel();
                break;
            case R.id.ic_back:
            case R.id.ic_back2:
                finish();
                break;
        }
    }

    /** Back on screen: polling restarts and, once loaded, the match is fetched again. */
    @Override
    public void onResume() {
        super.onResume();
        // A curTime of 0 means there is no cursor yet, so polling waits.
        if (curTime != 0) {
            startCountdown();
        }
        // Skipped on the first resume, while matchInfo is still null; later resumes fetch the
        // match through MatchInfoRefreshCallback.
        if (matchInfo != null) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("match_id", matchId);
            if (!StringUtil.isEmpty(Config.getAccessToken())) {
                params.put("access_token", Config.getAccessToken());
            }
            OkHttpClientManager.getAsyn("/app-web/api/match/get_match", params, new MatchInfoRefreshCallback(this), MatchInfoResponse.class);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (handler != null) {
            // Only the poll stops here, and onResume posts it again.
            handler.removeCallbacks(refreshTask);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the chat tab's open panel, and only a later press reaches the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && tabFragments != null
                && tabFragments[viewPager.getCurrentItem()] instanceof MatchLiaoQiuFragment1
                && ((MatchLiaoQiuFragment1) tabFragments[viewPager.getCurrentItem()]).isPanelVisible()) {
            ((MatchLiaoQiuFragment1) tabFragments[viewPager.getCurrentItem()]).hidePanel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Result 11 (an order picked on the betting record page) shares the order in the chat tab;
     * result 10 goes back to the betting tab.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (tabFragments == null) {
            return;
        }
        // itemId must be non-empty. The chat tab at index 4 is selected before the share is sent.
        if (resultCode == 11 && data != null && !StringUtil.isEmpty(data.getStringExtra("itemId"))) {
            viewPager.setCurrentItem(4);
            ((MatchLiaoQiuFragment1) tabFragments[4]).submitShare(data.getStringExtra("itemId"), false, false);
        } else if (resultCode == 10 && tabFragments.length > 5) {
            viewPager.setCurrentItem(5);
        }
    }

    /** Every exit tells the match lists to reload; opened from outside, it starts the app. */
    @Override
    public void finish() {
        AndroidUtil.sendReceiver(this, "com.velsaren.qandroid.Refresh_match_data");
        // When the app was not already running, this screen launches the app's package, and isInfo
        // chooses which one.
        if (!MainActivity.isApp) {
            AndroidUtil.startAppsByPackageName(getApplicationContext(),
                    AppConstant.isInfo ? "com.velsaren.info" : "com.velsaren.qandroid");
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (shareReceiver != null) {
            AndroidUtil.unregisterReceiver(this, shareReceiver);
        }
        releasePlayer();
        if (handler != null) {
            // A null token removes every pending callback and message. handler is then nulled, so
            // any later startCountdown call does nothing.
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        super.onDestroy();
    }
}
