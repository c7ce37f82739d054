/*
 * Shows a paged list of the users someone follows, either another user's list or the logged-in
 * user's own, chosen by the activity's "user_no" extra. initViews sets up the list with a footer
 * holding a load-more spinner and an empty note, then initData sends the first request. Each reply
 * either replaces the adapter's items or, during a load-more, appends to them, and stores the
 * reply's page_index as the next page to ask for. A page_index of 0 stops further loading. The
 * loading flag keeps load-more from sending a second request while one is pending, and the owning
 * activity can reset paging and reload.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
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

/**
 * 他的关注及我的关注
 */
public class PeopleAttentionFragment extends BaseFragment2 implements
        PullToRefreshBase.OnLoadMoreListener {

    /**
     * Page to request next: starts at 1 and is then taken from each reply; 0 means there is
     * nothing more.
     */
    private int pageIndex = 1;
    /**
     * True only while a load-more reply is pending; it makes the reply append to the list instead
     * of replacing it.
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
    private TextView emptyText;
    private List<BloggerUserInfo> users;
    /**
     * Shared with the footer logic, whose visibility depends on the adapter's item count.
     */
    BloggerUserAdapter adapter;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_people_attention;
    }

    @Override
    public final void initViews() {
        // Same rule as the activity: no "user_no" means the logged-in user's own list.
        userNo = getActivity().getIntent().getStringExtra("user_no");
        if (StringUtil.isEmpty(userNo)) {
            mode = 1;
        } else {
            mode = 0;
        }
        listView = (PullToRefreshListView) findView(R.id.attention_list_view);
        // Pull-to-refresh is turned off; more items come only through the load-more listener.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.list_foot, null);
        loadMoreLayout = (FrameLayout) footerView.findViewById(R.id.load_more_progress);
        emptyLayout = (LinearLayout) footerView.findViewById(R.id.empty_list_container);
        emptyText = (TextView) footerView.findViewById(R.id.has_no_friend_list_note);
        // The footer is added before the adapter is set, holding both the load-more spinner and
        // the empty note.
        listView.getRefreshableView().addFooterView(footerView);
        listView.setOnLoadMoreListener(this);
        // users is still null here; items arrive later through setItems or addItems.
        adapter = new BloggerUserAdapter(getActivity(), users, mode, 0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AttentionItemClickListener(this));
    }

    @Override
    public final void initData() {
        requestData();
    }

    @Override
    protected final void onResponse(Object data) {
        PeopleAttentionResponse response = (PeopleAttentionResponse) data;
        // Mode 0 reads the qry_friends part of the reply and mode 1 the qry_user_friends part; the
        // two branches otherwise do the same steps.
        switch (mode) {
            case 0:
                // A null reply or missing list shows the empty view and returns early, skipping
                // the loading reset at the end.
                if (response != null && response.qry_friends != null && response.qry_friends.data != null) {
                    users = response.qry_friends.data;
                    if (response.qry_friends.data.size() == 0) {
                        View emptyView = getEmptyView();
                        if (emptyView != null) {
                            listView.setEmptyView(emptyView);
                        }
                    }
                    // For example, a first load with refreshing false replaces the items with page
                    // 1; a later load-more sets refreshing, so page 2 is appended.
                    if (refreshing) {
                        refreshing = false;
                        adapter.addItems(users);
                    } else {
                        adapter.setItems(users);
                    }
                    // The reply's page_index becomes the next page to request; when it is 0 the
                    // empty layout is hidden and the no-friends note is shown, and onLoadMore
                    // stops sending.
                    pageIndex = response.qry_friends.page_index;
                    if (pageIndex == 0) {
                        emptyLayout.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                    }
                    // The spinner shows only when the adapter holds more than seven users, so a
                    // short list has no load-more footer.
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
            case 1:
                if (response != null && response.qry_user_friends != null && response.qry_user_friends.data != null) {
                    users = response.qry_user_friends.data;
                    if (response.qry_user_friends.data.size() == 0) {
                        View emptyView = getEmptyView();
                        if (emptyView != null) {
                            listView.setEmptyView(emptyView);
                        }
                    }
                    if (refreshing) {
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
     * Only the page is reset; the activity calls this before reload so the next request asks for
     * page 1.
     */
    public final void resetPaging() {
        pageIndex = 1;
    }

    /**
     * Both modes send page_size 20 and follow_type "10"; mode 0 adds the other user's number and
     * asks qry_friends, mode 1 asks qry_user_friends for the token's own user. The token is sent
     * only when the user is logged in.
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
                params.put("follow_type", "10");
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
                myParams.put("follow_type", "10");
                OkHttpClientManager.getAsyn("/app-web/api/friends/qry_user_friends", myParams, callback,
                        PeopleAttentionResponse.class);
                break;
        }
    }

    /**
     * Sends a request for the current pageIndex without changing the refreshing flag.
     */
    @Override
    public final void reload() {
        requestData();
    }

    @Override
    public final void onLoadMore() {
        // Requests more only when the last reply left a next page and no request is pending; for
        // example, after a reply with page_index 3, the next load-more asks for page 3.
        if (pageIndex > 0 && !loading) {
            refreshing = true;
            requestData();
        }
    }

}
