/*
 * Drives a match's chat-style comment list: it loads the first page, polls for newer comments,
 * loads history when the list is pulled down, posts the user's comments and shows a scrolling ad
 * bar. requestComments issues every list query, and its callback records in loadingEarlier whether
 * the query was for history. onResponse then picks replaceComments for a full reload,
 * addNewComments for history or addOlderComments for anything else, and each of these rebinds the
 * adapter through updateCommentList. pageIndex, maxCommentId and refreshing are shared with the
 * package's callback classes, and a 5-second poll timer is rescheduled and cancelled with the
 * fragment's lifecycle.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.liaoqiu;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.ui.fragment.match.MatchDetailFragmentActivity;
import com.velsaren.qandroid.ui.fragment.newmatch.BaseDetailFragment;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.image.ImageLoader;
import com.velsaren.widget.AutoScrollTextView;
import com.velsaren.widget.LoadingDialog3;
import com.velsaren.widget.pulltorefresh.PullLoadingLayout;
import com.velsaren.widget.pulltorefresh.PullToRefreshBase;
import com.velsaren.widget.pulltorefresh.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchLiaoQiuFragment extends BaseDetailFragment implements View.OnClickListener, View.OnFocusChangeListener, PullToRefreshBase.OnRefreshListener<ListView> {
	/**
	 * Every comment shown in the unfiltered view, in list order. hotComments holds the
	 * comment_type 1 subset in the same relative order, and updateCommentList chooses which list
	 * the adapter gets.
	 */
	private List<MatchComments> allComments = new ArrayList<MatchComments>();
	private List<MatchComments> hotComments = new ArrayList<MatchComments>();
	PullToRefreshListView commentList;
	EditText commentInput;
	UserBizHandler userBizHandler;
	Button sendButton;
	private MatchCommentAdapter2 commentAdapter;
	
	private String matchId;
	private LoadingDialog3 messageDialog;//发送聊球提示框
	private CheckBox hotCheckBox;
	private RelativeLayout emptyLayout;
	private TextView emptyTextView;
	RelativeLayout adLayout;//比赛广告板块布局
	private ImageView adCloseButton;//关闭比赛广告按钮
	AutoScrollTextView adTextView;//比赛广告内容

	/**
	 * Only ever set to 1, to 0, or to the page_index of a history reply; 0 makes a pull show the
	 * at-top toast instead of querying.
	 */
	int pageIndex = 1;
	/**
	 * Highest comment id seen, sent as start_id by loadData, refresh and the login reload; the
	 * reloads reset it to 0 first so the reply's maximum replaces it.
	 */
	long maxCommentId = 0;
	/**
	 * Id of the oldest loaded comment, taken from the last entry of a reload or history reply and
	 * sent as end_id on the next pull.
	 */
	private long minCommentId = 0;
	/**
	 * Set as each reply comes from the condition its own request was sent with (see
	 * requestComments), and read by onResponse to tell a history page apart from a poll.
	 */
	private boolean loadingEarlier = false;
	private Handler refreshHandler;
	/**
	 * Set before a reload request; the next reply carrying data clears it and replaces the whole
	 * list instead of merging.
	 */
	boolean refreshing = false;
	/**
	 * False while the fragment is invisible, which stops requestComments from rescheduling the
	 * poll.
	 */
	boolean autoRefreshEnabled = true;
	private BroadcastReceiver loginReceiver;
	private int focusCount = 0;
	
	@Override
	protected final void onResponse(Object obj) {
		MatchLiaoQiuResponse response = (MatchLiaoQiuResponse) obj;
		stopRefreshing();
		if (response != null) {
			if (response.result_code == 0 && response.qry_comments != null) {
				if (response.qry_comments.data != null) {
					// A pending reload wins over the history flag, so a reload reply is never
					// merged as a page.
					if (refreshing) {
						refreshing = false;
						replaceComments(response.qry_comments.data);
					} else if (loadingEarlier) {
						// The next pull continues from here. pageIndex moves to the server's page
						// and minCommentId to the last entry, and an empty page leaves
						// minCommentId unchanged.
						pageIndex = response.qry_comments.page_index;// 更新当前页码
						if (response.qry_comments.data.size() != 0) {
							minCommentId = response.qry_comments.data.get(response.qry_comments.data.size() - 1).comment_id;
						}
						addNewComments(response.qry_comments.data);
					} else {
						// Any other reply is treated as a poll and appended behind the newest
						// shown comment.
						addOlderComments(response.qry_comments.data);
					}
				}
			} else {
				// Result code 1104 logs the user out and opens the login screen; other non-zero
				// codes are dropped without notice.
				if (1104 == response.result_code) {
					Toast.makeText(activity, "用户登录超时,请重新登录", Toast.LENGTH_SHORT).show();
					if (userBizHandler == null) {
						userBizHandler = new UserBizHandler(activity);
					}
					userBizHandler.logoutHandle();
					activity.startActivity(new Intent(activity, LoginIndexActivity.class));
				}
			}
		}
		// Runs for every reply, even a null one, so the empty placeholder follows the adapter's
		// row count.
		updateEmptyState();
	}
	
	@Override
	protected final boolean onLoadError(Exception paramException) {
		stopRefreshing();
		// Re-enables the send button that a send click disabled, so a failed request does not lock
		// input.
		sendButton.setEnabled(true);
		return true;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.fragment_matchliaoqiu;
	}

	@Override
	public final void initViews() {
		commentInput = (EditText) findView(R.id.comment_input);
		sendButton = (Button) findView(R.id.comment_send);
		hotCheckBox = (CheckBox) findView(R.id.hotCheck);
		emptyLayout = (RelativeLayout) findView(R.id.layout);
		emptyTextView = (TextView) findView(R.id.textView);
		findView(R.id.bottomLayout3);
		adLayout = (RelativeLayout) findView(R.id.adLayout);
		adCloseButton = (ImageView) findView(R.id.closeAd);
		adTextView = (AutoScrollTextView) findView(R.id.adTextView);
		adTextView.setScrollTextColor(activity.getResources().getColor(R.color.white_global));
		
		commentInput.setOnClickListener(this);
		commentInput.setOnFocusChangeListener(this);
		commentInput.addTextChangedListener(new LengthLimitWatcher(commentInput, 2000));
		commentList = (PullToRefreshListView) findView(R.id.commentList);
		// Only pulling from the top is enabled; that pull calls onRefresh, which loads history
		// rather than newer comments.
		commentList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		commentList.getHeaderLayout().setLoadingDrawable(activity.getResources().getDrawable(R.drawable.abs__icondropdownh2));
		commentList.setOnRefreshListener(this);
		commentAdapter = new MatchCommentAdapter2(activity);
		commentList.setAdapter(commentAdapter);
		((ListView) commentList.getRefreshableView()).setFocusable(false);
		// 下拉listview监听
		commentList.onStateChangedListener = new com.velsaren.qandroid.ui.fragment.newmatch.liaoqiu.PullRefreshListener(this);
		PullLoadingLayout l = commentList.getLoadingLayoutProxy(true, false);
		l.setPullLabel("下拉加载历史消息...");
		l.setRefreshingLabel("正在加载，请稍后");
		l.setReleaseLabel("放开已加载历史消息...");
		sendButton.setOnClickListener(this);
		hotCheckBox.setOnClickListener(this);
		adCloseButton.setOnClickListener(this);
		sendButton.setEnabled(false);
		messageDialog = new LoadingDialog3(activity);
		new ImageLoader(activity);
		refreshHandler = new Handler();
		// Unregistered in onDestroy; a login broadcast triggers a full reload via
		// LoginSuccessCallback.
		loginReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.qandroid.login.success", new LoginSuccessCallback(this));
		hotCheckBox.setChecked(false);
		commentList.setOnScrollListener(new ListScrollListener(this));
	}
	
	int firstVisibleItem;

	@Override
	public final void initData() {
		matchId = getActivity().getIntent().getStringExtra("match_id");
	}

	@Override
	public final void onResume() {
		super.onResume();
		refreshHandler.removeCallbacks(refreshTask);
		refreshHandler.postDelayed(refreshTask, 5000);
		if(adTextView != null){
			adTextView.startScroll();//启动滚动广告
		}
	}
	
	/**
	 * Inserts each reply entry at the head in turn, which reverses the reply's order: entries [a,
	 * b, c] become [c, b, a, ...existing].
	 */
	private void addNewComments(List<MatchComments> list) {
		int i;
		for (i = 0; i < list.size(); i++) {
			allComments.add(0, list.get(i));
			if (list.get(i).comment_type == 1) {// 热门评论,存入热门评论集合
				hotComments.add(0, list.get(i));
			}
		}

		// After rebinding, selecting row list.size() keeps the former top row in view; for 10
		// inserted comments, row 10 is the old first row.
		updateCommentList();
		((ListView) commentList.getRefreshableView()).setSelection(list.size());// 设置listView显示位置
	}
	
	private void addOlderComments(List<MatchComments> list) {
		((ListView) commentList.getRefreshableView()).setFocusable(false);

		// A null or empty reply changes nothing, not even maxCommentId.
		if (list == null)
			return;
		if (list.size() == 0)
			return;
		try {
			// 刷新前最大的评论序号
			long l = 0;
			if (allComments.size() != 0) {
				l = allComments.get(allComments.size() - 1).comment_id;
			}
			// l is the last shown comment's id, or 0 for an empty list. Walking backwards appends
			// only ids above l: with l = 50 and ids [53, 52, 50], 50 is skipped and 52 then 53 are
			// appended.
			for (int i = list.size() - 1; i >= 0; i--) {
				if (l < list.get(i).comment_id) {// 刷新前最大的评论序号小于当前评论数据的序号,更新当前页面
					allComments.add(list.get(i));
					if (list.get(i).comment_type == 1) {// 热门评论
						hotComments.add(list.get(i));
					}
				}
			}

			// maxCommentId rises to the reply's highest id even when some entries were not
			// appended.
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).comment_id > maxCommentId) {// 刷新页面的最大评论序号大于第一页的评论序号,更新第一页序号
					maxCommentId = list.get(i).comment_id;
				}
			}
			updateCommentList();
			((ListView) commentList.getRefreshableView()).setSelection(((ListView) commentList.getRefreshableView()).getCount()-1);// 设置listView显示位置
		} catch (Exception e) {
			Log.i("MatchBroadcastFragment1", "回调成功,更新评论方法异常" + e.getMessage());
		}
	}
	
	/**
	 * Rebuilds both lists, in reverse reply order, from a reload reply; an empty reply returns
	 * before clearing, keeping the old lists and ids.
	 */
	private void replaceComments(List<MatchComments> list) {
		if (list.size() == 0)
			return;
		allComments.clear(); // 清空所有集合
		hotComments.clear();
		int i;

		for (i = 0; i < list.size(); i++) {
			// maxCommentId is only ever raised here, so callers reset it to 0 before a reload for
			// the reply to define it.
			if (list.get(i).comment_id > maxCommentId) { // 刷新页面的最大评论序号
				maxCommentId = list.get(i).comment_id; // 大于第一页的评论序号,更新第一页序号
			}
		}
		minCommentId = list.get(list.size() - 1).comment_id;
		// If the highest id equals the last entry's id, as with a single comment id 7 (max 7, min
		// 7), pageIndex becomes 0 and later pulls only show the at-top toast.
		if (maxCommentId == minCommentId) { // 两个序号相等,更新分页面索引
			pageIndex = 0;
		}
		for (i = list.size() - 1; i >= 0; i--) {
			if (1 == list.get(i).comment_type) { // 热门评论为1
				hotComments.add(list.get(i)); // 存入热门集合
			}
			allComments.add(list.get(i)); // 全部评论
		}
		updateCommentList();
	}

	/**
	 * Called after every change to the lists and when the hot checkbox is clicked, so the adapter
	 * shows the list that matches the checkbox.
	 */
	private void updateCommentList() {
		if (hotCheckBox.isChecked()) { // 是否只显示热门评论
			commentAdapter.setComments(hotComments);
		} else {
			commentAdapter.setComments(allComments);
		}
	}
	
	private void stopRefreshing() {
		if (commentList != null)
			commentList.onRefreshComplete();
	}
	
	//下拉加载历史消息
	@Override
	public final void onRefresh() {
		// pageIndex 0 marks that no history is left. Otherwise page 1 of comments older than
		// minCommentId is requested, with end_id so the reply is handled as history.
		if (pageIndex != 0) {
			requestComments(1, minCommentId, "end_id");
		} else {
			Toast.makeText(activity, "已经到顶部了", Toast.LENGTH_SHORT).show();
			Handler handler = new Handler();
			handler.post(new MatchLiaoQiuRefreshRunnable(this));
		}
	}
	
	/**
	 * Issues one query for this match, ten per page, with commentId sent under the key named by
	 * condition, then reschedules the poll.
	 */
	public final void requestComments(int pageIndex, long commentId,
			String condition) {// 网络请求回去评论数据列表
		// "end_id" requests older history, and any other condition is a poll or refresh. The
		// request's own callback sets loadingEarlier when its reply comes, so a poll still out
		// when the user pulls for history is not taken for the history page, nor the other way.
		final boolean earlier = condition.equals("end_id");
		Map<String, Object> params = new HashMap<String, Object>();
		String token = Config.getAccessToken();
		if (token != null) {
			params.put("access_token", Config.getAccessToken());
		}
		params.put("page_index", pageIndex);
		params.put("page_size", 10);
		params.put("obj_type", "3");
		params.put("obj_id", matchId);
		params.put("comment_type", -1);
		params.put(condition, commentId);

		OkHttpClientManager.getAsyn("/app-web/api/comment/qry_comments", params,
				new OkHttpClientManager.ResultCallback<MatchLiaoQiuResponse>() {
					@Override
					public void onResponse(MatchLiaoQiuResponse response) {
						loadingEarlier = earlier;
						callback.onResponse(response);
					}

					@Override
					public void onError(com.squareup.okhttp.Request request, Exception e) {
						callback.onError(request, e);
					}
				}, MatchLiaoQiuResponse.class);

		// After onDestroy nulls refreshHandler, a late call still sends its query but no longer
		// schedules polling.
		if (refreshHandler == null)
			return;
		if (activity == null)
			return;
		if (refreshTask == null)
			return;
		// Each query pushes the next poll back to 5 seconds from now, removing any pending one
		// first so at most one is queued.
		if (autoRefreshEnabled) {
			refreshHandler.removeCallbacks(refreshTask);
			refreshHandler.postDelayed(refreshTask, 5000);
		}
	}
	
	private Runnable refreshTask = new MatchLiaoQiuLoadRunnable(this);
	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		switch (view.getId()) {
		// 输入发送内容
		case R.id.comment_input:
		// The input field and the bottom panel both hand input to the host activity, which must be
		// a MatchDetailFragmentActivity.
		case R.id.bottom_panel:
			((MatchDetailFragmentActivity)getActivity()).onInputClicked();
			break;
		//关闭顶部比赛广告窗口
		case R.id.closeAd:
			adLayout.setVisibility(View.GONE);
			break;
		// 热门评论切换
		case R.id.hotCheck:
			updateCommentList();
			break;
		// 发送消息
		case R.id.comment_send:
			String message = commentInput.getText().toString();
			if (StringUtil.isEmpty(Config.getAccessToken())) {
				if (messageDialog != null) {
					messageDialog.setMessage("请先登录");
					messageDialog.show();
					// 页面跳转至登录页面
					activity.startActivity(new Intent(activity, LoginIndexActivity.class));
				}
			} else {
				if (message == null || "".equals(message)) {
					if (messageDialog != null) {
						messageDialog.setMessage("发送的消息不能为空");
						messageDialog.show();
					}
				} else {
					if (message.length() > 0) {
						sendButton.setEnabled(false);
						// 添加评论请求参数
						Map<String, Object> params = new HashMap<String, Object>();
						params.put("access_token", Config.getAccessToken());
						params.put("obj_id", matchId);
						params.put("obj_type", "3");
						params.put("content", message);
						// The body is JSON of the form {"add_comment": {access_token, obj_id,
						// obj_type, content}}.
						Map<String, Object> reqMap = new HashMap<String, Object>();
						reqMap.put("add_comment", params);
						SendCommentCallback sendCallback = new SendCommentCallback(this); // 请求服务器解析发送消息成功
						String json = NBSGsonInstrumentation.toJson(new Gson(), reqMap);
						OkHttpClientManager.postAsyn(
								"/app-web/api/comment/add_comment", sendCallback,
								MatchLiaoQiuResponse.class, json);
					}
				}
			}
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	
	@Override
	public final void onDestroy() {
		if (loginReceiver != null) {
			AndroidUtil.unregisterReceiver(activity, loginReceiver);
		}
		if (messageDialog != null && messageDialog.isShowing())
			messageDialog.dismiss();
		if((refreshHandler !=null )&&(refreshTask!=null)){
			refreshHandler.removeCallbacks(refreshTask);
		}
		refreshHandler = null;
		super.onDestroy();
	}
	
	@Override
	public final void onPause() {
		super.onPause();
		refreshHandler.removeCallbacks(refreshTask);
		if(adTextView != null){
			adTextView.stopScroll();//停止滚动广告
		}		
	}
	
	/**
	 * Resets paging so the reply replaces the whole list rather than merging.
	 */
	@Override
	public final void refresh() {
		pageIndex = 1;
		maxCommentId = 0;
		refreshing = true;
		requestComments(pageIndex, maxCommentId, "start_id");
	}
	
	/**
	 * 焦点改变实现方法
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocused) {
		int i = view.getId();
		if (i == R.id.comment_input) {// 弹出软键盘
			// Only the first focus gain since onVisible opens the input panel; later gains only
			// update the selected state.
			if (hasFocused && focusCount == 0) {
				focusCount++;
				((MatchDetailFragmentActivity) getActivity()).onInputClicked();
			}
			commentInput.setSelected(hasFocused);
		}
	}
	
	/**
	 * Limits input to 2000 units, counting ASCII characters as 1 and all others as 2, and keeps
	 * the send button enabled only while the text is non-empty.
	 */
	final class LengthLimitWatcher implements TextWatcher {
		private EditText editText;
		private int maxLength;
		private boolean isFirst = true;

		public LengthLimitWatcher(EditText text, int max) {
			this.editText = text;
			this.maxLength = 2000;
		}

		@Override
		public final void onTextChanged(CharSequence s, int start, int before,
				int count) {
			try {
				Editable editable = this.editText.getText();
				char[] text = editable.toString().toCharArray();
				if (this.isFirst) {
					this.editText.setSelection(s.length());
					this.isFirst = false;
				}
				int str_num = 0;// 计算字符的总数
				for (int i = 0; i < text.length; i++) {
					// A char survives the byte round trip only for values 0 to 127; for "ab中" the
					// count is 1 + 1 + 2 = 4.
					if ((char) (byte) text[i] == text[i]) {
						str_num = str_num + 1;// ASCII字符串
					} else {
						str_num = str_num + 2;// 非ASCII字符串
					}
					if (str_num > maxLength) {
						int selEndIndex = Selection.getSelectionEnd(editable);
						String str = editable.toString();
						// Keeps the text before the character that crossed the limit. For example,
						// 1999 ASCII letters followed by a Chinese character reach 2001 at index
						// 1999, so the first 1999 remain.
						String newStr = str.substring(0, i);
						// setText fires this watcher again, but the shortened text is within the
						// limit, so the second pass truncates nothing.
						this.editText.setText(newStr);// 截取字符串
						editable = this.editText.getText();
						int newLen = editable.length();
						if (selEndIndex > newLen) {
							selEndIndex = editable.length();
						}
						Selection.setSelection(editable, selEndIndex);
						Toast.makeText(activity, "您的输入已达到最大限制数", Toast.LENGTH_SHORT)
								.show();
						break;
					}
				}
			} catch (Exception e) {

				Log.e("DataEditActivity", "输入签名和昵称异常" + e + e.getMessage());
			}
		}

		@Override
		public final void afterTextChanged(Editable s) {
			if (s != null) {
				if (sendButton != null) {
					if (StringUtil.isEmpty(s.toString())) {
						sendButton.setEnabled(false);
					} else
						sendButton.setEnabled(true);
				}
			}
		}

		@Override
		public final void beforeTextChanged(CharSequence s, int start,
				int count, int after) {
		}
	}
	
	private void updateEmptyState() {
		if (emptyLayout != null && emptyTextView != null && commentList != null
				&& commentAdapter != null && activity != null
				&& !activity.isFinishing()) {
			if (commentAdapter.getCount() == 0) {
				emptyLayout.setVisibility(View.VISIBLE);
				emptyTextView.setText("本场暂无讨论，快抢沙发吧");
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) emptyLayout
						.getLayoutParams();
				params.height = screenHeight
						- AndroidUtil.dp2px(activity, 330);
				emptyLayout.setLayoutParams(params);
				((ListView)commentList.getRefreshableView()).setFocusable(false);
			} else {
				emptyLayout.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Marks the first load done, then sends the initial full reload and the ad query together;
	 * their replies may arrive in either order.
	 */
	@Override
	public final void loadData() {
		firstLoad = false;
		refreshing = true;
		requestComments(1, maxCommentId, "start_id");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("adv_cd", "ADV_MDETAIL");
		//请求服务器获取比赛详情顶部广告
		AdvertCallback advertCallback = new AdvertCallback(this);
		OkHttpClientManager.getAsyn("/app-web/api/advert/qry_adverts", params,
				advertCallback, MatchLiaoqiuAdvResponse.class);
	}
	
	@Override
	public final void onInvisible() {

		if (refreshHandler != null && refreshTask != null) {
			refreshHandler.removeCallbacks(refreshTask);
		}
		autoRefreshEnabled = false;
		super.onInvisible();
	}
	
	@Override
	public final void onVisible() {
		// Resetting focusCount lets the next focus gain open the input panel again.
		focusCount = 0;
		if (refreshHandler != null && refreshTask != null) {
			autoRefreshEnabled = true;
			refreshHandler.removeCallbacks(refreshTask);
			refreshHandler.postDelayed(refreshTask, 5000);
		}
		super.onVisible();
	}

	
	@Override
	public final void scrollToTop(int position) {
		((ListView) commentList.getRefreshableView()).setSelection(0);
	}
}
