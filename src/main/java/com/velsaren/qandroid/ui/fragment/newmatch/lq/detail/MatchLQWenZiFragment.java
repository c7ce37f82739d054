/*
 * Shows the live comment stream for one match in a pull-to-refresh list, loads the newest page,
 * pages back through older comments, and polls for new ones every five seconds. requestComments
 * builds the query and records in flags which kind of load it started. The response callback reads
 * those flags to reset, prepend to or append to the shared comments list, which is then handed to
 * the adapter. Only one request runs at a time, because the requesting flag drops calls made while
 * one is outstanding. maxCommentId and minCommentId hold the newest and oldest loaded ids and
 * serve as the start_id and end_id cursors.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.lq.detail;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.biz.UserBizHandler;
import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MatchComments;
import com.velsaren.qandroid.io.http.response.MatchLiaoQiuResponse;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.ui.fragment.match.MatchDetailFragmentActivity;
import com.velsaren.qandroid.ui.fragment.newmatch.BaseDetailFragment;
import com.velsaren.qandroid.ui.fragment.newmatch.liaoqiu.LiaoqiuCommentAdapter;
import com.velsaren.qandroid.ui.fragment.newmatch.liaoqiu.MyCurrentRecommendActivity;
import com.velsaren.qandroid.ui.fragment.newmatch.lq.MatchLQDetailFragmentActivity;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.res.AppResource;
import com.velsaren.widget.TimerTextView;
import com.velsaren.widget.TipDialog;
import com.velsaren.widget.chat.FaceRelativeLayout;
import com.velsaren.widget.pulltorefresh.PullToRefreshBase;
import com.velsaren.widget.pulltorefresh.PullToRefreshListView;
import com.velsaren.widget.pulltorefresh.PullToRefreshLoadingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Comment list fragment for one match. Besides the list, it handles clicks on the two share
 * buttons, input focus, and pull-down paging of older comments.
 */
@SuppressLint("ClickableViewAccessibility")
public class MatchLQWenZiFragment extends BaseDetailFragment<MatchLiaoQiuResponse> implements View.OnClickListener, View.OnFocusChangeListener, PullToRefreshBase.OnRefreshListener<ListView> {
    private ImageView csIv;
    private ImageButton faceButton;
    private ImageButton keyboardButton;
    private TextView atTv;
    private TextView newMessageTv;
    private LinearLayout containerLayout;
    private LinearLayout inputLayout;
    private RelativeLayout faceChooseLayout;
    private RelativeLayout noDataLayout;
    private TextView noDataView;
    /**
     * Taken from the host intent's "match_id" extra in a() and again in M(). It is sent with every
     * request.
     */
    private String matchId;
    private UserBizHandler userBizHandler;
    private FaceRelativeLayout faceLayout;
    private LinearLayout containerLl;
    private LinearLayout shareDingdanLl, shareRecommendLl;
    private ImageView shareDingdanIv, shareRecommendIv;
    private TimerTextView shareDingdanTv, shareRecommendTv;

    PullToRefreshListView listView;
    private TipDialog loadingDialog;

    private LiaoqiuCommentAdapter commentAdapter;
    private BroadcastReceiver loginReceiver;

    /**
     * Runs the polling runnable. It is set to null in e(), so later code checks it before posting.
     */
    private Handler handler;

    //fragment的tag
    private String logTag = "MatchLiaoQiuFragment1";

    //聊球comments
    List<MatchComments> comments = new ArrayList<>();

    //pageIndex为0时表示没有更多历史消息
    private int pageIndex = 1;
    /**
     * Newest comment id seen so far. It only grows until O() or the login receiver sets it back to
     * 0, and polls send it as start_id.
     */
    private long maxCommentId = 0;
    /**
     * Oldest loaded comment id, taken from the last entry of a page. Pull-down sends it as end_id.
     */
    private long minCommentId = 0;

