/*
 * Shows the user's message groups and private letters in a swipe list, with pull-to-refresh and
 * paged load-more. onResume and onRefresh fetch the message groups, onLoadMore fetches letter
 * pages by pageIndex, and the static helpers delete a letter or a group. Each request passes its
 * result to a callback object that is given this activity, and for deletes the list position. The
 * messages list is the data the adapter shows and that item clicks index into. A login-success
 * receiver registered in initView is unregistered in onDestroy.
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
import android.widget.LinearLayout;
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
import com.velsaren.qandroid.io.http.response.QryUserLetterResponse;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.ui.activity.MainActivity;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;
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
 * 消息
 * 
 */
@NBSInstrumented
public class MessageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
		View.OnClickListener, AdapterView.OnItemClickListener, SwipeListView.OnLoadMoreListener, TraceFieldInterface {
 
	// 返回键
	private ImageButton backButton;
	// 标题
	private TextView titleView;
	SwipeRefreshLayout refreshLayout;
	SwipeListView listView;
	MessageListAdapter adapter;
	private RelativeLayout emptyLayout;

	private LinearLayout tipLayout;

	/**
	 * Shared with the adapter through refreshEmptyState, and read by onItemClick using adapter
	 * positions, so both must see the same order.
	 */
	List<Datas> messages = new ArrayList<Datas>();

	private BroadcastReceiver loginReceiver;

	private Long lastTime = 0L;

	/**
	 * Next letter page to request; loadMessageTypes resets it to 1, and a value of 0 makes
	 * onLoadMore stop without a request.
	 */
	int pageIndex = 1;

	/**
	 * Request code checked in onActivityResult to tell a login result apart from other results.
	 */
	private int loginRequestCode = 14;
	
	int initialPage = 1;

	/** 删除私信 */
	static void deleteLetters(MessageActivity activity, String letters, int position) {
		// An empty letters string sends no request, so the callback never runs for that position.
		if (!StringUtil.isEmpty(letters)) {
			Map<String, Object> params = new HashMap<String, Object>();
			if (!StringUtil.isEmpty(Config.getAccessToken())) {
				params.put("access_token", Config.getAccessToken());
			}
			params.put("del_letters", letters);
			// The position goes into the callback so the matching row can be handled once the
			// server replies.
			OkHttpClientManager.getAsyn("/forum/api/chat/del_letter", params,
					new DeleteLetterCallback(activity, position), DeleteMsgResponse.class);
		}
	}

	/** 删除讯息群组 */
	static void deleteMessages(MessageActivity activity, String groupType, int position) {
		// Unlike deleteLetters, there is no empty check on groupType, so a request is always sent.
		Map<String, Object> params = new HashMap<String, Object>();
		if (!StringUtil.isEmpty(Config.getAccessToken())) {
			params.put("access_token", Config.getAccessToken());
		}
		// The device code and system marker are sent with the token, so a group can be deleted
		// even when the access token is empty.
		params.put("d_t", EquipmentRequest.getDeviceCode(activity.mContent));
		params.put("s_m", "Android");
		params.put("group_type", groupType);
		OkHttpClientManager.getAsyn("/app-web/api/msg/delete_msg", params,
				new DeleteMsgCallback(activity, position), DeleteMsgResponse.class);
	}

	/** 停止下拉刷新 */
	static void stopRefreshing(MessageActivity activity) {
		if (activity.refreshLayout != null) {
			activity.refreshLayout.setRefreshing(false);
		}
	}

	@Override
	public void initView() {
		// Reset on every initView, so a recreated activity starts again from the first page.
		initialPage = 1;
		mContent = this;
		titleView = (TextView) findViewById(R.id.tv_title);
		emptyLayout = (RelativeLayout) findViewById(R.id.emptyrlayout);
		tipLayout = (LinearLayout) findViewById(R.id.rl_message_tips);
		titleView.setText("消息");
		// 返回键
		backButton = (ImageButton) findViewById(R.id.btn_left);
		listView = (SwipeListView) findViewById(R.id.lvComments);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorSchemeResources(android.R.color.holo_orange_light);
		
		adapter = new MessageListAdapter(mContent);
		// The adapter needs the swipe menu width from the list to size each row's action area.
		adapter.setActionWidth(listView.getMenuWidth());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setLoadMoreListener(this);
		backButton.setOnClickListener(this);
		
		adapter.setItemClickListener(new MessageItemClickListener(this));
		
		// Keeps the returned receiver so onDestroy can unregister the same instance.
		loginReceiver = AndroidUtil.registerReceiver(mContent,
				"com.velsaren.qandroid.login.success", new MessageReloadCallback(this));
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the list reloads after returning from a group or letter screen.
		loadMessageTypes();
	}

	/**
	 * 讯息群组
	 */
	final void loadMessageTypes() {
		// Resetting here lets a refresh start letter paging again from page 1.
		pageIndex = 1;
		Map<String, Object> params = new HashMap<String, Object>();
		if (!StringUtil.isEmpty(Config.getAccessToken())) {
			params.put("access_token", Config.getAccessToken());
		}
		params.put("d_t", EquipmentRequest.getDeviceCode(mContent));
		params.put("s_m","Android");
		// Without a cached "msg_crt_time" the request sends "-1,-1,-1,-1", one value per
		// comma-separated field.
		params.put("cur_time",StringUtil.isEmpty(Config.getConfigCache(false, "msg_crt_time"))?"-1,-1,-1,-1":Config.getConfigCache(false, "msg_crt_time"));
		OkHttpClientManager.postAsyn(mContent, "/app-web/api/msg/qry_msg_types",
				new MessageListCallback(this), MessageResponse.class, params);
	}

	/**
	 * 讯息收件箱
	 */

	final void loadLetters(int index) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("page_index",index);
		params.put("page_size",20);
		// A logged-out user gets no letter request: the footer is hidden, the tips bar is hidden
		// and the empty view is shown from whatever messages already holds.
		if (StringUtil.isEmpty(Config.getAccessToken())) {
			stopLoadMore();
			hideTipLayout();
			refreshEmptyState();
			return;
		} else {
			params.put("access_token", Config.getAccessToken());
		}
		OkHttpClientManager.getAsyn("/forum/api/chat/qry_user_letter", params,
				new LetterListCallback(this), QryUserLetterResponse.class);
	}

	final void refreshEmptyState() {
		if (null != adapter) {
			// Pushes the shared messages list into the adapter before checking its count, so the
			// check sees the current data.
			adapter.setDatas(messages);
			if (null != adapter && null != emptyLayout && null != listView) {
				// With zero rows the empty view is shown and the load-more footer is hidden as
				// well.
				if (adapter.getCount() == 0) {
					emptyLayout.setVisibility(View.VISIBLE);
					listView.hideFooter();
				} else {
					emptyLayout.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void onSuccess(HttpAction action, JSON json) {
	}

	@Override
	public Integer getLayout() {
		return R.layout.activity_message;
	}

	/** 停止分宜加载 */
	final void stopLoadMore() {
		if (listView != null) {
			listView.hideFooter();
		}
	}
	/** 隐藏提示栏 */
	final void hideTipLayout() {
		if (tipLayout != null) {
			tipLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view) {
		// Every enter call to the trace engine is matched by an exit call before the method
		// returns.
		NBSEventTraceEngine.onClickEventEnter(view, this);
		switch (view.getId()) {
		case R.id.btn_left:
			finish();
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		try {
			// Header views take adapter positions, so one header makes position 1 map to index 0
			// in messages.
			final int index = position - listView.getHeaderViewsCount();
			if (index < 0 || index >= adapter.getCount()) {
				NBSEventTraceEngine.onItemClickExit();
				return;
			}
			if (null == messages || messages.size() == 0) {
				NBSEventTraceEngine.onItemClickExit();
				return;
			}
			Datas data = this.messages.get(index);
			// Group type -1 opens a web page for the sender's userNo; any other type opens the
			// classified message list for that group.
			if (data.group_type == -1) {
				if (null == mContent || data == null || StringUtil.isEmpty(data.user_no)) {
					NBSEventTraceEngine.onItemClickExit();
					return;
				} else {
					Intent intent = new Intent(mContent,WebActivity.class);
					// The user number is added as a query parameter to the configured direct URL.
					intent.putExtra("url",Config.getDirect()+"?userNo=" + data.user_no);
					mContent.startActivity(intent);
				}

			} else {
				if (null == mContent || null == data) {
					NBSEventTraceEngine.onItemClickExit();
					return;
				} else {
					Intent intent = new Intent(mContent,
							MessageClassifyActivity.class);
					intent.putExtra("group_type", data.group_type);
					intent.putExtra("group_name", data.group_name);
					mContent.startActivity(intent);

				}
			}
		} catch (Exception e) {
			// Any error while building or starting the intent is only logged; the exit trace call
			// below still runs.
			Log.i("MessageActivity", "跳转出错" + e.getMessage());
		}
		NBSEventTraceEngine.onItemClickExit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A login result that comes back with the user still logged out closes this screen.
		if (loginRequestCode == requestCode && data != null) {
			if (StringUtil.isEmpty(Config.getAccessToken())) {
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key closes the screen through the overridden finish, then the event still
			// goes to the superclass.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void finish() {
		// When not opened from inside the app, a launch by package name is started first;
		// AppConstant.isInfo chooses which package.
		if (!MainActivity.isApp) {
			if (AppConstant.isInfo) {
				AndroidUtil.startAppsByPackageName(this.getApplicationContext(), "com.velsaren.info");
			} else {
				AndroidUtil.startAppsByPackageName(this.getApplicationContext(), "com.velsaren.qandroid");
			}
		}
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// The receiver is null if initView never ran, so nothing is unregistered then.
		if (loginReceiver != null) {
			AndroidUtil.unregisterReceiver(mContent, loginReceiver);
		}
		super.onDestroy();
	}
	@Override
	public final void onLoadMore() {
		// A pageIndex of 0 means no page is requested; the footer is hidden and its loading state
		// cleared.
		if (pageIndex==0) {
			stopLoadMore();
			listView.setFooterLoading(false);
		} else {
			listView.setFooterLoading(true);
        	// Shows the loading footer before the request; loadLetters hides it at once when there
        	// is no access token.
        	loadLetters(pageIndex);
		}
	}

	@Override
	public final void onRefresh() {
		  // Pull-to-refresh reloads the groups and resets paging through loadMessageTypes.
		  loadMessageTypes();
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
	    // Reports the post-create event to the trace engine before the superclass runs, as the
	    // other lifecycle hooks below do.
	    NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName());
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onPostResume() {
	    NBSEventTraceEngine.onPostResumeEvent(getClass().getSimpleName());
		super.onPostResume();
	}

	@Override
	public void onStart() {
		// Tells the app state monitor this activity started or stopped, keyed by its simple class
		// name.
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
		super.onStart();
	}
	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
		super.onStop();
	}
}
