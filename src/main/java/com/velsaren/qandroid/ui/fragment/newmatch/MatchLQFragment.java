/*
 * Hosts four child match-list fragments in a tabbed ViewPager and keeps them current through five
 * broadcasts and a five-second polling loop. initViews wires the tab listener, registers the
 * receivers, builds the pager and hooks the on-going fragment's load callback. A successful load
 * schedules refreshRunnable, and each run polls the change endpoint and schedules the next run.
 * Polled changes are written into both the on-going fragment's matchList and the shared static
 * AppConstant.listLQFavoriteDatas. Favorite ids are saved to config as "[id],[id]" whenever the
 * favorites list changes through a broadcast.
 */
package com.velsaren.qandroid.ui.fragment.newmatch;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;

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
import com.velsaren.qandroid.ui.fragment.newmatch.lq.MatchLQEndingFragment;
import com.velsaren.qandroid.ui.fragment.newmatch.lq.MatchLQFavoriteFragment;
import com.velsaren.qandroid.ui.fragment.newmatch.lq.MatchLQNotStartFragment;
import com.velsaren.qandroid.ui.fragment.newmatch.lq.MatchLQOnGoingFragment;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.tab.CategoryTabStrip;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.List;

/**
 * onLoadData and onDataLoaded are empty, so no data flows through the base-class generic; the
 * child fragments and the polling callback do all loading.
 */
public class MatchLQFragment extends BaseFragment2<BaseResponse> {

    public ViewPager viewPager;
    private CategoryTabStrip tabStrip;

    /**
     * Filled as on-going, ending, not-start, favorites, the same order as tabTitles.
     * onPageSelected and onActivityResult index it by page position, so the two arrays must stay
     * aligned.
     */
    public BaseFragment2[] fragments;
    private CommonFragmentAdapter pagerAdapter;

    private BroadcastReceiver networkReceiver; // 网络切换广播
    private BroadcastReceiver favoriteReceiver; // 关注广播
    private BroadcastReceiver matchDataReceiver; // 刷新广播
    private BroadcastReceiver loginReceiver;  //登录成功广播
    private BroadcastReceiver loginOutReceiver;  //退出成功广播

    /**
     * onActivityResult acts only on results carrying this code.
     */
    private int requestCode = 15426;
    /**
     * Receivers rewrite index 3 in place to add the favorite count, for example "关注(2)".
     * tabStrip.notifyDataSetChanged is called after each rewrite so the strip shows the new text.
     */
    private String[] tabTitles = {"即时", "赛果", "赛程", "关注"};
    /**
     * Tracks the favorites tab title at its last reload. A reload is skipped only while this
     * string still contains "(n)" for the current favorite count.
     */
    private String lastFavoriteTitle = "";
    public static String sportTag="";

    /**
     * The page last entered, starting at 0. onPageSelected uses it to send onPageLeave to the old
     * page before it is overwritten.
     */
    private int currentPage = 0;
    private Handler handler;
    private TabSelectListener tabSelectListener;

