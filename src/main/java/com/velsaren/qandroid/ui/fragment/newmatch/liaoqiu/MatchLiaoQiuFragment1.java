/*
 * Runs the live chat area of a match detail screen: it fetches match comments, keeps them in one
 * master list plus three filtered lists, and shows whichever list the filter menu selects.
 * requestComments is the only path that fetches comments. Its keyPrefix argument and the
 * refreshing flag decide whether onResponse replaces the lists, prepends older history, or merges
 * newer messages. The shared refreshHandler re-posts refreshTask five seconds after each request
 * and is started and stopped by the lifecycle methods. Sending comments, sharing orders or
 * recommendations, the advert ticker and the share cooldown timers each make their own
 * OkHttpClientManager call with a separate callback.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.liaoqiu;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.biz.UserBizHandler;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MatchComments;
import com.velsaren.qandroid.io.http.response.MatchLiaoQiuResponse;
import com.velsaren.qandroid.io.http.response.MatchLiaoqiuAdvResponse;
import com.velsaren.qandroid.io.http.response.QryChatOrderResponse;
import com.velsaren.qandroid.io.http.response.QryChatRecomsResponse;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.ui.fragment.match.MatchDetailFragmentActivity;
import com.velsaren.qandroid.ui.fragment.newmatch.BaseDetailFragment;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.res.AppResource;
import com.velsaren.widget.AutoScrollTextView;
import com.velsaren.widget.BindToastDialog;
import com.velsaren.widget.StringListPopupWindow;
import com.velsaren.widget.LoadingDialog3;
import com.velsaren.widget.TimerTextView;
import com.velsaren.widget.chat.FaceRelativeLayout;
import com.velsaren.widget.pulltorefresh.PullLoadingLayout;
import com.velsaren.widget.pulltorefresh.PullToRefreshBase;
import com.velsaren.widget.pulltorefresh.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 比赛聊天区
 */
