/*
 * Shows one tab of news items as a pull-to-refresh list, with a banner header when banners are
 * returned. loadFirstPage and onRefresh send their requests with the fragment's own callback.
 * Pulling up at the end sends LoadMoreListener's request, which InfoResponseCallback handles.
 * startId and endId track the newest and oldest crt_time seen and bound the pull-down and
 * load-more requests, and pageIndex tells onResponse whether to replace, prepend or append. The
 * adapter is created lazily from the first non-empty response, with its type chosen by templateId,
 * and infoList is the one list all these paths edit and hand to it.
 */
package com.velsaren.qandroid.ui.fragment.info;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BannersEntity;
import com.velsaren.qandroid.io.http.response.InfoIndexResponse;
import com.velsaren.qandroid.ui.adapter.BaseListAdapter;
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.date.DateUtil;
import com.velsaren.qandroid.util.Log;
import com.velsaren.widget.ImageCycleView;
import com.velsaren.widget.ImageCycleView1;
import com.velsaren.widget.pulltorefresh.PullToRefreshBase;
import com.velsaren.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class InfoIndexFragment2 extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener {

    private String logTag = InfoIndexFragment2.class.getSimpleName();
    /**
     * Tab type sent as info_type and as the suffix of the key string passed to getAsyn; set by the
     * two-argument constructor.
     */
    String infoType = "1";
    private View headerView;
    private ImageCycleView1 bannerView;
    /**
     * Oldest crt_time seen so far, sent as end_id when loading more; 0 means nothing has been
     * loaded yet.
     */
    long endId = 0L;
    /**
     * Chooses the adapter: 1 gives image rows, 2 gives text timeline rows, and any other value
     * gives InfoIndexAdapter.
     */
    private int templateId = 0;
    /**
     * Newest crt_time seen so far, sent as start_id on pull-down refresh.
     */
    private long startId = 0L;
    BaseListAdapter<InfoIndexResponse.InfoIndexData> adapter;
    /**
     * Single backing list for the adapter; InfoItemClickListener also reads it to resolve taps.
     */
    List<InfoIndexResponse.InfoIndexData> infoList = new ArrayList<InfoIndexResponse.InfoIndexData>();
    // 3 为首次加载, 4 为下拉刷新, 上拉加载更多时递增
    int pageIndex = 3;
    private ImageCycleView.ImageCycleCallback bannerListener = new InfoBannerClickListener(this);
    /**
     * Created in initViews; onResponse and showResponse skip all work while it is null, and its
     * message 0 ends the list's refresh indicator.
     */
    Handler handler;
    SwipeRefreshLayout refreshLayout;

    public InfoIndexFragment2() {
    }

    @SuppressLint("ValidFragment")
    public InfoIndexFragment2(String infoType, int templateId) {
        this.infoType = infoType;
        this.templateId = templateId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_info_03;
    }

    @Override
    @SuppressLint("HandlerLeak")
    public void initViews() {
        refreshListView = (PullToRefreshListView) findView(R.id.lv_info_news);
        // Pulling from the end triggers load more; pull-down refresh is left to the
        // SwipeRefreshLayout.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        refreshListView.getRefreshableView().setDividerHeight(0);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(new int[]{android.R.color.holo_orange_light});
        refreshLayout.setOnRefreshListener(this);
        refreshListView.setOnRefreshListener(new LoadMoreListener(this));
        // 为Listview设置item点击跳转事件
        refreshListView.setOnItemClickListener(new InfoItemClickListener(this));
        // The handler is set here, and every response path checks it before touching the list.
        handler = new InfoMessageHandler(this);
        refreshListView.setOnScrollListener(new InfoScrollListener(this));
    }

    @Override
    public void initData() {
    }

    @Override
    public void refreshData() {
        // Empties the adapter before reloading; when no adapter exists yet, only infoList is reset
        // by loadFirstPage.
        if (adapter != null) {
            adapter.clear();
        }
        loadFirstPage();
    }

    private void loadFirstPage() {
        infoList.clear();
        // Resets to the first-load value so onResponse replaces the list instead of prepending or
        // appending.
        pageIndex = 3;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("info_type", infoType);
        // Every request asks for page 1 of 10 items; where the page sits in the feed comes from
        // start_id or end_id, and the first load sends neither.
        params.put("page_size", 10);
        params.put("page_index", 1);
        params.put("channel_no", AndroidUtil.getMetaData(activity));
        params.put("app_version", AndroidUtil.getVerName(activity));
        InfoIndexResponse response = OkHttpClientManager.getAsyn(activity, "info_" + infoType,
                "/app-web/api/info/qry_infos", params, callback, InfoIndexResponse.class);
        // A non-null return from getAsyn is shown at once through showResponse, and the loading
        // view is hidden.
        if (response != null) {
            hideLoading();
            showResponse(response);
        }
    }

    /**
     * Loads only when there is no adapter or it has no rows, so a tab that already has items is
     * not reloaded; InfoTabsHandler calls this for the current tab.
     */
    public final void loadIfEmpty() {
        if (adapter == null || adapter.getCount() == 0) {
            loadFirstPage();
        }
    }

    @Override
    protected boolean onLoadError(Exception ex) {
        // Stops the swipe spinner, then lets the base class handle the error and supply the return
        // value.
        hideRefresh();
        return super.onLoadError(ex);
    }

    @Override
    protected void onResponse(Object result) {
        InfoIndexResponse response = (InfoIndexResponse) result;
        hideRefresh();
        // Both guards skip the whole response until initViews has set the handler and the list.
        if (handler != null && refreshListView != null) {
            if (activity != null && !activity.isFinishing()) {
                // The label reads "last updated" followed by the current hour and minute, for
                // example 14:05.
                refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel("上次更新:" + DateUtil.format(new Date(), "HH:mm"));
            }
            handler.sendEmptyMessage(0);
            if (response != null && response.qry_infos != null) {
                showBanners(response.qry_infos.banners);
                if (response.qry_infos.data != null && response.qry_infos.data.size() != 0) {
                    // First-load results replace the list.
                    if (pageIndex == 3) {
                        infoList.clear();
                    }
                    // Built once, from the first response that has items; with templateId 0 and
                    // three banners this creates InfoIndexAdapter(activity, 3), and a null banner
                    // list gives 0.
                    if (adapter == null) {
                        infoList.clear();
                        if (1 == templateId) {
                            adapter = new ImageInfoAdapter(activity);
                            refreshListView.setAdapter(adapter);
                        } else if (2 == templateId) {
                            adapter = new TextInfoAdapter(activity);
                            refreshListView.setAdapter(adapter);
                        } else {
                            adapter = new InfoIndexAdapter(activity,
                                    response.qry_infos.banners == null ? 0 : response.qry_infos.banners.size());
                            refreshListView.setAdapter(adapter);
                        }
                    }
                    for (InfoIndexResponse.InfoIndexData data : response.qry_infos.data) {
                        // startId keeps the maximum and endId the minimum crt_time, and an endId
                        // of 0 accepts the first value. For crt_time 500, 300 and 400 starting
                        // from 0 and 0, startId ends at 500 and endId at 300.
                        if (data.crt_time > startId) {
                            startId = data.crt_time;
                        }
                        if (data.crt_time < endId || endId == 0L) {
                            endId = data.crt_time;
                        }
                        // 下拉刷新得到的新数据放在列表前面
                        if (4 == pageIndex) {
                            // Each item goes to index 0, so a response [a, b] on a list [x] leaves
                            // [b, a, x].
                            infoList.add(0, data);
                            continue;
                        }
                        // The first load and every other pageIndex value append in response order.
                        infoList.add(data);
                    }
                    Log.i(logTag, "pageIndex -- " + pageIndex
                            + " ----listInfoData.size() = " + infoList.size() + "response.qry_infos.data :" + response.qry_infos.data
                            .size());
                    Log.i(logTag, "start_id -- " + startId);
                    adapter.setItems(infoList);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 显示数据
     */
    private void showResponse(InfoIndexResponse response) {
        // Unlike onResponse, this always replaces the list with the response and ignores
        // pageIndex, and it creates the adapter only after the list is filled.
        if (handler != null && refreshListView != null) {
            if (activity != null && !activity.isFinishing()) {
                refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel("上次更新:" + DateUtil.format(new Date(), "HH:mm"));
            }
            handler.sendEmptyMessage(0);
            if (response != null && response.qry_infos != null) {
                showBanners(response.qry_infos.banners);
                if (response.qry_infos.data != null && response.qry_infos.data.size() != 0) {
                    infoList.clear();
                    for (InfoIndexResponse.InfoIndexData data : response.qry_infos.data){
                        if(data.crt_time> startId){
                            startId = data.crt_time;
                        }
                        if(data.crt_time < endId || endId == 0)
                        endId = data.crt_time;
                        infoList.add(data);
                    }
                    Log.i(logTag, "pageIndex -- " + pageIndex
                            + " ----listInfoData.size() = " + infoList.size() + "response.qry_infos.data :" + response.qry_infos.data
                            .size());
                    if (adapter == null) {
                        if (1 == templateId) {
                            adapter = new ImageInfoAdapter(activity);
                            refreshListView.setAdapter(adapter);
                        } else if (2 == templateId) {
                            adapter = new TextInfoAdapter(activity);
                            refreshListView.setAdapter(adapter);
                        } else {
                            adapter = new InfoIndexAdapter(activity,
                                    response.qry_infos.banners == null ? 0 : response.qry_infos.banners.size());
                            refreshListView.setAdapter(adapter);
                        }
                    }
                    adapter.setItems(infoList);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 显示轮播图片
     */
    private void showBanners(List<BannersEntity> banners) {
        // Needs a non-empty banner list and a live activity; otherwise any banner already shown
        // stays as it was.
        if (banners != null && banners.size() != 0 && activity != null && !activity.isFinishing()) {
            // The header is inflated and added to the list only once; later calls only replace the
            // banners.
            if (headerView == null) {
                headerView = LayoutInflater.from(activity).inflate(R.layout.banner_view, null);
                refreshListView.getRefreshableView().addHeaderView(headerView);
                bannerView = (ImageCycleView1) headerView.findViewById(R.id.info_image_cycle_view);
                ViewGroup.LayoutParams params = bannerView.getLayoutParams();
                // Height is 54% of screenWidth; a width of 1080 pixels gives 583 after truncation.
                params.height = (int) (screenWidth * 0.54);
                bannerView.setLayoutParams(params);
            }
            bannerView.setBanners(banners, bannerListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cycling starts only with more than one image, so a single banner stays still.
        if (bannerView != null && bannerView.getImageCount() > 1) {
            bannerView.startCycle();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // 释放
        if (bannerView != null) {
            // Stopped here and restarted in onResume, so the banner does not cycle while the
            // fragment is stopped.
            bannerView.stopCycle();
        }
    }

    private void hideRefresh() {
        // Null-safe because refreshLayout is only set in initViews.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // A value of 4 makes onResponse put the new items at the front of the list.
        pageIndex = 4;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("info_type", infoType);
        params.put("page_size", 10);
        params.put("page_index", 1);
        params.put("channel_no", AndroidUtil.getMetaData(activity));
        params.put("app_version", AndroidUtil.getVerName(activity));
        // start_id is the newest crt_time already shown; it is 0 when nothing has loaded.
        params.put("start_id", startId);
        // Unlike loadFirstPage, no key string is passed and the return value is not used.
        OkHttpClientManager
                .getAsyn("/app-web/api/info/qry_infos", params, callback, InfoIndexResponse.class);
    }

}