    /**
     * True while the latest request used end_id, so its response is prepended as history.
     */
    private boolean loadingOlder = false;
    /**
     * Asks for a full reload with no cursor. It is cleared only when a successful reload response
     * arrives.
     */
    private boolean fetchFromStart = false;
    /**
     * Snapshot of fetchFromStart taken when a request starts. It tells the response handler to
     * replace the list rather than merge into it.
     */
    private boolean reloadInFlight = false;
    /**
     * Set when a request is sent and cleared by the success and failure callbacks.
     */
    private boolean requesting = false;

    /**
     * Polling interval in milliseconds.
     */
    private final int refreshDelayMs = 5000;

    private int pageSize = 20;
    /**
     * Gates the poll runnable. Z() clears it and aa() sets it again.
     */
    private boolean autoRefresh = true;

    private String[] tabNames = new String[]{"查看全部", "只看@我的", "只看提点", "只看聊天"};
    private Integer[] tabIds = new Integer[]{0, 1, 2, 3};

    private int selectedTab = 0;

    /**
     * Counts appended comments with content_type 0, is_at 1 and is_self not 1.
     */
    private int atCount = 0;
    /**
     * New comments appended while the user is scrolled away from the bottom. It drives the
     * newMessageTv badge.
     */
    private int newMessageCount = 0;

    /**
     * Cleared after the poll runnable first runs. While true, appended comments scroll the list to
     * the bottom.
     */
    private boolean firstLoad = true;
    /**
     * Set when the last row is visible, and read when deciding whether to follow new comments.
     */
    private boolean atBottom = false;

    /**
     * Lets onFocusChange act only on the first focus since aa() reset it to 0.
     */
    private int focusCount = 0;


    /**
     * Binds the views through b, sets up the list, adapter and listeners, creates the polling
     * Handler, and registers the login receiver. The two share image buttons start disabled, and
     * their TimerTextView callbacks enable them later.
     */
    @Override
    public void a() {
        csIv = (ImageView) b(R.id.csIv);
        faceButton = (ImageButton) b(R.id.btn_face);
        keyboardButton = (ImageButton) b(R.id.btn_keyboard);
        atTv = (TextView) b(R.id.atTv);
        newMessageTv = (TextView) b(R.id.newMessageTv);
        faceChooseLayout = (RelativeLayout) b(R.id.ll_facechoose);
        containerLayout = (LinearLayout) b(R.id.llContainer);
        inputLayout = (LinearLayout) b(R.id.ll_input);
        inputLayout.setVisibility(View.GONE);
        noDataLayout = (RelativeLayout) b(R.id.noDataRl);
        noDataView = (TextView) b(R.id.noDataView);
        faceLayout = (FaceRelativeLayout) b(R.id.FaceRelativeLayout);

        shareDingdanLl = (LinearLayout) b(R.id.share_dingdan_ll);
        shareRecommendLl = (LinearLayout) b(R.id.share_recommend_ll);
        shareDingdanIv = (ImageView) b(R.id.share_dingdan_iv);
        shareRecommendIv = (ImageView) b(R.id.share_recommend_iv);

        shareDingdanIv.setEnabled(false);
        shareRecommendIv.setEnabled(false);

        shareDingdanTv = (TimerTextView) b(R.id.share_dingdan_tv);
        shareRecommendTv = (TimerTextView) b(R.id.share_recommend_tv);

        shareDingdanTv.setSelected(false);
        shareDingdanTv.setMode("shaidan");

        shareRecommendTv.setSelected(false);
        shareRecommendTv.setMode("tuijian");

        containerLl = (LinearLayout) b(R.id.container_ll);
        listView = (PullToRefreshListView) b(R.id.listview);
        // Pull mode is disabled here, so onRefresh runs only if the mode is switched elsewhere.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.getLoadingLayoutProxy().setLoadingDrawable(a.getResources().getDrawable(R.drawable.ic_load_image));
        listView.setOnRefreshListener(this);

        commentAdapter = new LiaoqiuCommentAdapter(a, (ListView) listView.getRefreshableView(), true);
        commentAdapter.a();
        listView.setAdapter(commentAdapter);
        ((ListView) listView.getRefreshableView()).setFocusable(false);
        bindListeners();
        setLoadingLabels();
        loadingDialog = new TipDialog(a);
        // A Handler created without a Looper uses the current thread's Looper. refreshRunnable and
        // its requests therefore run on the thread that calls a().
        handler = new Handler();
        registerLoginReceiver();

        matchId = h().getIntent().getStringExtra("match_id");
    }