    /**
     * All four children are created once per instance. Receivers, polling and the pager all reach
     * them through these fields directly.
     */
    private MatchLQOnGoingFragment onGoingFragment = new MatchLQOnGoingFragment();
    private MatchLQEndingFragment endingFragment = new MatchLQEndingFragment();
    private MatchLQNotStartFragment notStartFragment = new MatchLQNotStartFragment();
    private MatchLQFavoriteFragment favoriteFragment = new MatchLQFavoriteFragment();
    /**
     * 获取布局id
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_match_zq_list;
    }

    public void setTabSelectListener(TabSelectListener l) {
        this.tabSelectListener = l;
    }

    public interface TabSelectListener {
        void onTabSelected(int currentPage);
    }


    /**
     * Posted only by scheduleRefresh. Each run polls and, while curTime is nonzero, queues the
     * next run, which forms the polling loop.
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            pollMatchChanges();
        }
    };


    @SuppressLint("ResourceAsColor")
    @Override
    public void initViews() {
        // scheduleRefresh and cancelRefresh do nothing until this handler exists.
        handler = new Handler();
        tabStrip = (CategoryTabStrip) findView(R.id.indicator);
        viewPager = (ViewPager) findView(R.id.viewpager);
        int width = screenWidth / 4;
        tabStrip.setIndictor(h().getResources().getDrawable(R.drawable.bg_category_indicator_tra));
        tabStrip.setTabTextColor(R.color.app_blue, R.color.gray_111);
        tabStrip.setTabTextSize(16, 18);
        tabStrip.setTabPadding(0);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
            @Override
            public void onPageSelected(int position) {
                if (tabSelectListener != null) {
                    tabSelectListener.onTabSelected(position);
                }
                // Leave must run before currentPage is reassigned, otherwise the page being
                // entered would receive onPageLeave.
                fragments[currentPage].onPageLeave(h());
                fragments[position].onPageEnter(h());
                currentPage = position;
                // Pages 1 to 3 fetch their data each time they are selected. Page 0 is kept
                // current by the polling loop instead.
                if (position == 1) {
                    endingFragment.requestMatchList();
                } else if (position == 2) {
                    notStartFragment.loadData();
                } else if (position == 3) {
                    favoriteFragment.requestFavorites();
                }
                if(position == 3){
                    // With no access token while matchFragmentTag is "lq", selecting the favorites
                    // tab passes an intent for LoginIndexActivity to a.
                    if(3 == position&& StringUtil.isEmpty(Config.getAccessToken())&& AppConstant.matchFragmentTag.equals("lq")){
                        a(new Intent(h(), LoginIndexActivity.class));
                    }

                    // With 2 favorites and lastFavoriteTitle "关注(2)", "(2)" is found and no reload
                    // happens. With 0 favorites, the stored title "关注" never contains "(0)", so
                    // every entry reloads.
                    if(!lastFavoriteTitle.contains("("+AppConstant.listLQFavoriteDatas.size()+")")){
                        favoriteFragment.reloadData();
                        lastFavoriteTitle = tabTitles[3];
                    }
                }
            }
        });
        registerReceivers();
        initPager();
        bindOnGoingCallback();
    }

    private void initPager() {
        fragments = new BaseFragment2[]{onGoingFragment, endingFragment, notStartFragment, favoriteFragment};
        pagerAdapter = new CommonFragmentAdapter(k(), tabTitles, fragments);
        // The adapter is set only once; on a repeated initViews the existing adapter stays and
        // the new pagerAdapter is not attached.
        if (viewPager.getAdapter() == null) {
            viewPager.setAdapter(pagerAdapter);
        }
        tabStrip.setViewPager(viewPager);
        // A limit of 4 keeps every page alive, so broadcasts and polling can refresh adapters of
        // pages that are not on screen.
        viewPager.setOffscreenPageLimit(fragments.length);
    }

    @Override
    public void onLoadData() {
    }

    private void bindOnGoingCallback() {
        onGoingFragment.setOnMatchDataListener(new MatchLQOnGoingFragment.OnMatchDataListener() {
            @Override
            public void onLoadFailed() {

            }

            @Override
            public void onLoadSuccess(MatchListResponse response) {
                // Polling starts only after a load whose qry_matchs.match_date is non-null.
                // onLoadFailed does nothing, so a failed load leaves polling unscheduled.
                if(response!=null&&response.qry_matchs!=null&&response.qry_matchs.match_date!=null) {
                    scheduleRefresh();
                }
            }
        });
    }

    @Override
    protected void onDataLoaded(BaseResponse result) {
    }


    /**
     * 注册广播
     */
    protected void registerReceivers() {
           // 添加关注
        favoriteReceiver = AndroidUtil.registerReceiver(context, "com.velsaren.qandroid.Refresh_lq_favorite_data", new MyBroadcastReceiver.BroadcastReceiverCallback() {
            @Override
            public void receive(Context context, Intent intent) {
                // The count suffix is dropped at zero, so an empty list shows the bare title.
                if (AppConstant.listLQFavoriteDatas.size() == 0) {
                    tabTitles[3] = "关注";
                } else {
                    tabTitles[3] = "关注(" + AppConstant.listLQFavoriteDatas.size() + ")";
                }
                tabStrip.notifyDataSetChanged();
                // The persisted ids are rewritten on every favorite broadcast, whichever tab is
                // showing.
                saveFavorites();
                // Individual rows are synced only while the favorites tab is visible. The extra
                // keys are read as spelled, "id" and "is_favorte".
                if(viewPager.getCurrentItem()==3) {
                    String id = intent.getStringExtra("id");
                    String is_favorite = intent.getStringExtra("is_favorte");
                    if(!StringUtil.isEmpty(id)&&!StringUtil.isEmpty(is_favorite)) {
                        // Every on-going row whose match_id matches, ignoring case, is updated and
                        // refreshes the adapter. is_favorite must be a decimal integer string for
                        // parseInt.
                        for (int i = 0; i < onGoingFragment.matchList.size(); i++) {
                            if (id.equalsIgnoreCase(onGoingFragment.matchList.get(i).match_id)) {
                                onGoingFragment.matchList.get(i).is_favorte = Integer.parseInt(is_favorite);
                                onGoingFragment.refreshAdapter();
                            }
                        }
                        favoriteFragment.refreshAdapter();
                    }
                }
            }

        });

        // 刷新
        matchDataReceiver = AndroidUtil.registerReceiver(context, "com.velsaren.qandroid.Refresh_match_data", new MyBroadcastReceiver.BroadcastReceiverCallback() {
            @Override
            public void receive(Context context, Intent intent) {
                // A general refresh reloads all four pages.
                onGoingFragment.reloadData();
                notStartFragment.reloadData();
                endingFragment.reloadData();
                favoriteFragment.reloadData();
            }
        });

        // 登录成功
       loginReceiver = AndroidUtil.registerReceiver(context, "com.velsaren.qandroid.login.success", new MyBroadcastReceiver.BroadcastReceiverCallback() {
            @Override
            public void receive(Context context, Intent intent) {
                // Login reloads every page except endingFragment.
                onGoingFragment.reloadData();
                notStartFragment.reloadData();
                favoriteFragment.reloadData();
            }
        });

        // 退出
        loginOutReceiver = AndroidUtil.registerReceiver(context, "com.velsaren.qandroid.loginout.success", new MyBroadcastReceiver.BroadcastReceiverCallback() {
            @Override
            public void receive(Context context, Intent intent) {
                // Logout resets the title and empties the shared favorites list before saving. The
                // stored value therefore becomes the empty string.
                tabTitles[3] = "关注";
                tabStrip.notifyDataSetChanged();
                AppConstant.listLQFavoriteDatas.clear();
                saveFavorites();
                onGoingFragment.reloadData();
                notStartFragment.reloadData();
                favoriteFragment.reloadData();
            }
        });

        // 网络切换广播
        networkReceiver = AndroidUtil.registerReceiver(context, "com.velsaren.network_success", new MyBroadcastReceiver.BroadcastReceiverCallback() {
            @Override
            public void receive(Context context, Intent intent) {
                // Handled exactly like logout: favorites are cleared and persisted, then three
                // pages reload.
                tabTitles[3] = "关注";
                tabStrip.notifyDataSetChanged();
                AppConstant.listLQFavoriteDatas.clear();
                saveFavorites();
                onGoingFragment.reloadData();
                notStartFragment.reloadData();
                favoriteFragment.reloadData();
            }
        });
    }

