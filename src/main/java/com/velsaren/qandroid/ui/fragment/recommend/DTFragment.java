/*
 * Shows a paged list of notes with pull-down refresh and load-more at the bottom. A pull-down
 * resets pageIndex to "1", clears the list and calls requestNotes. requestNotes posts the page
 * request and sets loading so only one request runs; the result lands in onResponse or
 * onLoadError, which clear loading. onResponse appends the notes, stores the page_index the server
 * returns in pageIndex and updates the footer; reaching the last item requests again with that
 * value until it is "0" or empty. A pull-down during a running request makes the callbacks drop
 * that result and request page "1" again.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.HomeCommonResponse;
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import com.velsaren.qandroid.ui.fragment.community.NotesAdapter2;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.pulltorefresh.PullToRefreshBase;
import com.velsaren.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class DTFragment extends BaseFragment2<HomeCommonResponse>
        implements PullToRefreshBase.OnLastItemVisibleListener,
        PullToRefreshBase.OnRefreshListener<ListView> {

    private List<HomeCommonResponse.NotesInfoEntity> notesInfos = new ArrayList<>();
    private NotesAdapter2 adapter;

    private View footerView;
    private ProgressBar loadMoreProgress;
    private TextView loadMoreText;
    /**
     * Kept as a string because it is sent as-is and then replaced by the server's page_index; "1"
     * asks for the first page, while "0" or empty stops load-more requests.
     */
    private String pageIndex = "1";
    private int pageSize = 10;
    /**
     * Set in requestNotes and cleared on both callback paths; while true, further requestNotes
     * calls are dropped, not queued.
     */
    private Boolean loading = false;
    /**
     * Set when a pull-down arrives while a request is in flight; that request's result is
     * dropped and the first page is requested instead.
     */
    private boolean refreshPending = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_communityinfo;
    }

    @Override
    public void initViews() {
        refreshListView = (PullToRefreshListView) findView(R.id.listview);
        // Only pull-down refresh is enabled; later pages come from onLastItemVisible, not from a
        // pull-up gesture.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setFocusable(false);
        ((ListView) refreshListView.getRefreshableView()).setDividerHeight(AndroidUtil.dp2px(activity, 5.0F));
        refreshListView.setOnRefreshListener(this);
        // 到达底部
        refreshListView.setOnLastItemVisibleListener(this);
        // 配置footer
        addFooter();

        // addFooter has already run; older platform releases accepted ListView footers only before
        // an adapter was set.
        adapter = new NotesAdapter2(activity, notesInfos, ((ListView) refreshListView.getRefreshableView()).getHeaderViewsCount());
        refreshListView.setAdapter(adapter);
        refreshListView.setOnItemClickListener(adapter);
    }

    public void onRefreshReset() {

    }

    public void onLoadEmpty() {

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshListView) {
        pageIndex = "1";
        notesInfos.clear();
        onRefreshReset();
        // requestNotes below sends nothing while a request is running, so this flag makes the
        // callback discard that result and ask again.
        if (loading) {
            refreshPending = true;
        }
        loadFirstPage();
    }

    public void loadFirstPage() {
        // Right after onRefresh clears the list this always requests; once notes are held, a
        // direct call does nothing.
        if (notesInfos.size() <= 0) {
            pageIndex = "1";
            requestNotes();
        }
    }

    /**
     * 神策统计代码
     */
    public JSONObject getPageInfo(Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("$title", "动态");
            jsonObject.put("sa_page_level", "2");
        } catch (Exception e) {
        }
        return jsonObject;
    }


    public boolean shouldTrackPage() {
        return false;
    }

    @Override
    protected void onResponse(HomeCommonResponse result) {
        // loading must be cleared first or requestNotes would return without sending; pageIndex is
        // still "1" from onRefresh, and the refresh indicator and footer wait for that answer.
        if (refreshPending) {
            refreshPending = false;
            synchronized (loading) {
                loading = false;
            }
            requestNotes();
            return;
        }
        refreshListView.onRefreshComplete();
        if (result != null && result.new_notes_info_query != null && result.new_notes_info_query.data != null) {
            if (pageIndex.equals("1")) {
                notesInfos.clear();
            }
            notesInfos.addAll(result.new_notes_info_query.data);
            adapter.setData(notesInfos);
            // Example: if the server returns "3", the next load-more sends "3"; an empty value
            // becomes "0", which ends paging and puts the footer in its last-page state.
            pageIndex = result.new_notes_info_query.page_index;
            if (StringUtil.isEmpty(pageIndex)) {
                pageIndex = "0";
            }
            updateFooter();
            synchronized (loading) {
                loading = false;
            }
        } else {
            // A null result or missing data leaves the list, pageIndex and footer unchanged.
            synchronized (loading) {
                loading = false;
            }
        }
    }

    @Override
    protected boolean onLoadError(Exception e) {
        synchronized (loading) {
            loading = false;
        }
        // loading is already cleared above, so this retry is actually sent; onRefreshComplete
        // waits for the retry's callback.
        if (refreshPending) {
            refreshPending = false;
            requestNotes();
            return true;
        }
        refreshListView.onRefreshComplete();
        return true;
    }

    private void requestNotes() {
        if (!loading) {
            synchronized (loading) {
                loading = true;
                HashMap<String, Object> params = new HashMap();
                // 页数从1有值开始
                params.put("page_index", pageIndex);
                // note_type and channel_id are fixed values; access_token is added only when
                // Config holds a non-empty one.
                params.put("page_size", pageSize);
                params.put("note_type", "10");
                params.put("channel_id","60");
                if (!StringUtil.isEmpty(Config.getAccessToken())) {
                    params.put("access_token", Config.getAccessToken());
                }
                // The result comes back through callback into onResponse or onLoadError.
                OkHttpClientManager.postAsyn(activity, "/forum/api/note/new_notes_info_query", callback, HomeCommonResponse.class, params);
            }
        }
    }

    @Override
    public void onLastItemVisible() {
        // Loads the page pageIndex holds, unless "0" or empty marks the last page.
        if (!StringUtil.isEmpty(pageIndex) && !"0".equals(pageIndex)) {
            requestNotes();
        }
    }

    private void addFooter() {
        footerView = LayoutInflater.from(activity).inflate(R.layout.listview_footer, null);
        footerView.setVisibility(View.GONE); // 先把底部加载的内容隐藏
        loadMoreProgress = (ProgressBar) footerView.findViewById(R.id.progress);
        loadMoreProgress.setVisibility(View.VISIBLE);
        loadMoreText = (TextView) footerView.findViewById(R.id.load_more);
        loadMoreText.setText("正在加载数据...");
        loadMoreText.setVisibility(View.VISIBLE);
        ((ListView) refreshListView.getRefreshableView()).addFooterView(footerView);
    }

    private void updateFooter() {
        if (footerView != null && loadMoreText != null && loadMoreProgress != null) {
            // 设置加载中
            footerView.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(pageIndex) && !"0".equals(pageIndex)) {// 有下一页
                loadMoreText.setText("正在加载中...");
                loadMoreProgress.setVisibility(View.VISIBLE);
            } else {// 无下一页
                // Example: on the last page with 4 notes the footer reads no more data; with 3 or
                // fewer, including exactly 3, it is hidden.
                if (notesInfos.size() > 3) {
                    loadMoreText.setText("没有更多数据加载");
                    footerView.setVisibility(View.VISIBLE);
                } else {// 数据不足3条 不要提示
                    loadMoreText.setText("");
                    footerView.setVisibility(View.GONE);
                }
                loadMoreProgress.setVisibility(View.GONE);
            }
        }
    }

}
