package com.velsaren.qandroid.ui.fragment.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.EquipmentRequest;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.HomePageResponse;
import com.velsaren.qandroid.io.http.response.HomePagerInfoNoteResponse;
import com.velsaren.qandroid.io.http.response.MatchChangeData;
import com.velsaren.qandroid.io.http.response.MatchChangeResponse;
import com.velsaren.qandroid.io.http.response.MatchsEntity;
import com.velsaren.qandroid.io.http.response.MsgCountResposne;
import com.velsaren.qandroid.io.http.response.SpecialistSearchResponse;
import com.velsaren.qandroid.ui.activity.MainActivity;
import com.velsaren.qandroid.ui.activity.usercenter.MessageActivity;
import com.velsaren.qandroid.ui.adapter.HomeInfoAdapter;
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.velsaren.widget.ImageCycleView;
import com.velsaren.widget.MyScrollView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页
 *
 */
public class HomePageFragment extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    HomePageHeadView mHeadView;
    private ListView mListView;
    private HomeInfoAdapter mAdapter;
    List<MatchsEntity> mMatchs = new ArrayList<MatchsEntity>();

    RelativeLayout mTitleLayout;
    ImageView mTitleBarBg;
    LinearLayout mTitleBar;
    TextView mBadgeTextView;
    CircleImageView mAvatarView;
    SwipeRefreshLayout mRefreshLayout;
    MainActivity mMainActivity;

    private List<HomePagerInfoNoteResponse.HomeInfo.InfoResponse> mInfoList = new ArrayList<HomePagerInfoNoteResponse.HomeInfo.InfoResponse>();
    private List<HomePagerInfoNoteResponse.HomeInfo.NoteResponse> mNoteList = new ArrayList<HomePagerInfoNoteResponse.HomeInfo.NoteResponse>();

    // 显示未读消息数，超过9显示9+
    static void showMessageCount(HomePageFragment fragment, int count) {
        if (count == 0) {
            fragment.mBadgeTextView.setVisibility(8);
        } else {
            fragment.mBadgeTextView.setVisibility(0);
            if (count > 9) {
                fragment.mBadgeTextView.setText("9+");
                fragment.mBadgeTextView.setBackgroundResource(2130837923);
            } else {
                fragment.mBadgeTextView.setText("" + count);
                fragment.mBadgeTextView.setBackgroundResource(2130837922);
            }
        }
    }

    static void showInfoNotes(HomePageFragment fragment, HomePagerInfoNoteResponse response) {
        fragment.showInfoNotes(response);
    }

    // 把比分、状态、比赛时间的变化写入比赛列表
    static void applyMatchChanges(HomePageFragment fragment, List list) {
        try {
            for (MatchChangeData data : (List<MatchChangeData>) list) {
                for (int i = 0; i < fragment.mMatchs.size(); i++) {
                    if (fragment.mMatchs.get(i).m_id.equals(data.match_id)) {
                        try {
                            if (data.chg_type == 0) {
                                if (!StringUtil.isEmpty(data.home_team_score)) {
                                    fragment.mMatchs.get(i).h_score = data.home_team_score;
                                }
                                if (!StringUtil.isEmpty(data.guest_team_score)) {
                                    fragment.mMatchs.get(i).g_score = data.guest_team_score;
                                }
                            } else if (data.chg_type == 1) {
                                fragment.mMatchs.get(i).status = data.status_cd;
                            } else if (data.chg_type == 3) {
                                fragment.mMatchs.get(i).r_time = data.running_time;
                            }
                        } catch (Exception e) {}
                        fragment.mHeadView.setMatches(fragment.mMatchs);
                    }
                }
            }
            fragment.mHeadView.setMatches(fragment.mMatchs);
        } catch (Exception e) {}
    }

    static boolean markInfoLoaded(HomePageFragment fragment, boolean loaded) {
        fragment.infoLoaded = true;
        return true;
    }

    // 查询比赛变化，并安排下一次轮询
    static void queryMatchChanges(HomePageFragment fragment) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("match_id", fragment.getMatchIds());
        params.put("chg_types", "0,1,2,3");
        params.put("cur_time", fragment.curTime);
        OkHttpClientManager.getAsyn("/app-web/api/match/qry_match_chg", params,
                new MatchChangeCallback(fragment), MatchChangeResponse.class);
        fragment.scheduleRefresh();
    }


    @Override
    protected final void initData(Object result) {
        HomePageResponse body = (HomePageResponse) result;
        initData(body);
    }


    @Override
    public final int getLayoutId() {
        return R.layout.fragment2_home_page;
    }

    @SuppressLint({"HandlerLeak", "NewApi"})
    @Override
    public final void initViews(){
        mMainActivity = (MainActivity) getActivity();
        handler = new HomePageHandler(this);
        mScrollView = (MyScrollView) findView(R.id.scroll_view);
        findView(2131296299);
        mListView = (ListView) findView(R.id.listview);

        mRefreshLayout = (SwipeRefreshLayout) findView(R.id.swipe_container);
        mRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        mRefreshLayout.setOnRefreshListener(this);

        mTitleLayout = (RelativeLayout) findView(R.id.layout_title);
        mBadgeTextView = (TextView) findView(R.id.textview_badge);
        findView(R.id.message).setOnClickListener(this);
        mAvatarView = (CircleImageView) findView(R.id.avatar);
        mAvatarView.setOnClickListener(this);
        mTitleBarBg = (ImageView) findView(R.id.image_titlebar);
        mTitleBar = (LinearLayout) findView(R.id.layout_title1);
        mTitleBarBg.setAlpha(0);
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.setAlpha(0);

        mAdapter = new HomeInfoAdapter(activity, mInflater);
        mHeadView = new HomePageHeadView(activity, this, mInflater, mMainActivity);
        mListView.addHeaderView(mHeadView.getView());
        mMainActivity.upDataUserportrait(mAvatarView);
        mListView.setAdapter(mAdapter);
        findView(R.id.layout_title1).setOnClickListener(this);
        final double h = AndroidUtil.dp2px(activity, 70);
        mScrollView.setOnScrollListener(new TitleScrollListener(this, h));

        LoginStateReceiver receiver = new LoginStateReceiver(this);
        loginReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.qandroid.login.success", receiver);
        logoutReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.qandroid.loginout.success", receiver);
    }

    private BroadcastReceiver loginReceiver, logoutReceiver;

    @Override
    public final void loadData() {
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("channel_no", AndroidUtil.getMetaData(activity));
        params.put("app_version", AndroidUtil.getVerName(activity));
        params.put("srv_cd", "1,2,3");
        HomePageResponse response = OkHttpClientManager.getAsyn(activity, "homePageHead", "/app-web/api/info/get_home",
                params, callback, HomePageResponse.class);
        if (response != null) {
            hideLoading();
            initData(response);
        }

        loadInfoNotes();
        requestMessageCount();

    }

    public final void requestMessageCount(){

        if(StringUtil.isEmpty(Config.getAccessToken())){
            return;
        }
        String msgCrtTime = Config.getConfigCache(false, "msg_crt_time");
        Map<String, Object> param = new HashMap<String, Object>();
        if (!StringUtil.isEmpty(Config.getAccessToken())) {
            param.put("access_token", Config.getAccessToken());
        }

        param.put("d_t", EquipmentRequest.getDeviceCode(activity));
        param.put("s_m", "Android");
        param.put("cur_time", StringUtil.isEmpty(msgCrtTime)?"-1,-1,-1,-1":msgCrtTime);
        OkHttpClientManager.postAsyn(activity, "/app-web/api/msg/get_count", new MessageCountCallback(this), MsgCountResposne.class, param);
    }

    @Override
    public final void restoreData() {

    }


    private void initData(HomePageResponse response) {

        handler.sendEmptyMessage(WHAT_REFRESH_COMPLETE);
        if (response != null && response.get_home != null) {
            this.curTime = response.cur_time;
            scheduleRefresh();
            mMatchs = response.get_home.matchs;

            mHeadView.setBanners(response.get_home.banners, bannerListener);
            mHeadView.setServices(response.get_home.srvs);
            mHeadView.setMatches(response.get_home.matchs);
            mHeadView.setAct(response.get_home.act);
        }

    }


    private ImageCycleView.ImageCycleViewListener bannerListener = new BannerClickListener(this);

    private static final int WHAT_REFRESH_COMPLETE = 4;


    Handler handler;
    public long curTime;
    private MyScrollView mScrollView;

    Runnable periodicRefresh = new PeriodicRefreshRunnable(this);
    private Runnable pollRefresh = new MatchPollRunnable(this);

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        if (handler != null) {
            handler.removeCallbacks(periodicRefresh);
            handler.postDelayed(periodicRefresh, 60 * 10 * 1000);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (mHeadView != null) {
            mHeadView.onResume();
        }
        scheduleRefresh();
    }
    @Override
    public final void onPause() {
        super.onPause();
        if (mHeadView != null) {
            mHeadView.onPause();
        }
        if (handler != null) {
            handler.removeCallbacks(pollRefresh);
        }
    }

    @Override
    public final void g_() {
        if (handler != null) {
            handler.removeCallbacks(periodicRefresh);
        }
        super.g_();
    }

    @Override
    public final void d() {
        if(loginReceiver!=null){
            AndroidUtil.unregisterReceiver(activity, loginReceiver);
        }
        if(logoutReceiver!=null){
            AndroidUtil.unregisterReceiver(activity, logoutReceiver);
        }
        super.d();
    }

    // 10秒后轮询比赛变化
    final void scheduleRefresh() {
        if (handler != null && 0L != curTime) {
            handler.removeCallbacks(pollRefresh);
            handler.postDelayed(pollRefresh, 10 * 1000);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.avatar:
                NBSEventTraceEngine.onClickEventExit();
                break;
            case R.id.message:
                startActivityForResult(new Intent(getActivity(), MessageActivity.class), 10012);
                // 继续执行 default，结束点击统计
            default:
                NBSEventTraceEngine.onClickEventExit();
                break;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        requestMessageCount();
    }

    final String getMatchIds() {
        String ids = "";
        if (mMatchs == null || mMatchs.size() == 0) {
            return ids;
        }
        for (MatchsEntity mat : mMatchs) {
            ids += "," + mat.m_id;
        }
        return ids.substring(1);
    }
    @Override
    public final void refresh() {
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("channel_no", AndroidUtil.getMetaData(activity));
        params.put("app_version", AndroidUtil.getVerName(activity));
        params.put("srv_cd", "1,2,3");
        OkHttpClientManager.getAsyn("/app-web/api/info/get_home",
                params, callback, HomePageResponse.class);
        handler.postDelayed(new RefreshCompleteRunnable(this), 1500);
    }

    boolean infoLoaded = false;

    final void loadInfoNotes() {
        Object obj = OkHttpClientManager.getAsyn(activity, "homeInfoNote", "/app-web/api/info/get_home_info",
                null, new InfoNoteCallback(this), HomePagerInfoNoteResponse.class);
        if (obj != null && !infoLoaded) {
            HomePagerInfoNoteResponse info_list = (HomePagerInfoNoteResponse) obj;
            showInfoNotes(info_list);
        }
    }

    private void showInfoNotes(HomePagerInfoNoteResponse response) {
        if (response != null && response.result_code == 0 && response.get_home_info != null) {
            if (response.get_home_info.infos != null) {
                mInfoList.clear();
                if (response.get_home_info.infos.size() > 0) {
                    mInfoList.add(response.get_home_info.infos.get(0));
                }
            }
            if (response.get_home_info.notes != null) {
                mNoteList.clear();
                mNoteList.addAll(response.get_home_info.notes);
            }

            if (response.get_home_info.experts != null) {
                List<SpecialistSearchResponse.QryExperts.ExpertData> expertDatas = response.get_home_info.experts;
                if (expertDatas != null && mHeadView != null) {
                    mHeadView.setExperts(expertDatas);
                }
            }
            mInfoList.clear();
            mAdapter.setData(mInfoList, mNoteList);
            mAdapter.notifyDataSetChanged();
        }
    }
}
