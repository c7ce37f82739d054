/*
 * Hosts a five-page ViewPager of football match lists and keeps the pages, the shared favourites
 * list in AppConstant and a live-score polling loop in step. initViews styles the tab strip,
 * creates the Handler, registers the broadcast receivers, builds the pager and hooks the ongoing
 * page's load callbacks, in that order. Selecting a page hides the previous child, shows the new
 * one and refreshes it. After the ongoing list loads, a Handler loop posts a change query every 10
 * seconds using that page's curTime. The returned score, status, red-card and running-time changes
 * are patched into both the ongoing list and the favourites list.
 */
package com.velsaren.qandroid.ui.fragment.newmatch;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.format.Time;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BaseResponse;
import com.velsaren.qandroid.io.http.response.MatchChangeData;
import com.velsaren.qandroid.io.http.response.MatchChangeResponse;
import com.velsaren.qandroid.io.http.response.MatchData;
import com.velsaren.qandroid.io.http.response.MatchListResponse;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.ui.adapter.CommonFragmentAdapter;
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import com.velsaren.qandroid.ui.fragment.WebFragment;
import com.velsaren.qandroid.ui.fragment.match.MatchEndingFragment3;
import com.velsaren.qandroid.ui.fragment.match.MatchNotStartFragment2;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.MatchChangePopup;
import com.velsaren.widget.tab.CategoryTabStrip;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 足球即时比分页面 (新版)
 */
public class MatchZQFragment extends BaseFragment2<BaseResponse> {

    /**
     * Its current item chooses which child receives filter results in onActivityResult, and the
     * favourites receiver compares it with index 4.
     */
    public ViewPager viewPager;
    private CategoryTabStrip tabStrip;

    /**
     * Only results that come back with this code are treated as filter results in
     * onActivityResult.
     */
    private int requestCode = 15426;
    public static String selectedTag = "";

    /**
     * uiHandler
     */
    private Handler handler;

    private CommonFragmentAdapter pagerAdapter;
    /**
     * The order matches the fragments array built in setupViewPager, so title n labels
     * fragments[n]; index 4 is rewritten in place by the receivers.
     */
    private String[] tabTitles = new String[]{"即时", "赛果", "赛程", "资料", "关注"};
    /**
     * onPageSelected compares this with the favourites count. It starts empty, so the first visit
     * to page 4 always reloads the favourites page.
     */
    private String lastFavoriteTitle = "";      //上一次的关注标题

    /**
     * -1 means no page has been selected yet, so the first selection has no previous child to
     * hide.
     */
    private int currentPosition = -1;


    /**
     * 即时Fragment
     */
    private NewMatchOnGoingFragment onGoingFragment = new NewMatchOnGoingFragment();
    /**
     * 完场Fragment
     */
    private MatchEndingFragment3 endingFragment = new MatchEndingFragment3();
    /**
     * 未开场Fragment
     */
    private MatchNotStartFragment2 notStartFragment = new MatchNotStartFragment2();

    /**
     * 资料Fragment
     */
    private WebFragment webFragment = new WebFragment(Config.getUrl("/ny3G/game-byzq/footBallData/zlk_index.html"));

    /**
     * 关注Fragment
     */
    private NewMatchFavoriteFragment favoriteFragment = new NewMatchFavoriteFragment();

    /**
     * Indexed by pager position and null until setupViewPager runs; onPageSelected and
     * onActivityResult index into it directly.
     */
    public BaseFragment2[] fragments;

    /**
     * The five receiver references are kept so e() can unregister each one; they stay null if
     * registerReceivers never ran.
     */
    private BroadcastReceiver favoriteRefreshReceiver;
    private BroadcastReceiver matchRefreshReceiver;
    private BroadcastReceiver loginSuccessReceiver;
    private BroadcastReceiver logoutReceiver;
    private BroadcastReceiver networkReceiver;

    private OnTabChangeListener tabChangeListener;
    /**
     * Created on the first batch of changes in applyMatchChanges and then reused.
     */
    private MatchChangePopup matchNotifier;

    /**
     * 设置切换页面的监听
     */
    public void setTabChangeListener(OnTabChangeListener tabChangeListener) {
        this.tabChangeListener = tabChangeListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_match_zq_list;
    }


