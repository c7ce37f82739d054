/*
 * Shows a paged list of the fans of a user, either another user or the logged-in user, chosen by
 * the activity's "user_no" extra. initViews builds the list with a load-more and empty footer,
 * initData sends the first request, and each reply either replaces or appends to the adapter's
 * items. The reply's page_index becomes the next page to request, and 0 stops further loading. For
 * the logged-in user's own fans, each valid reply also stores the reply's cur_time in the config
 * cache as "f_time". The owning activity can reset paging and reload through resetPaging and
 * reload.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BloggerUserInfo;
import com.velsaren.qandroid.io.http.response.PeopleAttentionResponse;
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.pulltorefresh.PullToRefreshBase;
import com.velsaren.widget.pulltorefresh.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;

public class PeopleFansFragment extends BaseFragment2 implements
        PullToRefreshBase.OnLoadMoreListener {

    /**
     * Page to request next: starts at 1 and is then taken from each reply; 0 means there is
     * nothing more to load.
     */
    private int pageIndex = 1;
    /**
     * Set by onLoadMore and cleared when a reply is appended or paging is reset.
     */
    private boolean refreshing = false;
    /**
     * Set when a request goes out and cleared on a successful reply or a load error; load-more is
     * ignored while it is set.
     */
    private boolean loading = false;
    // 0: another user's list, 1: the current user's own list
    private int mode;
    private String userNo;
    PullToRefreshListView listView;
    private View footerView;
    private FrameLayout loadMoreLayout;
    private LinearLayout emptyLayout;
    private List<BloggerUserInfo> users;
    BloggerUserAdapter adapter;
    private TextView emptyText;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_people_fans;
    }

    @Override
    public final void initViews() {
        listView = (PullToRefreshListView) findView(R.id.fans_list_view);
        // Pull-to-refresh is turned off; more items come only through the load-more listener.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        // No "user_no" extra means the logged-in user's own fans; otherwise that user's fans are
        // shown.
        userNo = getActivity().getIntent().getStringExtra("user_no");
        if (StringUtil.isEmpty(userNo)) {
            mode = 1;
        } else {
            mode = 0;
        }
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.list_foot, null);
        loadMoreLayout = (FrameLayout) footerView.findViewById(R.id.load_more_progress);
        emptyLayout = (LinearLayout) footerView.findViewById(R.id.empty_list_container);
        emptyText = (TextView) footerView.findViewById(R.id.has_no_friend_list_note);
        listView.getRefreshableView().addFooterView(footerView);
        listView.setOnLoadMoreListener(this);
        // The last argument is 1 here where the following list passes 0; users is still null and
        // items arrive with the first reply.
        adapter = new BloggerUserAdapter(getActivity(), users, mode, 1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new FansItemClickListener(this));
    }

    @Override
    public final void initData() {
        requestData();
    }

    @Override
    protected final void onResponse(Object data) {
        PeopleAttentionResponse response = (PeopleAttentionResponse) data;
        switch (mode) {
            case 0:
                if (response != null && response.qry_friends != null && response.qry_friends.data != null) {
                    users = response.qry_friends.data;
                    if (response.qry_friends.data.size() == 0) {
                        View emptyView = getEmptyView();
                        if (emptyView != null) {
                            listView.setEmptyView(emptyView);
                        }
                    }
                    // A reply appends when a load-more is pending or the page asked for was not
                    // page 1, so only a page-1 request without load-more replaces the list. For
                    // example, a reload after page_index came back as 2 appends page 2 unless
                    // resetPaging ran first.
                    if (refreshing || pageIndex != 1) {
                        refreshing = false;
                        adapter.addItems(users);
                    } else {
                        adapter.setItems(users);
                    }
                    // The reply's page_index is stored as the next page; 0 hides the empty layout,
                    // shows the no-friends note and stops load-more.
                    pageIndex = response.qry_friends.page_index;
                    if (pageIndex == 0) {
                        emptyLayout.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                    }
                    // The load-more spinner shows only when the adapter holds more than seven
                    // users.
                    if (7 < adapter.getCount()) {
                        loadMoreLayout.setVisibility(View.VISIBLE);
                    } else {
                        loadMoreLayout.setVisibility(View.GONE);
                    }
                } else {
                    // A null reply or missing list shows the empty view and returns early,
                    // skipping the loading reset at the end.
                    View emptyView = getEmptyView();
                    if (emptyView != null) {
                        listView.setEmptyView(emptyView);
                    }
                    return;
                }
                break;
            case 1:
                if (response != null && response.qry_user_friends != null && response.qry_user_friends.data != null) {
                    // Only the own-fans branch writes "f_time": it stores the reply's cur_time as
                    // text and saves the cache before the list is updated.
                    Config.putConfigCache(false, "f_time", response.cur_time + "");
                    Config.updateConfigCache(false);
                    users = response.qry_user_friends.data;
                    if (response.qry_user_friends.data.size() == 0) {
                        View emptyView = getEmptyView();
                        if (emptyView != null) {
                            listView.setEmptyView(emptyView);
                        }
                    }
                    // Same append rule as the other branch: a pending load-more or any page other
                    // than 1 appends.
                    if (refreshing || pageIndex != 1) {
                        refreshing = false;
                        adapter.addItems(users);
                    } else {
                        adapter.setItems(users);
                    }

                    pageIndex = response.qry_user_friends.page_index;
                    if (pageIndex == 0) {
                        emptyLayout.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                    }
                    if (7 < adapter.getCount()) {
                        loadMoreLayout.setVisibility(View.VISIBLE);
                    } else {
                        loadMoreLayout.setVisibility(View.GONE);
                    }
                } else {
                    View emptyView = getEmptyView();
                    if (emptyView != null) {
                        listView.setEmptyView(emptyView);
                    }
                    return;
                }
                break;
        }
        // Reached only after a branch handled a valid reply.
        loading = false;
    }

    @Override
    protected final boolean onLoadError(Exception exception) {
        loading = false;
        return super.onLoadError(exception);
    }

    /**
     * Clears refreshing as well as the page, so the next reply after a reload replaces the list
     * with page 1.
     */
    public final void resetPaging() {
        refreshing = false;
        pageIndex = 1;
    }

    /**
     * Same request shape as the following list but with follow_type "11"; mode 0 adds the other
     * user's number and calls qry_friends, mode 1 calls qry_user_friends, and the token goes along
     * only when present.
     */
    private void requestData() {
        loading = true;
        switch (mode) {
            case 0:
                HashMap<String, Object> params = new HashMap<String, Object>();
                if (Config.getAccessToken() != null) {
                    params.put("access_token", Config.getAccessToken());
                }
                params.put("user_no", userNo);
                params.put("page_index", pageIndex);
                params.put("page_size", "20");
                params.put("follow_type", "11");
                OkHttpClientManager.getAsyn("/app-web/api/friends/qry_friends", params, callback,
                        PeopleAttentionResponse.class);
                break;

            case 1:
                HashMap<String, Object> myParams = new HashMap<String, Object>();
                if (Config.getAccessToken() != null) {
                    myParams.put("access_token", Config.getAccessToken());
                }
                myParams.put("page_index", pageIndex);
                myParams.put("page_size", "20");
                myParams.put("follow_type", "11");
                OkHttpClientManager.getAsyn("/app-web/api/friends/qry_user_friends", myParams, callback,
                        PeopleAttentionResponse.class);
                break;
        }
    }

    /**
     * Requests the current pageIndex as it stands; the activity resets paging first so this asks
     * for page 1.
     */
    @Override
    public final void reload() {
        requestData();
    }

    @Override
    public final void onLoadMore() {
        // Sends only when a next page exists and nothing is pending, so fast repeated scroll
        // events start at most one request at a time.
        if (pageIndex > 0 && !loading) {
            refreshing = true;
            requestData();
        }
    }

}
