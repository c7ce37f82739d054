/*
 * Shows the messages of one category, chosen by the "group_type" extra, in a swipe list with
 * pull-to-refresh and load-more. Pages of 10 are posted to the message query endpoint, and
 * QueryMsgCallback receives the reply. initView must run before initData, because loadMessages
 * relies on mContent, which initView sets. Tapping a row picks a target screen from the row's
 * msg_type, sending the user to login first when there is no access token. A swipe delete removes
 * one message by msg_id, and the header delete icon opens a dialog for clearing the whole
 * category. The static helpers act on the given activity's refresh indicator, empty view, adapter,
 * dialog and saved read times.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.EquipmentRequest;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.Datas;
import com.velsaren.qandroid.io.http.response.DeleteMsgResponse;
import com.velsaren.qandroid.io.http.response.MessageResponse;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.ui.activity.MainActivity;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.ui.adapter.MessageAdapter;
import com.velsaren.qandroid.ui.fragment.circle.BloggerPageActivity;
import com.velsaren.qandroid.ui.fragment.circle.BloggerRecommendInfoActivity;
import com.velsaren.qandroid.ui.fragment.match.MatchDetailFragmentActivity;
import com.velsaren.qandroid.ui.fragment.recommend.YetServiceActivity;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.BindToastDialog;
import com.velsaren.widget.SwipeListView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息列表Activity（分类下的每条消息列表）
 */
