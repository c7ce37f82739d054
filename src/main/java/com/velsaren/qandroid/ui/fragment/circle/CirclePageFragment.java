/*
 * Shows the circle home page: a list of hot notes below a header with banners and circles,
 * refreshed by pull-to-refresh, on every resume and through reload. loadCircleHome builds the
 * request from the access token, channel and app version. A response that getAsyn returns directly
 * is shown at once, and data handed to onResponse is shown the same way, so both paths end in
 * showCircleHome. initViews must run before loadData or any loading, because it creates the
 * adapter, header, refresh control and attention controller those methods use. The three broadcast
 * receivers registered in initViews are unregistered in onDestroyView.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.content.BroadcastReceiver;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.velsaren.qandroid.AppVersionUtil;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.CirclePageHomeResponse;
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.Map;

public class CirclePageFragment extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    RelativeLayout attentionLayout; //关注布局
    CircleAssortmentHost attentionController; //关注布局控制器
    private ListView noteListView;
    private HotNoteAdapter noteAdapter;
    private CircleHeaderView headerView;
    private BroadcastReceiver loginReceiver;
    private BroadcastReceiver logoutReceiver;
    private BroadcastReceiver editCircleReceiver;
    private SwipeRefreshLayout refreshLayout;   //刷新控件

    @Override
    protected final void onResponse(Object data) {
        // Any data that is not a CirclePageHomeResponse throws ClassCastException here.
        showCircleHome((CirclePageHomeResponse) data);
    }

    @Override
    public final void initViews() {
        attentionLayout = (RelativeLayout) findView(R.id.attention_layout);
        //帖子列表
        noteListView = (ListView) findView(R.id.note_listview);
        noteListView.setFocusable(false);
        // The adapter starts with no notes; showCircleHome fills it later through setNotes.
        noteAdapter = new HotNoteAdapter(activity, null);
        //刷新控件
        refreshLayout = (SwipeRefreshLayout) findView(R.id.pull_refresh_scroll);
        refreshLayout.setColorSchemeResources(android.R.color.holo_orange_light);
        refreshLayout.setOnRefreshListener(this);
        //头尾布局
        headerView = new CircleHeaderView(activity, screenWidth, refreshLayout);
        noteListView.addHeaderView(headerView.getView());
        // An 8 dp spacer in colour c7 is the list footer.
        View view = new View(activity);
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtil.dp2px(activity, 8.0F)));
        view.setBackgroundColor(activity.getResources().getColor(R.color.c7));
        noteListView.addFooterView(view);

        noteListView.setAdapter(noteAdapter);
        //初始化关注布局的控制器
        attentionController = new CircleAssortmentHost(activity, screenWidth);
        attentionController.setListener(new CirclePageContentListener(this));
        //绑定banner点击
        headerView.bannerImage.setOnClickListener(this);
        //注册登录、退出和编辑圈子广播
        loginReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.qandroid.login.success", new AttentionBroadcastCallback(this));
        logoutReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.qandroid.loginout.success", new RefreshBroadcastCallback(this));
        editCircleReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.edit_circle_success", new ReloadBroadcastCallback(this));
    }

    @Override
    public final void loadData() {
        // Recommended circles load only when a token exists and the cached isAttention value is
        // absent or exactly "false". No token, or any other cached value such as "true", hides the
        // attention layout instead.
        if (!StringUtil.isEmpty(Config.getAccessToken()) && (Config.getConfigCache(false, "isAttention") == null
                || "false".equals(Config.getConfigCache(false, "isAttention")))) {
            //已登录且未关注，加载关注布局
            attentionController.loadRecommendCircles();
        } else {
            attentionLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The null check covers a resume before initViews has assigned the field.
        if (refreshLayout != null)
            refreshLayout.setEnabled(true);

        // The home page is requested again on every resume, not only the first.
        loadCircleHome();
    }

    //发送请求
    final void loadCircleHome() {
        Map<String, Object> params = new HashMap<>();
        // The token is sent only when logged in; channel and app version are always sent.
        if (!StringUtil.isEmpty(Config.getAccessToken())) {
            params.put("access_token", Config.getAccessToken());
        }
        params.put("channel_no", AndroidUtil.getMetaData(activity));
        params.put("app_version", AppVersionUtil.getAppVersion(activity));

        // The key circleHomePage and the response class go with the request. A non-null return is
        // shown immediately, and the request result itself goes to callback.
        CirclePageHomeResponse localResponse = OkHttpClientManager.getAsyn(activity, "circleHomePage", "/app-web/api/circle/get_circle_home", params, callback, CirclePageHomeResponse.class);
        if (localResponse != null) {
            showCircleHome(localResponse);
        }
    }

    @Override
    public final void reload() {
        loadCircleHome();
    }

    //请求成功显示数据
    private void showCircleHome(CirclePageHomeResponse response) {
        // Nothing is touched once the activity is gone or finishing.
        if (activity != null && !activity.isFinishing()) {
            // The spinner stops for both the empty case and the filled case.
            refreshLayout.setRefreshing(false);
            // A missing response, a missing home body or a missing notes list all count as empty.
            if (response == null || response.get_circle_home == null || response.get_circle_home.notes == null) {
                // The empty view is inflated into the list's parent only once, while no empty view
                // is set, and only if the adapter holds no notes. A failed refresh therefore keeps
                // notes that are already shown.
                if (activity != null && !activity.isFinishing() && noteListView != null && noteListView.getEmptyView() == null)
                    if (noteAdapter != null && noteAdapter.getCount() == 0) {
                        RelativeLayout v = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.common_empty_view, null);
                        ((ViewGroup) noteListView.getParent()).addView(v);
                        noteListView.setEmptyView(v);
                    }
            } else {
                CirclePageHomeResponse.CircleHome model = response.get_circle_home;
                // Banners and circles update independently; a null part leaves what the header
                // already shows.
                if (model.banners != null && headerView != null) {
                    headerView.setBanners(model.banners);
                }
                if (model.circles != null && headerView != null) {
                    headerView.setCircles(model.circles);
                }
                if (model.notes != null && noteAdapter != null) {
                    noteAdapter.setNotes(model.notes);
                }
                noteAdapter.notifyDataSetChanged();
            }
        }
    }

    //加载错误
    @Override
    protected final boolean onLoadError(Exception e) {
        // Returns true for every exception and takes no other action.
        return true;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.mobius_circle_hot;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        view.getId();
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public final void onDestroyView() {
        // Only receivers that were actually registered are unregistered, before the base class
        // tears the view down.
        if (loginReceiver != null)
            AndroidUtil.unregisterReceiver(activity, loginReceiver);
        if (logoutReceiver != null)
            AndroidUtil.unregisterReceiver(activity, logoutReceiver);
        if (editCircleReceiver != null)
            AndroidUtil.unregisterReceiver(activity, editCircleReceiver);
        super.onDestroyView();
    }

    @Override
    public final void onRefresh() {
        // Pull-to-refresh sends the same request as resume and reload.
        loadCircleHome();
    }
}