    @SuppressLint("ResourceAsColor")
    @Override
    public void initViews() {

        tabStrip = (CategoryTabStrip) findView(R.id.indicator);
        viewPager = (ViewPager) findView(R.id.viewpager);

        int currTabWidth = screenWidth / 4;

        tabStrip.setIndictor(h().getResources().getDrawable(R.drawable.bg_category_indicator_tra));
        tabStrip.setTabTextColor(R.color.app_blue, R.color.gray_111);
        tabStrip.setTabTextSize(16, 18);
        tabStrip.setTabPadding(1);
        // The listener is attached to the tab strip, not to the ViewPager, so page changes reach
        // this code through the strip.
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int state) {
                // The outside listener hears of the new index before the children's visibility is
                // switched.
                if (tabChangeListener != null) {
                    tabChangeListener.onPageSelected(state);
                }

                // Skipped on the first selection, while currentPosition is still -1.
                if (-1 != currentPosition)
                    fragments[currentPosition].onInvisible(h());

                fragments[state].onVisible(h());
                currentPosition = state;

                // The results and schedule pages are refreshed every time they are shown; the web
                // page at index 3 needs nothing.
                if (state == 1) {   //完场
                    endingFragment.refreshView();
                } else if (state == 2) { //未开场
                    notStartFragment.refreshView();
                } else if (state == 3) { //资料
                }
                if (state == 4) {
                    favoriteFragment.refreshView();
                }

                // 更新关注赛程数量
                if (state == 4) {    //关注
                    // Entering the favourites page without an access token opens the login screen,
                    // but only while the match tag is "zq".
                    if (4 == state
                            && StringUtil.isEmpty(Config.getAccessToken())
                            && AppConstant.matchFragmentTag.equals("zq")) {

                        Intent loginIntent = new Intent(h(), LoginIndexActivity.class);
                        a(loginIntent);
                    }

                    // With 3 favourites the check looks for "(3)". It reloads when the stored
                    // title shows another count, then records the current title. With 0 favourites
                    // the title has no suffix, so "(0)" is never found and every visit reloads.
                    if (!lastFavoriteTitle.contains("(" + AppConstant.listFavoriteDatas.size() + ")")) {
                        favoriteFragment.reloadData();
                        lastFavoriteTitle = tabTitles[4];
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Must exist before setupFragmentCallbacks, because scheduleRefresh does nothing while
        // handler is null and polling would then never start.
        handler = new Handler();
        registerReceivers();
        setupViewPager();
        setupFragmentCallbacks();
    }

    /**
     * 设置 ViewPager
     */
    private void setupViewPager() {
        webFragment.setTitleVisible(false);
        // The indices hard-coded in onPageSelected (1 results, 2 schedule, 3 web, 4 favourites)
        // depend on this order.
        fragments = new BaseFragment2[]{onGoingFragment, endingFragment, notStartFragment, webFragment, favoriteFragment};
        pagerAdapter = new CommonFragmentAdapter(k(), tabTitles, fragments);
        // If the pager already has an adapter, the new pagerAdapter is built but not attached.
        if (viewPager.getAdapter() == null)
            viewPager.setAdapter(pagerAdapter);

        tabStrip.setViewPager(viewPager);
        // A limit equal to the page count keeps every child alive, so lists and selected dates
        // survive tab switches.
        viewPager.setOffscreenPageLimit(fragments.length);
    }

    /**
     * 设置子Fragment的回调监听
     */
    private void setupFragmentCallbacks() {
        //即时Fragment
        onGoingFragment.setOnLoadListener(new NewMatchOnGoingFragment.OnLoadListener() {
            @Override
            public void onLoaded(MatchListResponse response) {
                // Polling starts only when the response, its qry_matchs and its match_date are all
                // present; a null at any level skips it.
                if (null != response && null != response.qry_matchs && null != response.qry_matchs.match_date) {
                    scheduleRefresh();
                }
            }

            @Override
            public void onDateRefresh() {
                Time time = new Time("GMT+8");
                time.setToNow(); // 取得系统时间。
                // The key is unpadded year-month-day with Time's zero-based month shifted by one.
                // A child reloads when its selectedDate is empty, its date label is shorter than
                // two characters, or the date is not today.
                int year = time.year;
                int month = time.month + 1;
                int day = time.monthDay;
                //完场Fragment
                if (StringUtil.isEmpty(endingFragment.selectedDate) || endingFragment.dateText.getText().toString().length() < 2
                        || !endingFragment.selectedDate.equalsIgnoreCase(year + "-" + month + "-" + day)) {
                    // The day is lowered through Time, so day 1 rolls back into the previous month.
                    Time prev = new Time(time);
                    prev.monthDay -= 1;
                    prev.normalize(true);
                    // The results page is loaded for the day before today.
                    endingFragment.loadByDate(prev.year + "-" + (prev.month + 1) + "-" + prev.monthDay);    //刷新赛果
                }

                //未开场Fragment
                if (StringUtil.isEmpty(notStartFragment.selectedDate) || notStartFragment.dateText.getText().toString().length() < 2
                        || !notStartFragment.selectedDate.equalsIgnoreCase(year + "-" + month + "-" + day)) {
                    // The day is raised through Time, so the last day of a month rolls over to
                    // the next month's first day.
                    Time next = new Time(time);
                    next.monthDay += 1;
                    next.normalize(true);
                    // The schedule page is loaded for the day after today.
                    notStartFragment.loadByDate(next.year + "-" + (next.month + 1) + "-" + next.monthDay);  //刷新赛程
                }
            }
        });
    }

    @Override
    public void onPrepareData() {
    }

    /**
     * 注册广播
     */
    protected void registerReceivers() {
        //关注赛程数量变更
        favoriteRefreshReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.qandroid.Refresh_favorite_data", new MyBroadcastReceiver.BroadcastReceiverCallback() {
            @Override
            public void receive(Context context, Intent intent) {

                // The title gets a count only when favourites exist: 3 entries give a "(3)"
                // suffix, and 0 gives the bare title.
                if (AppConstant.listFavoriteDatas.size() == 0) {
                    tabTitles[4] = "关注";
                } else {
                    tabTitles[4] = "关注(" + AppConstant.listFavoriteDatas.size() + ")";
                }
                tabStrip.notifyDataSetChanged();
                // The stored ID list is rewritten on every favourites broadcast, so the cache
                // follows AppConstant.listFavoriteDatas.
                saveFavorites();

                //更新即时列表的关注状态
                if (4 == viewPager.getCurrentItem()) {

                    String id = intent.getStringExtra("id");
                    String isFavorte = intent.getStringExtra("is_favorte");
                    if (!StringUtil.isEmpty(id) && !StringUtil.isEmpty(isFavorte)) {
                        // Every ongoing entry whose match_id equals the broadcast id, ignoring
                        // case, gets the parsed flag, and the view is refreshed once per match
                        // found.
                        for (int i = 0; i < onGoingFragment.matchList.size(); i++) {
                            if (id.equalsIgnoreCase(onGoingFragment.matchList.get(i).match_id)) {
                                onGoingFragment.matchList.get(i).is_favorte = Integer.parseInt(isFavorte);
                                onGoingFragment.refreshView();
                            }
                        }
                    }
                }
            }
        });

        //比赛数据刷新
        matchRefreshReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.qandroid.Refresh_match_data", new MyBroadcastReceiver.BroadcastReceiverCallback() {
            @Override
            public void receive(Context context, Intent intent) {
                // All four list pages reload; the web page at index 3 is left alone.
                onGoingFragment.reloadData();
                notStartFragment.reloadData();
                endingFragment.reloadData();
                favoriteFragment.reloadData();
            }
        });

        //登录回调
        loginSuccessReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.qandroid.login.success", new MyBroadcastReceiver.BroadcastReceiverCallback() {
            @Override
            public void receive(Context context, Intent intent) {
                // After login the ongoing, schedule and favourites pages reload; the results page
                // does not.
                onGoingFragment.reloadData();
                notStartFragment.reloadData();
                favoriteFragment.reloadData();
            }
        });

        //注销回调
        logoutReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.qandroid.loginout.success", new MyBroadcastReceiver.BroadcastReceiverCallback() {
            @Override
            public void receive(Context context, Intent intent) {
                // The favourites title, the shared list and the stored IDs are all cleared before
                // the pages reload, so they reload with no favourites.
                tabTitles[4] = "关注";
                tabStrip.notifyDataSetChanged();
                AppConstant.listFavoriteDatas.clear();
                saveFavorites();
                onGoingFragment.reloadData();
                notStartFragment.reloadData();
                favoriteFragment.reloadData();
            }
        });

        //网络连接成功回调
        networkReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.network_success", new MyBroadcastReceiver.BroadcastReceiverCallback() {
            @Override
            public void receive(Context context, Intent intent) {
                // Same steps as logout: clear the favourites title, list and cache, then reload
                // three pages.
                tabTitles[4] = "关注";
                tabStrip.notifyDataSetChanged();
                AppConstant.listFavoriteDatas.clear();
                saveFavorites();
                onGoingFragment.reloadData();
                notStartFragment.reloadData();
                favoriteFragment.reloadData();
            }
        });
    }

    //保存收藏信息
    private void saveFavorites() {

        // Each ID is prefixed with ",[" and closed with "]", then the leading comma is dropped.
        // IDs 7 and 9 give "[7],[9]", and an empty list stores an empty string.
        String isFavoriteCache = "";
        for (MatchData match : AppConstant.listFavoriteDatas) {
            isFavoriteCache += (",[" + match.match_id + "]");
        }
        if (isFavoriteCache.length() > 0) {
            isFavoriteCache = isFavoriteCache.substring(1);
        }
        // The string is put under the key "UserFavorite", then updateConfigCache is called to
        // commit the cache.
        Config.putConfigCache(false, "UserFavorite", isFavoriteCache);
        Config.updateConfigCache(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent or a different request code is ignored.
        if (null != data) {
            if (requestCode == this.requestCode) {
                String ids = data.getStringExtra("ids");
                String saishi = data.getStringExtra("saishi");
                // The ids and saishi extras go to whichever child is currently shown. Both setters
                // run before applyFilter.
                fragments[viewPager.getCurrentItem()].setFilterIds(ids);
                fragments[viewPager.getCurrentItem()].setFilterNames(saishi);

                fragments[viewPager.getCurrentItem()].applyFilter();
            }
        }
    }

    @Override
    public void e() {
        // Each receiver registered in registerReceivers is unregistered before super.e() runs; the
        // null checks cover e() being called before initViews.
        if (null != favoriteRefreshReceiver) {
            AndroidUtil.unregisterReceiver(activity, favoriteRefreshReceiver);
        }
        if (null != matchRefreshReceiver) {
            AndroidUtil.unregisterReceiver(activity, matchRefreshReceiver);
        }
        if (null != loginSuccessReceiver) {
            AndroidUtil.unregisterReceiver(activity, loginSuccessReceiver);
        }
        if (null != logoutReceiver) {
            AndroidUtil.unregisterReceiver(activity, logoutReceiver);
        }
        if (null != networkReceiver) {
            AndroidUtil.unregisterReceiver(activity, networkReceiver);
        }
        super.e();
    }

    @Override
    protected void onDataLoaded(BaseResponse response) {
    }

    @Override
    public boolean isListEnabled() {
        return false;
    }

    @Override
    public void q() {
        // The ongoing page reloads only if it already holds matches. Polling restarts only when it
        // has a positive curTime.
        super.q();
        if (null != this.onGoingFragment) {
            if (this.onGoingFragment.matchList != null && this.onGoingFragment.matchList.size() > 0) {
                this.onGoingFragment.reloadData();
            }
            if (0 < this.onGoingFragment.curTime)
                scheduleRefresh();
        }
    }

    @Override
    public void d() {
        // Pending polling is removed after super.d(), so no refresh runs until q() or a new load
        // schedules one.
        super.d();
        cancelRefresh();
    }

    /**
     * 定时刷新任务
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs on the Handler once per scheduleRefresh call; refreshMatchData reschedules
            // itself.
            refreshMatchData();
        }
    };

    /**
     * 定时更新
     */
    private void refreshMatchData() {
        // Returning here skips scheduleRefresh, so the loop stops while curTime is 0 until
        // onLoaded or q() restarts it.
        if (null == onGoingFragment || 0 == onGoingFragment.curTime)
            return;
        // The request is sent only while the match screen is current and the tag is "zq".
        // Otherwise no request goes out, but the loop is still rescheduled below.
        if (NewMatchFragment.class.getName().equals(AppConstant.currentFragmentTag) &&
                AppConstant.matchFragmentTag.equals("zq")) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            // The four requested change types match the chg_type branches 0 to 3 handled in
            // applyChange.
            params.put("chg_types", "0,1,2,3");
            // The ongoing page's curTime is sent with the query and is advanced below from each
            // response.
            params.put("cur_time", onGoingFragment.curTime);
            OkHttpClientManager.getAsyn("/app-web/api/match/qry_match_chg", params, new OkHttpClientManager.ResultCallback() {
                @Override
                public void onError(Request request, Exception e) {
                }

                @Override
                public void onResponse(Object response) {
                    // The cast relies on MatchChangeResponse.class being passed as the parse type
                    // in the last argument.
                    handleResponse((MatchChangeResponse) response);
                }

                public void handleResponse(MatchChangeResponse response) {

                    // matchDiff is only ever lowered, and a 0 is ignored. With a current value of
                    // 5, a response of 3 stores 3, while 0 or 7 leave 5. This runs before the
                    // empty-data return.
                    if (null != response && null != response.qry_match_chg
                            && 0 != response.qry_match_chg.match_diff
                            && response.qry_match_chg.match_diff < onGoingFragment.matchDiff)
                        //更新状态
                        onGoingFragment.matchDiff = response.qry_match_chg.match_diff;

                    // A response with no change items stops here, so curTime is not advanced and
                    // nothing is applied.
                    if (null == response || null == response.qry_match_chg
                            || null == response.qry_match_chg.data || 0 == response.qry_match_chg.data.size())
                        return;
                    // curTime only moves forward: a response value of 0 or one not greater than
                    // the current value is ignored.
                    if (0 != response.qry_match_chg.cur_time
                            && response.qry_match_chg.cur_time >
                            onGoingFragment.curTime)
                        onGoingFragment.curTime = response.qry_match_chg.cur_time;

                    if (0 != response.qry_match_chg.cur_time
                            && response.qry_match_chg.cur_time >
                            onGoingFragment.curTime)
                        onGoingFragment.curTime = response.qry_match_chg.cur_time;

                    // Changes are applied only after curTime has been updated.
                    applyMatchChanges(response.qry_match_chg.data);
                }
            }, MatchChangeResponse.class);
        }
        // This runs right after the async request is issued, not when it answers, so polls keep a
        // 10-second rhythm even when responses are slow or fail.
        scheduleRefresh();
    }

    /**
     * 应用比赛的改变
     */
    private void applyMatchChanges(List<MatchChangeData> changeItems) {
        // Any exception ends the pass without being rethrown, so the remaining change items are
        // not applied.
        try {
            Log.i("MatchListFragment", "心跳，刷新数据 -- " + changeItems.size());
            if (matchNotifier == null)
                matchNotifier = new MatchChangePopup(activity);

            // Each change goes to every entry with an equal match_id. Ongoing entries use popups
            // and the page's start run time; favourite entries use no popup and an offset of 0.
            for (MatchChangeData item : changeItems) {
                for (int i = 0; i < onGoingFragment.matchList.size(); i++) {
                    MatchData mm = onGoingFragment.matchList.get(i);
                    if (item.match_id.equals(mm.match_id))
                        applyChange(onGoingFragment.matchList, i, item, true, onGoingFragment.getStartRunTime());
                }
                for (int i = 0; i < AppConstant.listFavoriteDatas.size(); i++) {
                    MatchData mm = AppConstant.listFavoriteDatas.get(i);
                    if (item.match_id.equals(mm.match_id))
                        applyChange(AppConstant.listFavoriteDatas, i, item, false, 0);
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * 应用单个比赛的改变
     */
    private void applyChange(List<MatchData> list, int i, MatchChangeData matchChange, boolean notify, long startRunTime) {

        // An index past the end of the list is ignored without any update.
        if (i < list.size()) {
            try {
                MatchData matchData = null;
                //比分改变
                if (matchChange.chg_type == 0) {
                    // Only non-empty score fields overwrite the stored ones. Clearing isRedCard
                    // and setting matchData marks this as a score popup.
                    if (!StringUtil.isEmpty(matchChange.home_team_first_score))
                        list.get(i).home_team_first_score = matchChange.home_team_first_score;
                    if (!StringUtil.isEmpty(matchChange.guest_team_first_score))
                        list.get(i).guest_team_first_score = matchChange.guest_team_first_score;
                    if (!StringUtil.isEmpty(matchChange.home_team_score))
                        list.get(i).home_team_score = matchChange.home_team_score;
                    if (!StringUtil.isEmpty(matchChange.guest_team_score))
                        list.get(i).guest_team_score = matchChange.guest_team_score;
                    matchData = list.get(i);
                    matchData.isRedCard = false;
                }
                //状态改变
                else if (matchChange.chg_type == 1) {
                    // Status 2 resets both scores to "0"; status 3 copies the current scores into
                    // the first-score fields. Status changes set no matchData, so they never show
                    // a popup.
                    list.get(i).status_cd = matchChange.status_cd;
                    if (matchChange.status_cd == 2) {
                        list.get(i).home_team_score = "0";
                        list.get(i).guest_team_score = "0";
                    } else if (matchChange.status_cd == 3) {
                        list.get(i).home_team_first_score =
                                list.get(i).home_team_score;
                        list.get(i).guest_team_first_score =
                                list.get(i).guest_team_score;
                    }
                }
                //红牌
                else if (matchChange.chg_type == 2) {
                    // Both red-card counts are copied as given, and isRedCard is set so the popup
                    // shows a red-card update.
                    list.get(i).home_red_card = matchChange.home_red_card;
                    list.get(i).guest_red_card = matchChange.guest_red_card;
                    matchData = list.get(i);
                    matchData.isRedCard = true;
                }
                //比赛时间改变
                else if (matchChange.chg_type == 3) {
                    // The time is stored relative to startRunTime. A running_time of 3000 with a
                    // start of 1000 stores 2000, while favourites pass 0 and keep the raw value.
                    list.get(i).running_time = matchChange.running_time - startRunTime;
                }

                //通知进球更新
                if (null != matchData && notify && NewMatchFragment.class.getName().equals(AppConstant.currentFragmentTag)
                        && AppConstant.matchFragmentTag.equals("zq")) {
                    // A popup appears only for score or red-card changes on the ongoing list,
                    // while the match screen is current and the tag is "zq". A non-empty team_flag
                    // is copied into the match first.
                    if (!StringUtil.isEmpty(matchChange.team_flag))
                        matchData.flag = matchChange.team_flag;

                    matchNotifier.show(matchData);
                }

                // Both views are redrawn after every single applied change, including status and
                // time changes.
                onGoingFragment.refreshView(); //刷新界面
                favoriteFragment.refreshFavoriteView();

            } catch (Exception ex) {
            }
        }
    }

    /**
     * 设置定时任务
     */
    private void scheduleRefresh() {
        // Removing the pending run before posting keeps at most one refresh queued. Without a
        // handler, that is before initViews, nothing is scheduled.
        if (null != handler) {
            handler.removeCallbacks(refreshRunnable);
            handler.postDelayed(refreshRunnable, 10000);
        }
    }

    /**
     * 取消定时任务
     */
    private void cancelRefresh() {
        // Safe to call before initViews; it only removes a queued refreshRunnable.
        if (null != handler)
            handler.removeCallbacks(refreshRunnable);
    }

    /**
     * Receives the new page index on each selection, before the children's visibility is switched.
     */
    public interface OnTabChangeListener {

        void onPageSelected(int position);
    }

    /**
     * 神策统计
     */
    @Override
    public JSONObject getTrackProperties(Context context) {

        JSONObject properties = super.getTrackProperties(activity);

        try {
            // Both page properties are added to the base set; if put throws, the exception is
            // swallowed and the base properties are returned as they stand.
            properties.put("$title", "比分足球");
            properties.put("sa_page_level", "2");   //标识页面级别  非全局页面
        } catch (Exception ex) {
        }
        return properties;
    }
}