@SuppressLint("ClickableViewAccessibility")
public class MatchLiaoQiuFragment1 extends BaseDetailFragment implements View.OnClickListener,
        View.OnFocusChangeListener, PullToRefreshBase.OnRefreshListener<ListView> {

    String logTag = "MatchLiaoQiuFragment1";

    LinearLayout shareLayout;
    ImageView shaidanImage, recommendImage;// 晒单、推荐
    TimerTextView shaidanTimer, recommendTimer; // 晒单、推荐计时
    PullToRefreshListView listView;// 直播聊天列表
    EditText inputEdit; // 输入框
    Button sendButton;// 发送按钮
    TextView filterText; // 聊天区过滤文本
    private ImageView clearImage;// 清除按钮
    private ImageButton expandButton, collapseButton;
    private StringListPopupWindow filterMenu; // 过滤菜单
    private RelativeLayout emptyLayout; // 空布局
    private TextView emptyText; // 空提示文本
    private TextView atHintText;// @我  提示
    TextView newMessageText; // 新消息提示
    private RelativeLayout panelLayout;
    private LinearLayout panelBottom; // 底部面板
    private LinearLayout listContainer; // 聊天列表容器
    UserBizHandler userHandler; // 业务处理
    String matchId; // 比赛ID
    private RelativeLayout advLayout; // 广告区
    private ImageView advCloseImage; // 广告栏关闭图标
    AutoScrollTextView advScrollText; // 广告滚动文本
    FaceRelativeLayout faceLayout; // 表情布局
    private LoadingDialog3 tipDialog; // 提示框
    BindToastDialog shareDialog; // 分享提示
    private BroadcastReceiver loginReceiver;// 登录成功广播
    private Handler refreshHandler; // 定时器
    MatchCommentAdapter commentAdapter; // 评论adapter

    /**
     * Kept in ascending comment_id order, oldest first and newest last; the three lists below are
     * subsets filled by classifyComment in the same order.
     */
    private List<MatchComments> allComments = new ArrayList<MatchComments>();// 全部的消息
    private List<MatchComments> systemComments = new ArrayList<MatchComments>();//只看提点
    private List<MatchComments> atComments = new ArrayList<MatchComments>();// @我
    private List<MatchComments> chatComments = new ArrayList<MatchComments>();// 只看聊天
    /**
     * Scratch list reused by removeMatchingComments and cleared at the start of each call, so it
     * only holds matches from the current list.
     */
    private List<MatchComments> removedComments = new ArrayList<MatchComments>();// 等待移除的评论
    /**
     * Copied from the server when older history loads. The value 0 marks that no older history is
     * left, and loadMore then sends no request.
     */
    int pageIndex = 1; // 当前页码
    /**
     * Sent as start_id on polls. It only grows as batches arrive, except that onRefresh resets it
     * to 0 before reloading.
     */
    long maxCommentId = 0; // 页面最大的评论id
    /**
     * Smallest id on screen, sent as end_id by loadMore to fetch the page before it.
     */
    private long minCommentId = 0; // 页面最小的评论id
    private boolean loadingOlder = false; // 是否加载历史消息
    boolean refreshing = false; // 是否在刷新页面
    /**
     * Guard that keeps requests from overlapping: requestComments returns early while it is set,
     * and stopRefresh clears it.
     */
    private boolean requesting = false; // 是否 在请求服务器
    private int pageSize = 20; // 每页评论数
    boolean autoRefresh = true; // 自动刷新

    // 消息过滤
    String[] filterLabels = new String[]{"查看全部", "只看@我的", "只看提点", "只看聊天"};
    /**
     * Runs parallel to filterLabels, so menu index i gives label i and filter type i.
     */
    Integer[] filterTypes = new Integer[]{0, 1, 2, 3};
    int filterType = 0; // 过滤类型 0 查看全部 1 只看@我的 2 只看提点 3 只看聊天
    /**
     * Counts unread mentions of the current user from other users. It is reset when the @ hint is
     * tapped or the @ filter is active.
     */
    private int atCount = 0;// @我的数目
    /**
     * Messages that arrived while auto-scroll was off; it feeds the "N条新消息" hint.
     */
    int newMessageCount = 0;// 最新消息数目
    boolean scrollToBottom = true;
    boolean forceScroll = false;// 强制滚动到底部，查看新消息
    /**
     * Reset to 0 in onStart, so the header scroll in onFocusChange happens once per start.
     */
    private int focusCount = 0; // 输入框获取焦点计数
    // 评论轮询task
    private Runnable refreshTask = new Fragment1ReloadRunnable(this);

    /**
     * Callback for every comment query. The refreshing and loadingOlder flags set before the
     * request choose how the batch is applied. A null response skips the toast and only refreshes
     * the empty view.
     */
    @Override
    protected final void onResponse(Object result) {
        MatchLiaoQiuResponse response = (MatchLiaoQiuResponse) result;
        requesting = false;

        stopRefresh();
        if (response != null
                && response.result_code == 0
                && response.qry_comments != null
                && response.qry_comments.data != null) {
            // Initial loads and pull-to-refresh set refreshing. History loads come from loadMore
            // through the end_id key. Everything else is a poll merge.
            if (refreshing) {// 如果是第一次加载或者下拉刷新
                refreshing = false;
                replaceComments(response.qry_comments.data); // 将评论全部替换掉
            } else if (loadingOlder) {// 如果是加载历史消息
                // 设置分页
                pageIndex = response.qry_comments.page_index;
                // 设置最小的评论id
                if (response.qry_comments.data.size() != 0) {
                    // Batches are handled newest-first throughout this class, so the last element
                    // holds the oldest id; it becomes the anchor for the next history page.
                    minCommentId = response.qry_comments.data.get(response.qry_comments.data.size() - 1).comment_id;
                }
                prependComments(response.qry_comments.data);
            } else {
                // 比较现有消息，更新评论
                mergeNewComments(response.qry_comments.bl_ids, response.qry_comments.data);
            }
            updateEmptyView();
        } else {
            // Result code 1104 takes the session-expired path: a toast, logout through
            // UserBizHandler, then the login screen.
            if (null != response && 1104 == response.result_code) {
                Toast.makeText(activity, "用户登录超时,请重新登录", Toast.LENGTH_SHORT).show();

                if (null == userHandler) {
                    userHandler = new UserBizHandler(activity);
                }
                userHandler.logoutHandle();
                activity.startActivity((new Intent(activity, LoginIndexActivity.class)));
            } else if (response != null) {
                // The message is looked up as a string resource named "error_" plus the code. If
                // that is empty the server's result_msg is used, and if that is also empty a
                // generic server-error text is used.
                String res = AppResource.getString(activity, "error_"
                        + response.result_code);
                Toast.makeText(activity, StringUtil.isEmpty(res) ? StringUtil.isEmpty(response.result_msg) ? "访问服务器异常" : response.result_msg : res, Toast.LENGTH_SHORT).show();
            }
            updateEmptyView();
        }
    }

    // 隐藏新消息提示，恢复自动滚动到底部
    void hideNewMessageHint() {
        if (newMessageText != null && listView != null) {
            // Turning auto-scroll back on means the next mergeNewComments jumps to the bottom and
            // does not count new messages.
            scrollToBottom = true;
            newMessageCount = 0;
            newMessageText.setVisibility(View.GONE);
        }
    }

    void requestNewComments() {
        // A request still in flight would drop this poll, so it is tried again later.
        if (requesting && refreshHandler != null) {
            refreshHandler.postDelayed(refreshTask, 5000L);
            return;
        }
        // Page 1 anchored at the newest id seen; requestComments ignores the call if another
        // request started meanwhile.
        requestComments(1, maxCommentId, "start_id");
    }

    // 显示广告滚动文本
    void showAdverts(List<MatchLiaoqiuAdvResponse.QryAdverts.QryAdvertsData> adverts) {
        // Callers must pass at least one advert, because contents[0] is read below to show the
        // first text at once.
        advLayout.setVisibility(View.VISIBLE);
        String[] contents = new String[adverts.size()];
        Iterator<MatchLiaoqiuAdvResponse.QryAdverts.QryAdvertsData> iterator = adverts.iterator();
        int i = 0;
        while (iterator.hasNext()) {
            contents[i] = iterator.next().adv_content;
            i++;
        }
        advScrollText.setTexts(contents);
        advScrollText.setText(contents[0]);
    }

    void showShareDialog() {
        if (activity != null && !activity.isFinishing()) {
            // The dialog is created lazily if initViews has not built it, and its type is reset
            // before each show.
            if (shareDialog == null) {
                shareDialog = new BindToastDialog(activity, BindToastDialog.SelectorType.SHARELIAOQIU);
            }
            shareDialog.setType(BindToastDialog.SelectorType.SHARELIAOQIU);
            shareDialog.show();
        }
    }

    // 晒单、推荐分享后5分钟内不可再次分享，显示倒计时
    void updateShareTimers() {
        // Each cooldown is five minutes from a cached share time in milliseconds, keyed by match
        // id. Example: shared 70 s ago gives elapsed 70, remaining 230 s, so the timer shows 3 min
        // 50 s. A missing cache value leaves the time at 0, the difference is huge, and no
        // countdown starts. A non-empty cache value must be a decimal number for parseLong.
        long now = System.currentTimeMillis();
        long shaidanTime = 0;
        long recommendTime = 0;
        String shaidanCache = Config.getConfigCache(false, "dingdan" + matchId);
        String recommendCache = Config.getConfigCache(false, "recom" + matchId);
        Log.i(logTag, "share_dingdan_time" + shaidanCache);
        if (!StringUtil.isEmpty(shaidanCache)) {
            shaidanTime = Long.parseLong(shaidanCache);
        }
        if (!StringUtil.isEmpty(recommendCache)) {
            recommendTime = Long.parseLong(recommendCache);
        }
        if ((now - shaidanTime) / 1000L <= 300L) {
            long elapsed = (now - shaidanTime) / 1000L;
            long minutes = (300L - elapsed) / 60L;
            long seconds = (300L - elapsed) % 60L;
            // While counting down, the share button stays disabled; the finish listeners set in
            // initViews run when the timer ends.
            shaidanTimer.setCountdown(minutes, seconds);
            shaidanTimer.setSelected(false);
            shaidanImage.setEnabled(false);
            // Checking isRunning keeps repeated calls from restarting a timer that is already
            // counting.
            if (!shaidanTimer.isRunning) {
                shaidanTimer.start();
            }
        }
        if ((now - recommendTime) / 1000L <= 300L) {
            long elapsed = (now - recommendTime) / 1000L;
            long minutes = (300L - elapsed) / 60L;
            long seconds = (300L - elapsed) % 60L;
            recommendTimer.setCountdown(minutes, seconds);
            recommendImage.setEnabled(false);
            recommendTimer.setSelected(false);
            if (!recommendTimer.isRunning) {
                recommendTimer.start();
            }
        }
    }

    @Override
    public final void initViews() {
        // matchId must be read first, because the request and share code below uses it.
        readArguments();
        inputEdit = (EditText) findView(R.id
                .editor);
        sendButton = (Button) findView(R.id
                .send_button);
        filterText = (TextView) findView(R.id
                .filter_text);
        clearImage = (ImageView) findView(R.id
                .clear_button);
        expandButton = (ImageButton) findView(R.id.expand_button);
        collapseButton = (ImageButton) findView(R.id.hide_button);
        atHintText = (TextView) findView(R.id
                .at_hint);
        newMessageText = (TextView) findView(R.id
                .new_message);

        panelLayout = (RelativeLayout) findView(R.id.input_panel);
        panelBottom = (LinearLayout) findView(R.id.panel_bottom);
        emptyLayout = (RelativeLayout) findView(R.id.list_empty_layout);
        emptyText = (TextView) findView(R.id.empty_message_text);
        faceLayout = (FaceRelativeLayout) findView(R.id.face_relativelayout);
        findView(R.id.share_dingdan_ll);
        shareLayout = (LinearLayout) findView(R.id.share_layout);
        shaidanImage = (ImageView) findView(R.id.shaidan_image);
        recommendImage = (ImageView) findView(R.id.recommend_image);
        // Both share buttons start disabled and are only enabled later by code outside this
        // method.
        shaidanImage.setEnabled(false);
        recommendImage.setEnabled(false);// 默认为不能请求服务器，获取到数据才可以

        shaidanTimer = (TimerTextView) findView(R.id
                .shaidan_timer);
        recommendTimer = (TimerTextView) findView(R.id
                .recommend_timer);
        shaidanTimer.setSelected(false);
        shaidanTimer.setType("shaidan");
        recommendTimer.setSelected(false);
        recommendTimer.setType("tuijian");
        listContainer = (LinearLayout) findView(R.id
                .list_container);

        advLayout = (RelativeLayout) findView(R.id.adv_layout);
        advCloseImage = (ImageView) findView(R.id.adv_close_image);
        advScrollText = (AutoScrollTextView) findView(R.id.adv_scroll_text);
        advScrollText.setColor(activity.getResources().getColor(R.color.gray_666));
        inputEdit.setOnFocusChangeListener(this);
        // The watcher caps input by byte-style length and toggles the send and clear buttons as
        // text changes.
        inputEdit.addTextChangedListener(
                new CharLimitWatcher(inputEdit, 2000));
        listView = (PullToRefreshListView) findView(R.id
                .list);

        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.getFooterLayout().setLoadingDrawable(activity.getResources()
                .getDrawable(R.drawable.ic_load_image));
        listView.setOnRefreshListener(this);
        commentAdapter = new MatchCommentAdapter(activity);
        commentAdapter.setInputBox(inputEdit);
        listView.setAdapter(commentAdapter);
        listView.getRefreshableView().setFocusable(false);
        // The dialog is built eagerly here; showShareDialog reuses this instance.
        shareDialog = new BindToastDialog(activity, BindToastDialog.SelectorType.SHARELIAOQIU);
        sendButton.setOnClickListener(this);
        filterText.setOnClickListener(this);
        advCloseImage.setOnClickListener(this);
        atHintText.setOnClickListener(this);
        newMessageText.setOnClickListener(this);
        shaidanImage.setOnClickListener(this);
        recommendImage.setOnClickListener(this);

        listView.onStateChangedListener = new RefreshStateListener(this);

        // 聊天列表消息滚动  监听操作
        listView.setOnScrollListener(
                new CommentScrollListener(this));
        // 列表触屏时，软键盘消失
        listView.getRefreshableView().setOnTouchListener(new FragmentTouchListener(this));

        shareDialog.setListener(new AbolishBindCallback(this));
        filterMenu = new StringListPopupWindow(activity, filterLabels, new ListSelectionCallback(this),
                        0);
        shaidanTimer.setFinishListener(new BuyButtonTimerCallback(this));
        recommendTimer.setFinishListener(new ExpertButtonTimerCallback(this));

        faceLayout.setListener(
                new FaceLayoutCallback(this));
        inputEdit.setOnKeyListener(new BackspaceKeyListener(this));
        commentAdapter.shareListener = new OrderDetailsCallback(this);
        PullLoadingLayout loadingLayout = listView.getLoadingLayoutProxy(true, false);
        loadingLayout
                .setPullLabel("下拉加载历史消息...");
        loadingLayout
                .setRefreshingLabel("正在加载，请稍后");
        loadingLayout
                .setReleaseLabel("放开已加载历史消息...");
        // The send button stays disabled until CharLimitWatcher.afterTextChanged sees non-empty
        // text.
        sendButton.setEnabled(false);
        tipDialog = new LoadingDialog3(activity);
        // The handler must exist before onResume, which posts refreshTask on it without a null
        // check.
        refreshHandler = new Handler();
        // 注册登录成功广播事件
        loginReceiver = AndroidUtil.registerReceiver(activity,
                "com.velsaren.qandroid.login.success", new LoginBroadcastCallback(this));
        // 解析分享内容
        String itemId = getActivity().getIntent().getStringExtra("itemId");
        // A host started with an itemId extra shares that item right away, with isPassedByOutSide
        // set to true.
        if (!StringUtil.isEmpty(itemId)) {
            submitShare(itemId, false, true);
        }
    }

    public final void setListHeight(int listHeight) {
        // Does nothing before the views exist or when the container has no layout params yet.
        if (listContainer != null) {
            ViewGroup.LayoutParams params = listContainer.getLayoutParams();
            if (params != null) {
                params.height = listHeight;
                listContainer.setLayoutParams(params);
            }
        }
    }

    public final void readArguments() {
        // 从activity获取参数
        matchId = getActivity().getIntent().getStringExtra("match_id");
    }

    final void loadChatOrders() {
        // Order data is only requested when an access token exists; logged-out users send nothing.
        if (!StringUtil.isEmpty(Config.getAccessToken())) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("match_id", matchId);
            params.put("access_token", Config.getAccessToken());
            OkHttpClientManager.getAsyn("/forum/api/order/qry_chat_orders", params, new QueryChatOrderCallback(this),
                    QryChatOrderResponse.class);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Removing first ensures at most one pending poll, even when onResume follows a
        // requestComments that already scheduled one.
        refreshHandler.removeCallbacks(refreshTask);
        refreshHandler.postDelayed(refreshTask, 5000L);

        if (advScrollText != null) {
            advScrollText.start();
        }
    }

    @Override
    public final void onVisible() {
        super.onVisible();
        loadChatOrders();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.match_liaoqiu_frag1;
    }

    /**
     * 历史消息上拉加载
     */
    private void prependComments(List<MatchComments> comments) {
        // Inserting each element at index 0 reverses the newest-first batch. Example: with
        // allComments [31,32] and batch [30,29,28], the list becomes [28,29,30,31,32].
        // classifyComment with atTop=true keeps the filtered lists in the same order.
        for (int i = 0; i < comments.size(); i++) {
            allComments.add(0, comments.get(i));
            classifyComment(comments, i, true);
        }
        refreshAdapter();
        // Position comments.size() is the row that was first before the insert, so the visible
        // content stays in place.
        listView.getRefreshableView().setSelection(comments.size());
    }

    private void mergeNewComments(List<String> blIds, List<MatchComments> comments) {
        listView.getRefreshableView().setFocusable(false);
        // An empty poll can still carry ids to remove, so only the removal runs then.
        if (comments == null || comments.size() == 0) {
            if (null != blIds && blIds.size() != 0) {
                // 过滤
                filterBlockedComments(blIds);
                refreshAdapter();
            }
            return;
        }
        try {
            // Snapshot of the newest id before appending, used to drop anything already shown.
            long latestCommentId = allComments.size() != 0 ? allComments.get(
                    allComments.size() - 1).comment_id : 0;
            // 因为是新增的评论，所以从后往前追加
            int newCount = 0;
            // Walks the newest-first batch from its end, so comments are appended oldest first.
            // Example: with allComments ending at 50 and batch [53,52,50], id 50 is skipped, then
            // 52 and 53 are appended and newCount becomes 2.
            for (int i = comments.size() - 1; i >= 0; i--) {
                // 只追加比现有最新评论更新的评论
                if (latestCommentId < comments.get(i).comment_id) {
                    newCount++;
                    allComments.add(comments.get(i));
                    classifyComment(comments, i, false);

                    // Only chat text that mentions the user and was written by someone else counts
                    // toward the @ hint.
                    if ((0 == comments.get(i).content_type) && (1 == comments.get(i).is_at) && (1 != comments.get(i)
                            .is_self)) {
                        atCount++;
                        // The counter is cleared when no @ comments are stored or the count
                        // exceeds them. It is also cleared while the @ filter is showing, since
                        // those comments are already in view.
                        if (atCount == 0 || atComments == null || atComments.size() == 0 || atCount > atComments.size()) {
                            atCount = 0;
                        } else if (filterType == filterTypes[1]) {
                            atCount = 0;
                        } else {
                            atHintText.setVisibility(View.VISIBLE);
                            if (atCount == 1) {
                                // atComments also holds the user's own mentions, so this looks
                                // back for the latest one written by someone else to name in the
                                // hint.
                                for (int j = atComments.size() - 1; j >= 0; j--) {
                                    if (atComments.get(j).is_self != 1) {

                                        atHintText.setText(atComments.get(j).nickname + "在聊天区@我");
                                        break;
                                    }
                                }
                            } else {
                                atHintText.setText("有" + atCount + "条@信息");
                            }
                        }
                    }
                }
            }

            newMessageCount += newCount;
            // maxCommentId takes the largest id in the whole batch, including comments skipped
            // above.
            for (int i = 0; i < comments.size(); i++) {
                if (comments.get(i).comment_id > maxCommentId) {
                    maxCommentId = comments.get(i).comment_id;
                }
            }
            // 过滤
            filterBlockedComments(blIds);
            refreshAdapter();

            // forceScroll jumps to the bottom even when the user has scrolled away.
            if (scrollToBottom || forceScroll) {
                listView.getRefreshableView().setSelection(
                        listView.getRefreshableView().getCount() - 1);
            }
            // When the list auto-scrolls, new messages are visible, so the counter is dropped and
            // no hint shows.
            if (newMessageCount <= 0 || scrollToBottom || forceScroll) {
                newMessageCount = 0;
            } else {
                if (newMessageText.getVisibility() != View.VISIBLE) {
                    newMessageText.setVisibility(View.VISIBLE);
                }
                newMessageText.setText(newMessageCount + "条新消息");
            }
        } catch (Exception e) {
            Log.i("MatchBroadcastFragment1", "回调成功,更新评论方法异常" + e.getMessage());
        }
    }

    /**
     * 过滤
     */
    private void filterBlockedComments(List<String> blIds) {
        // Blocked ids are removed from the master, @ and chat lists; the tips list is not passed
        // here.
        removeMatchingComments(allComments, blIds);
        removeMatchingComments(atComments, blIds);
        removeMatchingComments(chatComments, blIds);
    }

    private void removeMatchingComments(List<MatchComments> comments, List<String> ids) {
        if (comments != null && comments.size() != 0 && ids != null
                && ids.size() != 0 && removedComments != null) {
            removedComments.clear();
            for (int i = comments.size() - 1; i >= 0; i--) {
                // Ids arrive as strings, so each comment_id is compared by its decimal text form.
                // Comments with a null id are never matched.
                for (int j = 0; j < ids.size() && comments.get(i).comment_id != null; j++) {
                    String id = String.valueOf(comments.get(i).comment_id);
                    if (!StringUtil.isEmpty(id) && ids.get(j).equals(id)) {
                        removedComments.add(comments.get(i));
                        break;
                    }
                }
            }
            try {
                // removeAll drops every element equal to a collected match.
                if (comments.size() >= removedComments.size()) {
                    comments.removeAll(removedComments);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 替换评论  第一次，下拉刷新的时候使用到
     */
    private void replaceComments(List<MatchComments> comments) {

        // An empty batch leaves the current lists untouched rather than clearing the screen.
        if (comments.size() != 0) {
            allComments.clear();
            systemComments.clear();
            atComments.clear();
            chatComments.clear();
            for (int i = 0; i < comments.size(); i++) {
                // maxCommentId keeps the larger of its current value and the batch ids. onRefresh
                // resets it to 0 first, while loadData does not.
                if (comments.get(i).comment_id > maxCommentId) {
                    maxCommentId = comments.get(i).comment_id;
                }
            }
            minCommentId = comments.get(comments.size() - 1).comment_id;
            // A batch whose newest and oldest ids match, such as a single comment with id 42, sets
            // pageIndex to 0, so loadMore reports no history.
            if (maxCommentId == minCommentId) {
                pageIndex = 0;
            }
            // Reverse iteration turns the newest-first batch into the ascending order allComments
            // keeps.
            for (int i = comments.size() - 1; i >= 0; i--) {
                classifyComment(comments, i, false);
                allComments.add(comments.get(i));
            }
            refreshAdapter();
            listView.getRefreshableView().setSelection(
                    (listView.getRefreshableView().getCount() - 1));
        }

    }

    private void classifyComment(List<MatchComments> comments, int index, boolean atTop) {
        // comment_type 1 goes to the tips list; other comments are chat only if content_type is 0,
        // and only chat can be in the @ list. atTop puts the comment first in its lists (older
        // history), otherwise last.
        if (1 == comments.get(index).comment_type) {
            systemComments.add(atTop ? 0 : systemComments.size(), comments.get(index));
        } else if ((0 == comments.get(index).content_type)) {
            chatComments.add(atTop ? 0 : chatComments.size(), comments.get(index));
            if (1 == comments.get(index).is_at) {
                atComments.add(atTop ? 0 : atComments.size(), comments.get(index));
            }
        }
    }

    /**
     * Closes the emoji panel and its keyboard stand-in after a comment is sent, and clears the
     * count of emojis put in the sent text.
     */
    final void hideFacePanel() {
        faceLayout.findViewById(R.id.chat_emos).setVisibility(View.GONE);
        faceLayout.findViewById(R.id.emos_placeholder).setVisibility(View.GONE);
        faceLayout.findViewById(R.id.show_keyboard_button).setVisibility(View.GONE);
        faceLayout.findViewById(R.id.show_face_button).setVisibility(View.VISIBLE);
        faceLayout.clearSelectedEmojis();
    }

    /**
     * Maps filterType 0, 1 and 2 to all, @ and tips; any other value shows the chat list.
     */
    final void refreshAdapter() {
        if (filterType == 0) {
            commentAdapter.setComments(allComments);
        } else if (1 == filterType) {
            commentAdapter.setComments(atComments);
        } else if (2 == filterType) {
            commentAdapter.setComments(systemComments);
        } else {
            commentAdapter.setComments(chatComments);
        }
    }

    private void stopRefresh() {
        if (listView != null) {
            // Ends any pull animation and releases the request guard, so the next poll or pull can
            // run.
            listView.onRefreshComplete();
        }
        requesting = false;
    }

    /**
     * 直播界面：请求服务器返回错误
     */
    @Override
    protected final boolean onLoadError(Exception e) {
        stopRefresh();
        // Re-enabled because onClick disables the send button before sending a comment.
        sendButton.setEnabled(true);
        return true;
    }

    public final void loadMore() {
        // pageIndex 0 means the oldest page was reached, so a Fragment1RefreshRunnable is posted
        // instead of a request.
        if (pageIndex != 0) {
            requestComments(1, minCommentId, "end_id");
        } else {
            // 没有历史消息
            new Handler().post(new Fragment1RefreshRunnable(this));
        }
    }

    /**
     * Single path for comment queries. keyPrefix "end_id" marks a history load and any other key a
     * forward load. referenceId is sent under that key.
     */
    public final void requestComments(int newPageIndex, long referenceId, String keyPrefix) {
        // Calls made while a request is running are dropped, not queued; requestNewComments
        // retries its own dropped polls.
        if (requesting) {
            return;
        }
        requesting = true;
        // 是下拉加载更多消息
        if (keyPrefix.equals("end_id")) {
            loadingOlder = true;
        } else {
            loadingOlder = false;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        // Logged-out users query without a token.
        if (Config.getAccessToken() != null) {
            params.put("access_token", Config.getAccessToken());
        }
        params.put("page_index", newPageIndex);
        params.put("page_size", pageSize);
        params.put("obj_type", "3");
        params.put("obj_id", matchId);
        params.put("comment_type", -1);
        params.put("contain_share", 1);
        params.put(keyPrefix, referenceId);
        OkHttpClientManager.getAsyn(
                "/app-web/api/comment/qry_comments", params, callback, MatchLiaoQiuResponse.class);
        // Each request schedules the next poll five seconds later. The autoRefresh check means no
        // poll is rescheduled after onStop.
        if (refreshHandler != null && activity != null && refreshTask != null && autoRefresh) {
            refreshHandler.removeCallbacks(refreshTask);
            refreshHandler.postDelayed(refreshTask, 5000L);
        }
    }

    // Click Event
    @Override
    public void onClick(View v) {

        // Every path out of this method, including early returns, calls onClickEventExit to pair
        // this enter call.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.send_button:

                String text = inputEdit.getText().toString();
                // A user without an access token gets a prompt and the login screen; nothing is
                // sent.
                if (StringUtil.isEmpty(Config.getAccessToken())) {
                    if (tipDialog != null) {
                        tipDialog.setMessage("请先登录");
                        tipDialog.show();
                        activity.startActivity(new Intent(activity, LoginIndexActivity.class));
                    }
                    break;
                } else if (StringUtil.isEmpty(text)) {
                    if (tipDialog != null) {
                        tipDialog.setMessage("发送的消息不能为空");
                        tipDialog.show();
                    }
                    break;
                }
                if (text.length() > 0) {
                    // Disabled while the request runs. It is enabled again by onLoadError or when
                    // the user types.
                    sendButton.setEnabled(false);
                    sendComment(text);
                }
                break;
            case R.id.filter_text:
                if (null != filterMenu && null != filterText) {
                    // Any open input panel is closed before the filter menu drops down 10 px below
                    // its label.
                    hidePanel();
                    filterMenu.showAsDropDown(filterText, 0, 10);// 聊天内容显示按钮
                }
                NBSEventTraceEngine.onClickEventExit();
                return;
            case R.id.adv_close_image:
                advLayout.setVisibility(View.GONE);
                break;
            case R.id.shaidan_image:
                Intent buyIntent = new Intent(activity, WebActivity.class);
                buyIntent.putExtra("url", Config.getBetMinSignPage() + "?m_id=" + matchId);
                // Request code 3 is matched in onActivityResult, which shares the itemId the web
                // page returns.
                startActivityForResult(buyIntent, 3);
                break;
            case R.id.recommend_image:
                Intent expertIntent = new Intent(activity, MyCurrentRecommendActivity.class);
                expertIntent.putExtra("match_id", matchId);
                // onActivityResult matches the reply to this request by result code 2, not by this
                // request code.
                startActivityForResult(expertIntent, 1);
                break;
            case R.id.new_message:
                if (null == filterMenu) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // The new-message hint switches the view back to "all", jumps to the newest row
                // and clears the counter.
                filterText.setText(filterLabels[0]);
                filterType = filterTypes[0];
                filterMenu.setSelectedIndex(0);
                refreshAdapter();
                if (null != listView) {
                    listView.getRefreshableView()
                            .setSelection(
                                    listView.getRefreshableView().getCount() - 1);
                }
                updateEmptyView();
                newMessageCount = 0;
                newMessageText.setVisibility(View.GONE);
                break;
            case R.id.at_hint_text:
            case R.id.editor:
                break;
            case R.id.at_hint:
                if (null == filterMenu) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // The @ hint switches to the @ filter and clears the unread mention count.
                filterText.setText(filterLabels[1]);
                filterType = filterTypes[1];
                filterMenu.setSelectedIndex(1);
                refreshAdapter();
                updateEmptyView();
                atCount = 0;
                atHintText.setVisibility(View.GONE);
                break;

        }

        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 发送消息
     */
    private void sendComment(String content) {
        // The body is wrapped as {"add_comment": {...}}.
        Map<String, Object> addComments = new HashMap<>();
        addComments.put("access_token", Config.getAccessToken());
        addComments.put("obj_id", matchId);
        addComments.put("obj_type", "3");
        addComments.put("content", content);
        List<MatchComments> selectComments = commentAdapter.getSelectedComments();
        if (selectComments != null && selectComments.size() > 0) {
            String at_users = "";
            for (int i = 0; i < selectComments.size(); i++) {
                // A selected comment's user_no is added only if its mention marker, built from the
                // start string, "@", the nickname, a space and the end string, is still in the
                // text. Example: two selected users where only the first marker remains gives
                // tuser_code "u1", with no comma.
                if (content.contains(activity.getResources().getString(R.string.start_str) + "@" + selectComments.get(i).nickname
                        + " " + activity.getResources().getString(R.string.end_str))) {
                    if (StringUtil.isEmpty(at_users)) {
                        at_users = selectComments.get(i).user_no;
                    } else {
                        at_users = at_users + "," + selectComments.get(i).user_no;
                    }
                }
            }
            addComments.put("tuser_code", at_users);
            // tuser_code and content_type are sent only when the adapter holds selected comments.
            addComments.put("content_type", "0");
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("add_comment", addComments);

        SendCommentResultCallback ac = new SendCommentResultCallback(this);

        Gson gson = new Gson();
        // Both branches produce the JSON text of params with Gson.
        String jsonParams = !(gson instanceof Gson) ? gson.toJson(params) : NBSGsonInstrumentation.toJson(gson, params);
        OkHttpClientManager.postAsyn("/app-web/api/comment/add_comment", ac, MatchLiaoQiuResponse.class, jsonParams);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stops polling while paused; onResume schedules it again.
        refreshHandler.removeCallbacks(refreshTask);

        if (advScrollText != null) {
            advScrollText.stop();
        }
    }

    @Override
    public final void onDestroyView() {
        // Releases the receiver, the dialog and the pending poll before the views go away.
        if (loginReceiver != null) {
            AndroidUtil.unregisterReceiver(activity, loginReceiver);
        }
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }

        if (refreshHandler != null && refreshTask != null) {
            refreshHandler.removeCallbacks(refreshTask);
        }
        // Nulling the handler lets the null checks in requestComments and requestNewComments skip
        // scheduling after the view is destroyed.
        refreshHandler = null;
        super.onDestroyView();

    }

    // 下拉刷新
    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull during a running request ends the pull animation at once instead of queuing a
        // reload.
        if (requesting) {
            listView.onRefreshComplete();
            return;
        }
        // 重置第一页数据
        pageIndex = 1;
        // Resetting the anchor to 0 fetches the first page from the newest end. refreshing makes
        // onResponse replace all lists with it.
        maxCommentId = 0;
        refreshing = true;
        requestComments(pageIndex, maxCommentId, "start_id");
    }

    /**
     * 输入框第一次获取到焦点时通知所在的activity
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.getId() == R.id.editor) {
            // Only the first focus after each onStart scrolls the host's fixed header; the host
            // must be a MatchDetailFragmentActivity for the cast.
            if (hasFocus && focusCount == 0) {
                focusCount++;
                ((MatchDetailFragmentActivity) getActivity()).scrollToFixedHeader();
            }
            this.inputEdit.setSelected(hasFocus);
        }
    }

    final void updateEmptyView() {

        if (emptyLayout != null && emptyText != null && listView != null
                && commentAdapter != null && activity != null && !activity.isFinishing()) {
            // The empty check uses the adapter's count, so an empty filtered list shows the
            // placeholder even when other lists hold comments.
            if (commentAdapter.getCount() == 0) {//判断是否有数据
                emptyLayout.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params = null;
                emptyText.setText("本场暂无讨论，快抢沙发吧");

                params = (RelativeLayout.LayoutParams) emptyLayout.getLayoutParams();
                // The placeholder fills the screen height minus 330 dp.
                params.height = screenHeight
                        - AndroidUtil.dp2px(activity, 330);
                emptyLayout.setLayoutParams(params);
                listView.getRefreshableView().setFocusable(false);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
        }
    }

    public static boolean isShareEnabled() {
        return false;
    }

    public static boolean isInputLocked() {
        return false;
    }

    public final void hidePanel() {
        // Collapses both panel parts and swaps the collapse button for the expand button.
        if (panelLayout != null && panelBottom != null) {
            panelLayout.setVisibility(View.GONE);
            panelBottom.setVisibility(View.GONE);
            collapseButton.setVisibility(View.GONE);
            expandButton.setVisibility(View.VISIBLE);
        }
    }

    public final boolean isPanelVisible() {
        // The panel counts as visible if either of its two parts is shown.
        return panelLayout != null && panelBottom != null &&
                (panelLayout.getVisibility() == View.VISIBLE || panelBottom.getVisibility() == View.VISIBLE);
    }

    @Override
    public final void loadData() {
        active = false;
        // With refreshing set, the first response replaces the lists, and the same call also
        // schedules polling.
        refreshing = true;
        requestComments(1, maxCommentId, "start_id");
        Map<String, Object> params = new HashMap<String, Object>();
        // The advert query is independent of the comment request and goes to AdvertCallback2.
        params.put("adv_cd", "ADV_MDETAIL");
        OkHttpClientManager.getAsyn("/app-web/api/advert/qry_adverts",
                params, new AdvertCallback2(this), MatchLiaoqiuAdvResponse.class);
    }

    @Override
    public final void onStop() {
        if (refreshHandler != null && refreshTask != null) {
            // 停止轮询
            refreshHandler.removeCallbacks(refreshTask);
        }
        // Clearing autoRefresh stops requestComments from rescheduling polls while the fragment is
        // stopped.
        autoRefresh = false;
        super.onStop();
    }

    @Override
    public final void onStart() {
        focusCount = 0;// 重置焦点计数
        // A non-null list state means initViews has run, so polling starts immediately instead of
        // after the five-second delay.
        if (refreshHandler != null && refreshTask != null && listView != null
                && listView.getState() != null) {
            autoRefresh = true;//自动刷新
            refreshHandler.removeCallbacks(refreshTask);
            refreshHandler.post(refreshTask);
        }
        super.onStart();
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onActivityResult(int requestCode,
                                       int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 carries the chosen recommendations as a serialized list under "data".
        if (resultCode == 2 && data != null) {
            List<QryChatRecomsResponse.QryChatRecoms.QryChatRecomsData> datas =
                    (List<QryChatRecomsResponse.QryChatRecoms.QryChatRecomsData>) data
                    .getSerializableExtra("data");
            if (datas != null && datas.size() != 0) {
                String ids = "";
                // Ids are joined with commas; for example, recom_ids "7" and "9" become "7,9".
                for (int i = 0; i < datas.size(); i++) {
                    if (StringUtil.isEmpty(ids)) {
                        ids = datas.get(i).recom_id;
                    } else {
                        ids = ids + "," + datas.get(i).recom_id;
                    }
                }
                submitShare(ids, true, false);
            }
        } else if (requestCode == 3 && data != null) {
            // The web page's itemId is shared as a single item.
            submitShare(data.getStringExtra("itemId"), false, false);
        }
    }

    public final void submitShare(String ids, boolean hasMultiIds,
                                  boolean isPassedByOutSide) {
        // Empty ids send nothing. share_type "1" marks a comma-joined list of recommendations, and
        // "0" marks a single item.
        if (!StringUtil.isEmpty(ids)) {
            Map<String, Object> shareMap = new HashMap<String, Object>();
            shareMap.put("access_token", Config.getAccessToken());
            shareMap.put("obj_id", ids);
            shareMap.put("match_id", matchId);
            if (hasMultiIds) {
                shareMap.put("share_type", "1");
            } else {
                shareMap.put("share_type", "0");
            }
            // The logged copy leaves out the access token; the map that is sent keeps it.
            Map<String, Object> logMap = new HashMap<String, Object>(shareMap);
            logMap.remove("access_token");
            Log.e(logTag, logMap.toString());
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("add_share", shareMap);

            ShareCallback ac = new ShareCallback(this, hasMultiIds, isPassedByOutSide);
            Gson gson = new Gson();
            String jsonParams = !(gson instanceof Gson) ? gson.toJson(params) : NBSGsonInstrumentation.toJson(gson, params);
            OkHttpClientManager.postAsyn("/app-web/api/comment/add_share", ac, MatchLiaoQiuResponse.class, jsonParams);
        }
    }

    public final void onScrollStateChanged(int scrollState) {
    }

    /**
     * 限制聊天输入字数 CharLimitWatcher
     *
     */
    final class CharLimitWatcher implements TextWatcher {
        /**
         * Caps input length with ASCII characters counting 1 and all others 2, and toggles the
         * send and clear buttons as text changes.
         */
        private EditText editText;
        private int maxLength;
        private MatchLiaoQiuFragment1 outer = MatchLiaoQiuFragment1.this;
        private boolean firstChange = true;

        public CharLimitWatcher(EditText view, int max) {
            this.editText = view;
            // The limit is fixed at 2000 here.
            this.maxLength = 2000;
        }

        // 按字节长度计算，不是字符长度
        @Override
        public final void onTextChanged(CharSequence s, int start,
                                        int before, int count) {
            int maxLength = this.maxLength;
            try {
                Editable editable = editText.getText();
                char[] c = editable.toString().toCharArray();

                // On the first change only, the cursor is moved to the end of the text.
                if (firstChange) {
                    editText.setSelection(s.length());
                    firstChange = false;
                }

                int totalLen = 0;// 统计字节个数
                for (int i = 0; i < c.length; i++) {
                    // 当汉字存储时候,字符长度会小于字节长度
                    if ((char) (byte) c[i] != c[i]) {
                        totalLen += 2;
                    } else {
                        totalLen++;
                    }
                    // On overflow the text is cut before the character that crossed the limit.
                    // Example: 1999 ASCII chars followed by one CJK char reach 2001 at index 1999,
                    // so 1999 chars are kept.
                    if (totalLen > maxLength) {
                        int selEndIndex = Selection.getSelectionEnd(editable);
                        String text = editable.toString();
                        // 新字符串
                        String newStr = text.substring(0, i);
                        // setText fires this watcher again, but the shortened text is within the
                        // limit, so no further cut happens.
                        editText.setText(newStr);
                        editable = editText.getText();

                        // 新字符串的长度
                        int newLen = editable.length();
                        // 旧光标位置超过字符串长度
                        if (selEndIndex > newLen) {
                            selEndIndex = editable.length();
                        }
                        Selection.setSelection(editable, selEndIndex);
                        Toast.makeText(outer.activity, "您的输入已达到最大限制数",
                                Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
            } catch (Exception e) {
                Log.e("DataEditActivity",
                        "输入签名和昵称异常" + e + e.getMessage());
            }
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start,
                                            int count, int after) {

        }

        @Override
        public final void afterTextChanged(Editable s) {
            if (s != null && outer.clearImage != null
                    && outer.sendButton != null) {
                // Empty text hides send and shows clear. Any text enables and shows send and hides
                // clear.
                if (StringUtil.isEmpty(s.toString())) {
                    outer.sendButton.setVisibility(View.GONE);
                    outer.clearImage.setVisibility(View.VISIBLE);
                } else {
                    outer.sendButton.setEnabled(true);
                    outer.sendButton.setVisibility(View.VISIBLE);
                    outer.clearImage.setVisibility(View.GONE);
                }

            }
        }

    }
}