    @Override
    public int N() {
        return R.layout.match_liaoqiu_frag;
    }

    /**
     * Re-reads the match id before reloading, so the id comes from the host's current intent.
     */
    @Override
    public void M() {
        matchId = h().getIntent().getStringExtra("match_id");
        Y();
    }

    /**
     * Full reload: the page goes back to 1 and the newest id to 0. Because fetchFromStart is set,
     * requestComments sends no cursor.
     */
    @Override
    public void O() {
        pageIndex = 1;
        maxCommentId = 0;
        fetchFromStart = true;
        requestComments(pageIndex, maxCommentId, "start_id");
    }

    /**
     * Full reload that keeps maxCommentId. The id is passed but not sent, because fetchFromStart
     * suppresses the cursor parameter.
     */
    @Override
    public void Y() {
        ap = false;
        fetchFromStart = true;
        requestComments(1, maxCommentId, "start_id");
    }

    @Override
    public boolean V() {
        return false;
    }

    /**
     * Stops polling. Both the queued runnable and the flag are cleared, so a run that was already
     * dequeued also does nothing.
     */
    @Override
    public void Z() {
        if (handler != null && refreshRunnable != null) {
            handler.removeCallbacks(refreshRunnable);
        }
        autoRefresh = false;
        super.Z();
    }

    /**
     * Restarts polling at once, but only after a() has built the list and set its adapter. The
     * earlier callback is removed first, so two polls are never queued.
     */
    @Override
    public void aa() {
        focusCount = 0;
        if (handler != null && refreshRunnable != null && listView != null && listView.getAdapter() != null) {
            autoRefresh = true;
            handler.removeCallbacks(refreshRunnable);
            handler.post(refreshRunnable);
        }
        super.aa();
    }