    /**
     * Favorite ids 7 and 9 build ",[7],[9]", and substring(1) trims this to "[7],[9]". An empty
     * list skips the trim and stores "".
     */
    private void saveFavorites() {
        String favorites = "";
        for (MatchData matchData : AppConstant.listLQFavoriteDatas) {
            favorites += ",[" + matchData.match_id + "]";
        }
        favorites = favorites.length() > 0 ? favorites.substring(1) : favorites;
        com.velsaren.qandroid.conf.Config.putConfigCache(false, "UserLQFavorite", favorites);
        Config.updateConfigCache(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The ids and saishi extras are applied to whichever page is current, and then applyFilter
        // runs on that same page.
        if (data != null)
            if (requestCode == this.requestCode) {
                String ids = data.getStringExtra("ids");
                String saishi = data.getStringExtra("saishi");
                fragments[viewPager.getCurrentItem()].setFilterIds(ids);
                fragments[viewPager.getCurrentItem()].setFilterLeagues(saishi);
                fragments[viewPager.getCurrentItem()].applyFilter();
            }
    }



    @Override
    public void e() {
        // Each receiver is unregistered only if it was registered, so this also holds when e runs
        // before registerReceivers. super.e is called last.
        if(favoriteReceiver != null) {
            AndroidUtil.unregisterReceiver(context, favoriteReceiver);
        }
        if(matchDataReceiver != null) {
            AndroidUtil.unregisterReceiver(context, matchDataReceiver);
        }
        if (loginReceiver != null) {
            AndroidUtil.unregisterReceiver(context, loginReceiver);
        }
        if (loginOutReceiver != null) {
            AndroidUtil.unregisterReceiver(context, loginOutReceiver);
        }
        if (networkReceiver != null) {
            AndroidUtil.unregisterReceiver(context, networkReceiver);
        }
        super.e();
    }



    /**
     * 比赛心跳通知
     */
    private void pollMatchChanges() {
        // A curTime of 0 stops the loop, since nothing is rescheduled. The request goes out only
        // while currentFragmentTag is NewMatchFragment's class name and matchFragmentTag is "lq",
        // but the loop still ticks while these don't hold.
        if (onGoingFragment != null && 0 != onGoingFragment.curTime) {
            if (NewMatchFragment.class.getName().equals(AppConstant.currentFragmentTag)
                    && AppConstant.matchFragmentTag.equals("lq")) {
                HashMap<String, Object> params = new HashMap<>();
                // applyChange handles chg_type 0 as scores, 1 as status_cd and 3 as running_time.
                params.put("chg_types", "0,1,3");
                params.put("cur_time", onGoingFragment.curTime);
                params.put("sport_type", "1");
                OkHttpClientManager.getAsyn("/app-web/api/match/qry_match_chg",
                        params, new OkHttpClientManager.ResultCallback() {
                            @Override
                            public void onError(Request request, Exception e) {
                            }

                            @Override
                            public void onResponse(Object response) {
                                onSuccess((MatchChangeResponse) response);
                            }

                            public void onSuccess(MatchChangeResponse data) {
                                // new diff
                                if (null != data && null != data.qry_match_chg) {
                                    // matchDiffDay only decreases, and only for a nonzero
                                    // match_diff. This runs even when the change list is empty.
                                    if (0 != data.qry_match_chg.match_diff && data.qry_match_chg.match_diff < onGoingFragment.matchDiffDay) {
                                        onGoingFragment.matchDiffDay = data.qry_match_chg.match_diff;
                                    }
                                }
                                // With no change rows, curTime is left as it was and nothing is
                                // patched.
                                if (data == null || data.qry_match_chg == null || data.qry_match_chg.data == null || data.qry_match_chg.data.size() == 0) {
                                    return;
                                }
                                // curTime only moves forward, and the next poll sends the advanced
                                // value as cur_time.
                                if (0 != data.qry_match_chg.cur_time && data.qry_match_chg.cur_time > onGoingFragment.curTime) {
                                    onGoingFragment.curTime = data.qry_match_chg.cur_time;
                                }
                                // new curTime
                                if (0 != data.qry_match_chg.cur_time && data.qry_match_chg.cur_time > onGoingFragment.curTime) {
                                    onGoingFragment.curTime = data.qry_match_chg.cur_time;
                                }
                                applyChanges(data.qry_match_chg.data);
                            }
                        }, MatchChangeResponse.class);
            }
            // Runs synchronously after the request is queued, not in the callback, so the next
            // poll is timed from now regardless of the response.
            scheduleRefresh();
        }
    }

    /**
     * Each change is matched by match_id against both the on-going rows and the shared favorites,
     * and every equal row is patched. Any exception, such as a null match_id, silently stops the
     * remaining changes.
     */
    private void applyChanges(List<MatchChangeData> changeDatas) {
        try {
            Log.i("MatchLQFragment", "心跳，刷新数据 -- " + changeDatas.size());
            for (MatchChangeData data : changeDatas) {
                for (int i = 0; i < onGoingFragment.matchList.size(); i++) {
                    MatchData matchData = onGoingFragment.matchList.get(i);
                    if (data.match_id.equals(matchData.match_id)) {
                        // 修改核心数据
                        applyChange(onGoingFragment.matchList, i, data);

                    }
                }
                for (int i = 0; i < AppConstant.listLQFavoriteDatas.size(); i++) {
                    MatchData matchData = AppConstant.listLQFavoriteDatas.get(i);
                    if (data.match_id.equals(matchData.match_id)) {
                        // 修改核心数据
                        applyChange(AppConstant.listLQFavoriteDatas, i, data);
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Positions at or past the list size are ignored. Scores are overwritten only when non-empty,
     * so a blank score in a change keeps the old one. Both adapters refresh after every single
     * patch, including unrecognised chg_type values.
     */
    private void applyChange(List<MatchData> matchList, int position, MatchChangeData data) {
        if (position < matchList.size()) {
            try {
                if (data.chg_type == 0) {
                    if(!StringUtil.isEmpty(data.bb_home_score)) {
                        matchList.get(position).bb_home_score = data.bb_home_score;
                    }
                    if(!StringUtil.isEmpty(data.bb_away_score)) {
                        matchList.get(position).bb_away_score = data.bb_away_score;
                    }
                    MatchData matchData = matchList.get(position);
                } else if (data.chg_type == 1) {
                    matchList.get(position).status_cd = data.status_cd;
                } else if (data.chg_type == 3) {
                    matchList.get(position).running_time = data.running_time;
                }
                onGoingFragment.refreshAdapter();
                favoriteFragment.refreshAdapter();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void q() {
        // After super.q, the on-going list reloads only if it already holds rows. Polling restarts
        // only when curTime is positive.
        super.q();
        if(onGoingFragment!=null) {
            if(onGoingFragment.matchList!=null&&onGoingFragment.matchList.size()>0) {
                onGoingFragment.reloadData();
            }
            if (0 < onGoingFragment.curTime) {
                scheduleRefresh();
            }
        }
    }
    @Override
    public void d() {
        // Cancels only the queued run. A request already sent may still apply its changes, but no
        // further poll is queued from here.
        super.d();
        cancelRefresh();
    }

    /**
     * Removing before posting keeps at most one pending run, even though both load success and the
     * loop call this. The delay 5 * 1000L is 5000 ms.
     */
    private void scheduleRefresh() {
        if (handler != null) {
            handler.removeCallbacks(refreshRunnable);
            handler.postDelayed(refreshRunnable, 5 * 1000L);
        }
    }


    /**
     * Used by d, which leaves the loop stopped until scheduleRefresh runs again.
     */
    private void cancelRefresh() {
        if (handler != null) {
            handler.removeCallbacks(refreshRunnable);
        }
    }

}