@NBSInstrumented
public class MessageClassifyActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener
        , AdapterView.OnItemClickListener, MessageListAdapter.MessageItemClickListener, SwipeListView.OnLoadMoreListener
        , TraceFieldInterface
{

    /**
     * Binds the views and wires this activity as the listener for refresh, load-more, row clicks,
     * swipe-menu deletes and header buttons. The adapter's item width comes from the list's
     * swipe-menu width, so the list must be found before the adapter is built.
     */
    @Override
    public void initView() {
        mContent = this;
        titleView = (TextView) findViewById(R.id.title);
        rightButtonText = (TextView) findViewById(R.id.btn_right);
        deleteButton = (ImageView) findViewById(R.id.iv_recommend_del);
        backButton = (ImageButton) findViewById(R.id.btn_left);
        listView = (SwipeListView) findViewById(R.id.lv_msglist);
        emptyLayout = (RelativeLayout) findViewById(R.id.msg_empty);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_orange_light);
        adapter = new MessageAdapter(mContent);
        adapter.setItemWidth(listView.getMenuWidth());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setLoadMoreListener(this);
        adapter.setListener(this);
        backButton.setOnClickListener(this);
        rightButtonText.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        // Uses the "group_name" extra as the title, falling back to the fixed "消息" when it is
        // missing or empty.
        if (!StringUtil.isEmpty(getIntent().getStringExtra("group_name"))) {
            titleView.setText(getIntent().getStringExtra("group_name"));
        } else {
            titleView.setText("消息");
        }
        // Reloads the list after a login broadcast; the receiver is kept so onDestroy can
        // unregister it.
        loginReceiver = AndroidUtil.registerReceiver(mContent, "com.velsaren.qandroid.login.success",
                new RefreshReceiver(this));
    }

    /**
     * groupType is read here before the first request, so loadMessages sends the right category;
     * -1 is used when the extra is absent.
     */
    @Override
    public void initData() {
        groupType = getIntent().getIntExtra("group_type", -1);
        if (listView != null) {
            listView.setEmptyView(getEmptyView1(""));
        }
        isFirstPage = true;
        loadMessages(1);
    }

    @Override
    public void onSuccess(HttpAction action, JSON result) {
    }

    /**
     * Builds the query parameters, including device code, platform name, page number, fixed page
     * size 10 and category, then posts them asynchronously. The reply goes to QueryMsgCallback
     * rather than onSuccess. The token is sent only when one is stored, so guests can still query.
     */
    final void loadMessages(int pageIndex) {
        Map<String,Object> params = new HashMap<String,Object>();
        if(!StringUtil.isEmpty(Config.getAccessToken())) {
            params.put("access_token", Config.getAccessToken());
        }
        params.put("d_t", EquipmentRequest.getDeviceCode(mContent));
        params.put("s_m", "Android");
        params.put("page_index", ""+pageIndex);
        params.put("page_size", "10");
        params.put("group_type", groupType);
        OkHttpClientManager.postAsyn(mContent, "/app-web/api/msg/qry_msgs", new QueryMsgCallback(this), MessageResponse.class, params);
    }

    @Override
    public Integer getLayout() {
        return R.layout.a_recommend_history_chart;
    }

    /**
     * Hides the load-more footer, if the list exists, to end the loading state.
     */
    final void stopLoading() {
        if (listView != null) {
            listView.hideFooter();
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The left and right header buttons both close the screen, and the delete icon opens the
        // clear-category dialog.
        switch (v.getId()) {
            case R.id.btn_left:
            case R.id.btn_right:
                this.finish();
                break;
            case R.id.iv_recommend_del:
                // The dialog is built once and reused. Each open resets its loading state and gets
                // a fresh AbolishBindCallback listener.
                if (deleteDialog == null) {
                    deleteDialog = new BindToastDialog(mContent, BindToastDialog.SelectorType.DELMSG);
                }
                updateDeleteDialog(false);
                deleteDialog.setTitleText(mContent.getResources().getString(R.string.delete_message));
                deleteDialog.setListener(new AbolishBindCallback(this));
                deleteDialog.show();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * With dismiss=true, showLoading() runs only while the dialog is showing. With false, hideLoading()
     * resets the dialog. Both do nothing once the activity is finishing.
     */
    private void updateDeleteDialog(boolean dismiss) {
        if (dismiss) {
            if (deleteDialog != null && deleteDialog.isShowing() && mContent != null && !mContent.isFinishing()) {
                deleteDialog.showLoading();
            }
        } else {
            if (deleteDialog != null && mContent != null && !mContent.isFinishing()) {
                deleteDialog.hideLoading();
            }
        }

    }

    /**
     * Opens the screen for the tapped message. Row positions include list headers, so they are
     * shifted to adapter positions. Taps are ignored while a swipe menu is open or when the
     * position is out of range. Any exception is logged and swallowed, and the finally block
     * closes the trace event on every path.
     */
    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        try {
            // Without an access token the login screen opens for a result, and onActivityResult
            // then reloads page 1.
            if(StringUtil.isEmpty(Config.getAccessToken())){
                Intent intent = new Intent(mContent,LoginIndexActivity.class);
                MessageClassifyActivity.this.startActivityForResult(intent,requestCode);
                return;
            }
            position = position - listView.getHeaderViewsCount();
            if(listView == null || listView.isItemOpen()){
                return;
            }
            if( position < 0 || position >= this.adapter.getCount()){
                return;
            }
            if(messages == null || messages.size() == 0)
                return;
            // Type 0 needs msg_evt equal to "URL" and a non-empty url; type 1 needs a url. A row
            // that fails these checks does nothing.
            if(messages.get(position).msg_type == 0) {
                if(StringUtil.isEmpty(messages.get(position).msg_evt) || !"URL".equals(messages.get(position).msg_evt) || StringUtil.isEmpty(messages.get(position).url))
                    return;
            }else{
                if(1 == messages.get(position).msg_type && StringUtil.isEmpty(messages.get(position).url)){
                    return;
                }
            }

            Intent intent = null;

            // Types 0 and 7 open WebActivity with the row url, and type 6 opens the betting-record
            // page. These three need no obj_id.
            if(messages.get(position).msg_type == 0) {//URL跳转
                intent = new Intent(MessageClassifyActivity.this, WebActivity.class);
                intent.putExtra("url", messages.get(position).url);
                startActivity(intent);
                return;
            }else if(6 == messages.get(position).msg_type) {//投注信息
                intent = new Intent(MessageClassifyActivity.this, CircleDetailsWebViewActivity.class);
                intent.putExtra("game","bettingRecord");
                startActivity(intent);
                return;
            }

            if(7 == messages.get(position).msg_type){
                if(StringUtil.isEmpty(messages.get(position).url)) {
                    return;
                }
                intent = new Intent(MessageClassifyActivity.this, WebActivity.class);
                intent.putExtra("url", messages.get(position).url);
                startActivity(intent);
                return;
            }

            // Every remaining type needs evt_param.obj_id. For example, a type 5 row with obj_id
            // "123" opens match detail with match_id "123".
            if(messages.get(position).evt_param == null || StringUtil.isEmpty(messages.get(position).evt_param.obj_id))
                return;

            String obj_id = messages.get(position).evt_param.obj_id;

            if (1 == messages.get(position).msg_type) {
                intent = new Intent(MessageClassifyActivity.this, CommonWebViewActivity.class);
                intent.putExtra("data_id", obj_id);
                intent.putExtra("detailurl", messages.get(position).url);
            } else if (2 == messages.get(position).msg_type) {
                intent = new Intent(MessageClassifyActivity.this, CommonWebViewActivity.class);
                intent.putExtra("isNote", true);
                intent.putExtra("note_id", obj_id);
            } else if(4 == messages.get(position).msg_type){
                // Type 4 passes the token along with srv_id, and without a token it opens login
                // instead.
                if(!StringUtil.isEmpty(Config.getAccessToken())) {
                    intent = new Intent(MessageClassifyActivity.this, YetServiceActivity.class);
                    intent.putExtra("srv_id", obj_id);
                    intent.putExtra("access_token",Config.getAccessToken());
                }else{
                    mContent.startActivity(new Intent(mContent, LoginIndexActivity.class));
                    return;
                }
            }else if(5 == messages.get(position).msg_type){
                intent = new Intent(MessageClassifyActivity.this, MatchDetailFragmentActivity.class );
                intent.putExtra("match_id",obj_id);
            }else if(8 == messages.get(position).msg_type){
                intent = new Intent(MessageClassifyActivity.this,BloggerRecommendInfoActivity.class);
                intent.putExtra("recom_id",obj_id);
            }else if(9 == messages.get(position).msg_type){
                intent = new Intent(MessageClassifyActivity.this,BloggerPageActivity.class);
                intent.putExtra("user_no",obj_id);
            }else if (10 == messages.get(position).msg_type){
                intent = new Intent(MessageClassifyActivity.this,MatchDetailFragmentActivity.class);
                intent.putExtra("match_id",obj_id);
            }
            // Types without a branch, such as 3, leave intent null, so nothing starts.
            if(intent != null){
                startActivity(intent);
            }

        }catch (Exception ex){
            Log.i("MessageActivity", "跳转出错" + ex.getMessage());
        }finally {
            NBSEventTraceEngine.onItemClickExit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads page 1 only for the login request code and when a result intent came back.
        if(this.requestCode == requestCode && data != null) {
            isFirstPage = true;
            loadMessages(1);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // When MainActivity.isApp is false, it launches one of two packages, picked by
        // AppConstant.isInfo, before closing.
        if(!MainActivity.isApp) {
            if (AppConstant.isInfo) {
                AndroidUtil.startAppsByPackageName(getApplicationContext(), "com.velsaren.info");
            } else {
                AndroidUtil.startAppsByPackageName(getApplicationContext(), "com.velsaren.qandroid");
            }
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the login receiver registered in initView.
        if(loginReceiver != null){
            AndroidUtil.unregisterReceiver(mContent, loginReceiver);
        }
        super.onDestroy();

    }

    private BroadcastReceiver loginReceiver;


    /**
     * 列表下拉刷新
     */
    @Override
    public final void onRefresh() {
        // A pull always restarts from page 1 and marks the result as a first page.
        isFirstPage = true;
        loadMessages(1);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public final void onLoadMore() {
        // A pageIndex of 0 means no page to fetch, so the footer is hidden and no request is sent.
        // Otherwise the page stored in pageIndex is requested as a follow-on page.
        if (this.pageIndex == 0){
            this.stopLoading();
            listView.setFooterLoading(false);
        }else{
            listView.setFooterLoading(true);
            isFirstPage = false;
            loadMessages(pageIndex);
        }
    }

    /**
     * 单击列表删除按钮事件
     */
    @Override
    public final void onItemClick(int position) {
        // Bounds-checks against messages, the list the adapter was given, before reading msg_id.
        if (position < 0 || position >= this.messages.size()) {
            return;
        }
        String msgId = this.messages.get(position).msg_id;
        // Sends a single-message delete with msg_id and groupType. DeleteMsgCallback2 receives the
        // position so it can act on that row. Rows without an id skip the request, but the swipe
        // menu still closes.
        if(!StringUtil.isEmpty(msgId)) {
            Map<String, Object> params = new HashMap<String, Object>();
            if(!StringUtil.isEmpty(Config.getAccessToken())) {
                params.put("access_token", Config.getAccessToken());
            }
            params.put("d_t", EquipmentRequest.getDeviceCode(mContent));
            params.put("s_m", "Android");
            params.put("group_type", groupType);
            params.put("msg_id", msgId);
            OkHttpClientManager.getAsyn("/app-web/api/msg/delete_msg", params,new DeleteMsgCallback2(this,position) , DeleteMsgResponse.class);
        }
        this.listView.closePreviousItem();
    }

    /**
     * Ends the pull-to-refresh spinner if the layout exists.
     */
    static void stopRefreshing(MessageClassifyActivity activity) {
        if (activity.refreshLayout != null) {
            activity.refreshLayout.setRefreshing(false);
        }
    }

    /**
     * 保存当前分类的消息时间，并拼成"msg_crt_time"（四个分类以逗号分隔，无值为-1）
     */
    static void saveReadTime(MessageClassifyActivity activity, long time) {
        // Stores the time under one of four keys picked by groupType (0 to 3), then rebuilds
        // "msg_crt_time" from all four keys in order.
        if (activity.groupType == 0) {
            Config.putConfigCache(false, "currentTopics", "" + time);
        } else if (1 == activity.groupType) {
            Config.putConfigCache(false, "recommendService", "" + time);
        } else if (2 == activity.groupType) {
            Config.putConfigCache(false, "guessBall", "" + time);
        } else if (3 == activity.groupType) {
            Config.putConfigCache(false, "smallSecretary", "" + time);
        }
        Config.updateConfigCache(false);
        String topicsTime;
        // For example, with groupType 1 and time 1500, and the other three keys empty, the result
        // is "-1,1500,-1,-1".
        if (!StringUtil.isEmpty(Config.getConfigCache(false, "currentTopics"))) {
            topicsTime = Config.getConfigCache(false, "currentTopics");
        } else {
            topicsTime = "-1";
        }
        String serviceTime;
        if (!StringUtil.isEmpty(Config.getConfigCache(false, "recommendService"))) {
            serviceTime = topicsTime + "," + Config.getConfigCache(false, "recommendService");
        } else {
            serviceTime = topicsTime + ",-1";
        }
        String guessTime;
        if (!StringUtil.isEmpty(Config.getConfigCache(false, "guessBall"))) {
            guessTime = serviceTime + "," + Config.getConfigCache(false, "guessBall");
        } else {
            guessTime = serviceTime + ",-1";
        }
        Config.putConfigCache(false, "msg_crt_time",
                !StringUtil.isEmpty(Config.getConfigCache(false, "smallSecretary"))
                ? guessTime + "," + Config.getConfigCache(false, "smallSecretary") : guessTime + ",-1");
        Config.updateConfigCache(false);
    }

    /**
     * Always sets isFirstPage to true and returns true.
     */
    static boolean resetFirstPage(MessageClassifyActivity activity, boolean firstPage) {
        activity.isFirstPage = true;
        return true;
    }

    /**
     * Requests page 1 for the given activity.
     */
    static void reload(MessageClassifyActivity activity, int page) {
        activity.loadMessages(1);
    }

    static void toggleDeleteDialog(MessageClassifyActivity activity, boolean dismiss) {
        activity.updateDeleteDialog(dismiss);
    }

    /**
     * Shows the empty layout and hides the footer when the adapter holds no rows, and hides the
     * empty layout otherwise. Nothing happens until all three views exist.
     */
    static void updateEmptyView(MessageClassifyActivity activity) {
        if (activity.adapter != null && activity.emptyLayout != null && activity.listView != null) {
            if (activity.adapter.getCount() == 0) {
                activity.emptyLayout.setVisibility(View.VISIBLE);
                activity.listView.hideFooter();
            } else {
                activity.emptyLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 删除当前分类下的全部消息
     */
    static void deleteAllMessages(MessageClassifyActivity activity, boolean confirmed) {
        // Same endpoint as the single delete but without msg_id, so the request covers the whole
        // groupType. ClearMsgCallback receives the reply.
        Map<String, Object> params = new HashMap<String, Object>();
        if(!StringUtil.isEmpty(Config.getAccessToken())) {
            params.put("access_token", Config.getAccessToken());
        }
        params.put("d_t", EquipmentRequest.getDeviceCode(activity.mContent));
        params.put("s_m", "Android");
        params.put("group_type", activity.groupType);
        OkHttpClientManager.getAsyn("/app-web/api/msg/delete_msg", params, new ClearMsgCallback(activity), DeleteMsgResponse.class);
    }

    /**
     * Pushes the current messages list into the adapter and redraws it.
     */
    static void refreshAdapter(MessageClassifyActivity activity) {
        if (activity.adapter != null) {
            activity.adapter.setData(activity.messages);
            activity.adapter.notifyDataSetChanged();
        }
    }

    static void dismissDeleteDialog(MessageClassifyActivity activity) {
        // Dismisses only a dialog that is showing on an activity that is not finishing.
        if (activity.deleteDialog != null && activity.deleteDialog.isShowing() && activity.mContent != null
                && !activity.mContent.isFinishing()) {
            activity.deleteDialog.dismiss();
        }
    }

    /**
     * These four lifecycle overrides report each event to the NBS trace agent before calling the
     * superclass.
     */
    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getSimpleName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
        super.onStop();
    }

    /**
     * Next page to request on load-more, where 0 means no request; it starts at 0.
     */
    int pageIndex = 0;
    /**
     * Category sent with every query and delete, and used to choose the read-time key.
     */
    int groupType;
    //登录
    private int requestCode = 0x0f;
    private TextView titleView;
    private ImageButton backButton;
    private TextView rightButtonText;
    private ImageView deleteButton;
    SwipeListView listView;
    SwipeRefreshLayout refreshLayout;
    RelativeLayout emptyLayout;
    MessageAdapter adapter;
    /**
     * Rows the click handlers index into, and the list handed to the adapter in refreshAdapter.
     */
    List<Datas> messages = new ArrayList<>();
    BindToastDialog deleteDialog;
    /**
     * Set true for page-1 loads and false for load-more requests.
     */
    boolean isFirstPage = true;
}