    private void bindListeners() {
        atTv.setOnClickListener(this);
        newMessageTv.setOnClickListener(this);
        shareDingdanIv.setOnClickListener(this);
        shareRecommendIv.setOnClickListener(this);

        listView.onStateChangedListener = new PullToRefreshBase.OnStateChangedListener() {
            @Override
            public void onStateChanged(PullToRefreshBase.State state) {
                // When the header reaches release-to-refresh, the host detail activity resets its
                // scroll.
                if (state == PullToRefreshBase.State.RELEASE_TO_REFRESH) {
                    MatchLQDetailFragmentActivity activity = (MatchLQDetailFragmentActivity) h();
                    activity.resetScroll();
                }

            }
        };

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                    // IDLE and FLING share one branch. atBottom is true only when the last visible
                    // position is the adapter's last index.
                    case SCROLL_STATE_FLING: {
                        if (view.getLastVisiblePosition() == view.getCount() - 1) {
                            atBottom = true;
                        } else {
                            atBottom = false;
                        }
                    }
                    break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // An adapter that is null or empty counts as an empty list.
                boolean listIsEmpty = (commentAdapter != null && commentAdapter.getCount() > 0) ? false : true;
                //滑到前两项时继续加载
                if (firstVisibleItem < 2 && !listIsEmpty) {
                    Log.i(logTag, "index: " + pageIndex);
                    a(g);
                }
                // The last row is in view, so the unread counter and its badge are cleared.
                if ((visibleItemCount + firstVisibleItem) == totalItemCount) {
                    atBottom = true;
                    newMessageCount = 0;
                    newMessageTv.setVisibility(View.GONE);
                }
            }
        });

        ((ListView) listView.getRefreshableView()).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the list still handles the touch and scrolls normally.
                hideFaceChooser();
                return false;
            }
        });

        // When each timer fires, the matching share button is enabled and its label is selected.
        shareDingdanTv.setOnRefreshViewListener(new TimerTextView.TimerRefreshListener() {
            @Override
            public void a() {
                shareDingdanIv.setEnabled(true);
                shareDingdanTv.setSelected(true);
            }
        });
        shareRecommendTv.setOnRefreshViewListener(new TimerTextView.TimerRefreshListener() {
            @Override
            public void a() {
                shareRecommendIv.setEnabled(true);
                shareRecommendTv.setSelected(true);
            }
        });
        faceLayout.setOnImageViewOnClickListener(new FaceRelativeLayout.OnImageClickListener() {
            @Override
            public void a() {
                MatchLQDetailFragmentActivity activity = (MatchLQDetailFragmentActivity) h();
                activity.scrollToFixedHeader();
            }
        });
        commentAdapter.a(new LiaoqiuCommentAdapter.OnOrderClickListener() {
            @Override
            public void a(String orderId, String key, String uid) {
                Intent mIntent = new Intent(a, WebActivity.class);
                // The order details URL gets uid, key and oid query parameters from the clicked
                // row. It is opened in WebActivity with request code 10.
                mIntent.putExtra("url", Config.getOrderDetails() + "?uid=" + uid + "&key=" + key + "&oid=" + orderId);
                a.startActivityForResult(mIntent, 10);
            }
        });
    }

    public void setLoadingLabels() {
        // Only the header (top) loading layout gets these labels, because it is the pull-down for
        // history.
        PullToRefreshLoadingLayout headerLayout = listView.getLoadingLayoutProxy(true, false);
        headerLayout.setPullLabel("下拉加载历史消息...");
        headerLayout.setRefreshingLabel("正在加载，请稍后");
        headerLayout.setReleaseLabel("放开已加载历史消息...");
    }


    private void registerLoginReceiver() {
        // After a login broadcast, the list is fully reloaded if a token now exists. The call is
        // dropped if another request is still outstanding.
        loginReceiver = AndroidUtil.registerReceiver(a, "com.velsaren.qandroid.login.success", new MyBroadcastReceiver.BroadcastReceiverCallback() {
            @Override
            public void receive(Context context, Intent intent) {
                if (Config.getAccessToken() != null) {
                    pageIndex = 1;
                    maxCommentId = 0;
                    fetchFromStart = true;
                    requestComments(1, maxCommentId, "start_id");
                }
            }
        });
    }

    @Override
    public void q() {
        super.q();
        // Removing the callback first keeps a single pending poll, which starts five seconds after
        // this call.
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, refreshDelayMs);
    }

    @Override
    public void d(boolean b) {
        super.d(b);
    }

    @Override
    public void d(int position) {

    }

    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // firstLoad is cleared right after the first poll request is sent, even though the
            // response arrives later.
            if (autoRefresh) {
                loadLatest();
                firstLoad = false;
            }
        }
    };

    private void loadLatest() {
        // A request still in flight would drop this poll, so it is tried again later.
        if (requesting && handler != null) {
            handler.postDelayed(refreshRunnable, refreshDelayMs);
            return;
        }
        // Page 1 newer than the newest loaded id. Unless a reload is pending, this goes out as
        // start_id=maxCommentId.
        requestComments(1, maxCommentId, "start_id");
    }

    @Override
    protected void a(MatchLiaoQiuResponse data) {
        // Cleared here and again in finishLoading, so the next poll can proceed even if handling
        // below throws.
        requesting = false;
        finishLoading();
        // Results are routed by two flags set in requestComments: reloadInFlight (full reload)
        // wins over loadingOlder (pull-down history); otherwise the response is treated as a poll
        // for newer comments.
        if (data != null && data.result_code == 0 && data.get_text_live != null && data.get_text_live.data != null) {
            if (reloadInFlight) {
                // Clearing this ends the reload cycle. If a reload response fails, the flag stays
                // set, so the next poll is another full reload.
                fetchFromStart = false;
                resetComments(data.get_text_live.data);
                updateEmptyView();
            } else {
                if (!loadingOlder) {
                    appendComments(data.get_text_live.bl_ids, data.get_text_live.data);
                    updateEmptyView();
                } else {
                    // The server's page index is kept, and 0 stops further history requests in
                    // onRefresh.
                    pageIndex = data.get_text_live.page_index;
                    if (data.get_text_live.data.size() != 0) {
                        // Pages are handled newest first, so the last entry is the oldest and
                        // becomes the next end_id cursor.
                        minCommentId = data.get_text_live.data.get(data.get_text_live.data.size() - 1).comment_id;
                    }
                    prependComments(data.get_text_live.data);
                    updateEmptyView();
                }
            }
        } else {
            //用户登录超时，退出登录并跳转到登录页面
            if (data != null && 1104 == data.result_code) {
                Toast.makeText(a, "用户登录超时,请重新登录", Toast.LENGTH_SHORT).show();
                if (userBizHandler == null) {
                    userBizHandler = new UserBizHandler(a);
                }
                userBizHandler.logoutHandle();
                Intent intent = new Intent(a, LoginIndexActivity.class);
                a.startActivity(intent);
            } else if (data != null) {
                // Looks up a resource named "error_" plus the code, for example "error_2001". If
                // that is empty it falls back to result_msg, then to a fixed message.
                String errorCode = AppResource.getString(a, "error_" + data.result_code);
                Toast.makeText(a, StringUtil.isEmpty(errorCode) ? (StringUtil.isEmpty(data.result_msg) ? "访问服务器异常" : data.result_msg) : errorCode, Toast.LENGTH_SHORT).show();
            }
            // Runs for a null response too, so the empty state is refreshed after every failed
            // call.
            updateEmptyView();
        }
    }

    /**
     * Inserting each entry at index 0 reverses the newest-first page above the existing rows. With
     * rows [5,6] and data [4,3], the list becomes [3,4,5,6]. setSelection(2) keeps comment 5 in
     * view.
     */
    private void prependComments(List<MatchComments> data) {
        for (int i = 0; i < data.size(); i++) {
            comments.add(0, data.get(i));
        }
        notifyAdapter();
        ((ListView) listView.getRefreshableView()).setSelection(data.size());
    }

    private void appendComments(List<String> idsToBeDeleted, List<MatchComments> data) {
        ((ListView) listView.getRefreshableView()).setFocusable(false);
        // Even with no new comments, deletions listed in bl_ids are still applied.
        if (data == null || data.size() == 0) {
            if (idsToBeDeleted != null && idsToBeDeleted.size() != 0) {
                updateComments(idsToBeDeleted);
                notifyAdapter();
            }
            return;
        }
        try {
            // Id of the last displayed row, which is the newest one. It is 0 when the list is
            // empty, so every comment is accepted.
            long lastId = 0;
            if (comments.size() != 0) {
                lastId = comments.get(comments.size() - 1).comment_id;
            }
            int c = 0;
            // Walks the page from oldest to newest and appends only ids above lastId. If the list
            // ends at 10 and the data is [13,12,10], comments 12 and 13 are added and c is 2.
            for (int i = data.size() - 1; i >= 0; i--) {
                if (lastId < data.get(i).comment_id) {
                    c++;
                    comments.add(data.get(i));
                    if (data.get(i).content_type == 0
                            && data.get(i).is_at == 1
                            && data.get(i).is_self != 1) {
                        atCount++;
                    }
                }
            }
            newMessageCount += c;

            // The newest id is taken from the whole page, including entries that were skipped as
            // already shown.
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).comment_id > maxCommentId) {
                    maxCommentId = data.get(i).comment_id;
                }
            }
            // Deletions are applied after the additions, so an id that is both new and deleted in
            // this response is removed.
            updateComments(idsToBeDeleted);
            notifyAdapter();

            // Follows new comments to the bottom only on the first load or when the user is
            // already there.
            if (firstLoad || atBottom) {
                ((ListView) listView.getRefreshableView()).setSelection(((ListView) listView.getRefreshableView()).getCount() - 1);
            }
            // Otherwise the badge shows the running total, such as "3条新消息". It keeps growing
            // across polls until the user reaches the bottom.
            if (newMessageCount > 0 && !firstLoad && !atBottom) {
                if (newMessageTv.getVisibility() != View.VISIBLE) {
                    newMessageTv.setVisibility(View.VISIBLE);
                }
                newMessageTv.setText(newMessageCount + "条新消息");
            } else {
                newMessageCount = 0;
            }
        } catch (Exception e) {
            Log.i("MatchBroadcastFragment1", "回调成功,更新评论方法异常" + e.getMessage());
        }
    }

    private void updateComments(List<String> idsToBeDeleted) {
        removeCommentsById(comments, idsToBeDeleted);
    }

    /**
     * Iterates backwards so that removing an element does not shift rows not yet checked. Ids are
     * compared as strings, so comment 42 matches "42". A row with a null id is skipped.
     */
    private void removeCommentsById(List<MatchComments> comments, List<String> idsToBeDeleted) {
        if (comments == null || comments.size() == 0) {
            return;
        }
        if (idsToBeDeleted == null || idsToBeDeleted.size() == 0) {
            return;
        }
        for (int i = comments.size() - 1; i >= 0; i--) {
            for (int j = 0; j < idsToBeDeleted.size(); j++) {
                if (comments.get(i).comment_id != null) {
                    String commentIdStr = String.valueOf(comments.get(i).comment_id);
                    if (!StringUtil.isEmpty(commentIdStr) && idsToBeDeleted.get(j).equals(commentIdStr)) {
                        comments.remove(i);
                        break;
                    }
                } else {
                    break;
                }
            }
        }
    }

    private void resetComments(List<MatchComments> data) {
        // An empty reload page leaves the current list untouched.
        if (data.size() == 0) {
            return;
        }
        comments.clear();

        for (int i = 0; i < data.size(); i++) {
            // maxCommentId is only raised here, so O() must zero it first for a real reset.
            if (data.get(i).comment_id > maxCommentId) {
                maxCommentId = data.get(i).comment_id;
            }
        }
        minCommentId = data.get(data.size() - 1).comment_id;
        // When the page's newest and oldest ids are equal, for example a single comment with id 7,
        // pageIndex becomes 0 and history paging stops.
        if (maxCommentId == minCommentId) {
            pageIndex = 0;
        }
        // Reversed so the list reads oldest to newest, then scrolled to the last row.
        for (int i = data.size() - 1; i >= 0; i--) {
            comments.add(data.get(i));
        }
        notifyAdapter();
        ((ListView) listView.getRefreshableView()).setSelection(((ListView) listView.getRefreshableView()).getCount() - 1);
    }

    private void notifyAdapter() {
        // Passes the list along with a flag that is true while loading history or when the user is
        // not at the bottom.
        commentAdapter.a(comments, loadingOlder || !atBottom);
    }

    private void finishLoading() {
        //数据加载完毕，结束刷新状态
        if (listView != null) {
            listView.onRefreshComplete();
        }
        requesting = false;
    }

    /**
     * On a network failure the refresh header is closed and requesting is cleared, so polling is
     * not blocked.
     */
    @Override
    protected boolean a(Exception ex) {
        finishLoading();
        return true;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // History is requested as page 1 before minCommentId. When pageIndex is 0, the header is
        // closed through a posted call instead.
        if (pageIndex != 0) {
            requestComments(1, minCommentId, "end_id");
        } else {
            new Handler().post(new Runnable() {
                public void run() {
                    listView.onRefreshComplete();
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void requestComments(int page, long id, String idKey) {
        if (requesting) {
            //防止多个请求回调导致评论重复
            return;
        }
        requesting = true;
        // Records which kind of request this is, because the response handler reads reloadInFlight
        // rather than fetchFromStart.
        reloadInFlight = fetchFromStart;

        if (idKey.equals("end_id")) {
            loadingOlder = true;
        } else {
            loadingOlder = false;
        }

        Map<String, Object> params = new HashMap<>();
        // The access token is sent only when the user is logged in, and anonymous requests omit
        // it.
        if (Config.getAccessToken() != null) {
            params.put("access_token", Config.getAccessToken());
        }
        params.put("page_index", page);
        params.put("page_size", pageSize);
        params.put("match_id", matchId);
        // contain_share=1 is sent only when the channel's chatShare flag is false.
        if (!AppConstant.channel.chatShare) {
            params.put("contain_share", 1);
        }
        // A poll with maxCommentId 120 sends page_index 1, page_size 20, match_id and start_id
        // 120. A reload sends the same parameters without any id.
        if (!fetchFromStart) {
            params.put(idKey, id);
        }

        OkHttpClientManager.getAsyn("/app-web/api/match/get_text_live", params, am, MatchLiaoQiuResponse.class);
        // Every request, including a pull-down, pushes the next poll back to five seconds after
        // it.
        if (handler != null && a != null && refreshRunnable != null && autoRefresh) {
            handler.removeCallbacks(refreshRunnable);
            handler.postDelayed(refreshRunnable, refreshDelayMs);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_dingdan_iv:
                //晒单
                Intent toBetRecode = new Intent(a, WebActivity.class);
                // The bet page URL gets the match id as m_id and is passed to a with code 3. The
                // recommend screen below gets match_id with code 1.
                toBetRecode.putExtra("url", Config.getBetMinSignPage() + "?m_id=" + matchId);
                a(toBetRecode, 3);
                break;
            case R.id.share_recommend_iv:
                //推荐
                Intent toMycurRecomendAct = new Intent(a, MyCurrentRecommendActivity.class);
                toMycurRecomendAct.putExtra("match_id", matchId);
                a(toMycurRecomendAct, 1);
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.content_et:
                // Acts only on content_et and only on its first focus. The host is told to scroll,
                // and the call used depends on the host's activity type.
                if (hasFocus && focusCount == 0) {
                    focusCount++;
                    if (h() instanceof MatchDetailFragmentActivity) {
                        MatchDetailFragmentActivity context = (MatchDetailFragmentActivity) h();
                        context.b();
                    } else if (h() instanceof MatchLQDetailFragmentActivity) {
                        MatchLQDetailFragmentActivity activity = (MatchLQDetailFragmentActivity) h();
                        activity.scrollToFixedHeader();
                    }
                }
                break;
        }
    }

    /**
     * 数据为空显示的界面
     */
    private void updateEmptyView() {
        if (noDataLayout == null || noDataView == null || listView == null || commentAdapter == null || a == null || a.isFinishing()) {
            noDataLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            inputLayout.setVisibility(View.INVISIBLE);
            return;
        }
        // With no rows, the list is hidden and the empty view gets height d minus 330 dp,
        // converted to pixels.
        if (commentAdapter.getCount() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            inputLayout.setVisibility(View.INVISIBLE);
            noDataView.setText("毛都没有");
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) noDataLayout.getLayoutParams();
            layoutParams.height = d - AndroidUtil.dp2px(a, 330.0F);
            noDataLayout.setLayoutParams(layoutParams);
            ((ListView) listView.getRefreshableView()).setFocusable(false);
        } else {
            listView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            inputLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void d() {
        super.d();
        // Stops the pending poll but leaves autoRefresh set, so a later q() or aa() resumes
        // polling.
        handler.removeCallbacks(refreshRunnable);
    }

    /**
     * Unregisters the login receiver, dismisses the dialog and removes the poll before clearing
     * handler. Code that checks the handler for null then skips posting.
     */
    @Override
    public void e() {
        if (loginReceiver != null) {
            AndroidUtil.unregisterReceiver(a, loginReceiver);
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (handler != null && refreshRunnable != null) {
            handler.removeCallbacks(refreshRunnable);
        }
        handler = null;
        super.e();
    }

    @Override
    public JSONObject c(Context context) {
        // Adds a page title, the match id and page level "2" to the JSON from the superclass.
        // Failures while adding are ignored.
        JSONObject obj = super.c(context);
        try {
            obj.put("$title", "比分详情聊球");
            obj.put("match_id", matchId);
            obj.put("sa_page_level", "2");
        } catch (Exception ex) {
        }
        return obj;
    }

    public void hideFaceChooser() {
        // Only the two layouts are null-checked before all four views are changed. The keyboard
        // button is hidden and the face button is shown.
        if (faceChooseLayout != null && containerLayout != null) {
            faceChooseLayout.setVisibility(View.GONE);
            containerLayout.setVisibility(View.GONE);
            keyboardButton.setVisibility(View.GONE);
            faceButton.setVisibility(View.VISIBLE);
        }
    }
}
