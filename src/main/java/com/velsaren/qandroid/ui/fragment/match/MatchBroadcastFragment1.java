/*
 * Runs a match's live panel: up to three rows of odds, at most two pinned messages, and a
 * pull-to-refresh comment list with an input bar. Replies reach onResponse, which for result code
 * 0 hands scene data to showOdds, setComments and showMsgs, and comment pages to addComments.
 * Comment ids kept in startId (newest seen) and endId (oldest of the first page) decide what later
 * queries ask for. requestLiveData posts one combined comment-and-odds request and reposts
 * refreshTask on handler every 5 seconds; onResume, onPause and onDestroy start and cancel that
 * cycle. initViews must run before initData or any reply, because both use the views it looks up.
 */
package com.velsaren.qandroid.ui.fragment.match;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.biz.UserBizHandler;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MatchBroadCastResponse;
import com.velsaren.qandroid.io.http.response.MatchComments;
import com.velsaren.qandroid.io.http.response.MatchMsg;
import com.velsaren.qandroid.io.http.response.MatchOddsData;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.ui.adapter.CommentAdapter;
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.image.ImageLoader;
import com.velsaren.widget.CommentsDialog;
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

/**
 * 赛况fragment
 * 
 */
public class MatchBroadcastFragment1 extends BaseFragment2 implements View.OnClickListener, View.OnFocusChangeListener, PullToRefreshBase.OnRefreshListener<ListView> {
	/**
	 * Key names passed as the param argument of requestComments; END_ID marks an older-history
	 * page (loadingMore true) and START_ID a newer-comments fetch (loadingMore false).
	 */
	private static final String END_ID = "end_id";
	private static final String START_ID = "start_id";
	
	/**
	 * Replaced in initData by the "status_cd" extra, default 0; 1 or 12 selects the first title
	 * text, any other value the second.
	 */
	private int statusCd = 1;// 比赛状态标识
	private CommentAdapter commentAdapter;
	/**
	 * Backing list shared with commentAdapter, oldest comment at index 0 and newest at the end;
	 * setComments refills it, addComments prepends older pages and addHistoryComments appends
	 * newer ones.
	 */
	private List<MatchComments> comments = new ArrayList<MatchComments>();
	String matchId;
	private ImageLoader imageLoader;
	
	private PullToRefreshListView myList;
	private LoadingDialog3 tipDialog;
	/**
	 * Page number for the next history pull; 0 means nothing older is left, so onLoadMore shows a
	 * toast instead of requesting.
	 */
	int pageIndex = 1;
	/**
	 * Sent as cur_time by requestLiveData; stays null until a scene reply carries odds_time.
	 */
	Long oddsTime; // 即时赔率更新时间

	/**
	 * Largest comment id seen in comments and messages; sent as start_id so the server can return
	 * only newer entries.
	 */
	Long startId = 0L;
	/**
	 * Id of the last item in the batch given to setComments, sent as end_id when paging back
	 * through history.
	 */
	private Long endId = 0L;
  
	private BroadcastReceiver loginReceiver;
	private TextView titleView;

	/**
	 * onDestroy sets this to null, and requestLiveData only reposts refreshTask while it is
	 * non-null, which ends the 5-second cycle.
	 */
	Handler handler = new Handler();
	Runnable refreshTask = new MatchBroadcastLoadTask(this);
	
	// 即时赔率
	private String firstWinOdds;
	/**
	 * Opening (first*) and current odds of the entry being handled in showOdds; a null entry
	 * leaves the previous entry's values in place.
	 */
	private String firstEvenOdds;
	private String firstLostOdds;
	private String winOdds;
	private String evenOdds;
	private String lostOdds;
	String oddsType;
	/**
	 * Baseline for each cell, suffix 0, 1 or 2 matching odds_type; setOddsData colors a cell by
	 * comparing the new value with this baseline.
	 */
	String winOddsType0;
	String evenOddsType0;
	String lostOddsType0;
	String winOddsType1;
	String evenOddsType1;
	String lostOddsType1;
	String winOddsType2;
	String evenOddsType2;
	String lostOddsType2;
	/**
	 * Change markers exist only for row 0; rows 1 and 2 pass null to setOddsData, which then skips
	 * the marker.
	 */
	TextView winOddsChangeView0;
	TextView evenOddsChangeView0;
	TextView lostOddsChangeView0;
	TextView winOddsView0;
	TextView evenOddsView0;
	TextView lostOddsView0;
	TextView winOddsView1;
	TextView evenOddsView1;
	TextView lostOddsView1;
	TextView winOddsView2;
	TextView evenOddsView2;
	TextView lostOddsView2;
	/**
	 * Hidden by showOdds when an empty odds list arrives; upDataOdds treats a hidden layout as
	 * "nothing shown yet".
	 */
	LinearLayout oddsLayout;
	
	private LinearLayout msgLayout; // 消息提示
	/**
	 * Two display slots for the two newest messages, matched by index with msgViews.
	 */
	private LinearLayout[] msgLayouts = new LinearLayout[2]; 
	private TextView[] msgViews = new TextView[2]; 
	private TextView matchSayView; //说点什么
	private CommentsDialog matchDetailDialog; 
	/**
	 * Newest first; showMsgs trims it to at most two after each update.
	 */
	private List<MatchMsg> msgs = new ArrayList<MatchMsg>();
	private EditText commentInput; // 输入框
	private Button sendButton; // 发送按钮
	/**
	 * Set by requestComments (true for END_ID) and reset by requestLiveData; onResponse and
	 * addComments use it to decide whether a batch is an older page or newer comments.
	 */
	boolean loadingMore = false; //是否正在加载更多
	private UserBizHandler userBizHandler;

	/**
	 * 更新即时赔率
	 * @param data
	 */
	private void upDataOdds(MatchOddsData data) {
		// A null update changes nothing. Each non-empty value both updates its cell and, when the
		// row is being filled for the first time, becomes that cell's baseline, so it starts in
		// the neutral color.
		if (data == null) return;
		try {
			String newOddsType = data.odds_type;
			String newWinOdds = data.win_odds;
			String newEvenOdds = data.even_odds;
			String newLostOdds = data.lost_odds;
			// Hidden layout: the first update of any type fills that row with new baselines and
			// then makes the layout visible.
			if (oddsLayout.getVisibility() == View.GONE) {
				if ("0".equals(newOddsType)) {
					if (!StringUtil.isEmpty(newWinOdds)) {
						winOddsType0 = newWinOdds;
						setOddsData(newWinOdds, winOddsType0, winOddsView0, winOddsChangeView0, newOddsType);
					}
					if (!StringUtil.isEmpty(newEvenOdds)) {
						evenOddsType0 = newEvenOdds;
						setOddsData(newEvenOdds, evenOddsType0, evenOddsView0, evenOddsChangeView0, newOddsType);
					}
					if (!StringUtil.isEmpty(newLostOdds)) {
						lostOddsType0 = newLostOdds;
						setOddsData(newLostOdds, lostOddsType0, lostOddsView0, lostOddsChangeView0, oddsType);
					}
					oddsLayout.setVisibility(View.VISIBLE);
				} else if ("1".equals(newOddsType)) {
					if (!StringUtil.isEmpty(newWinOdds)) {
						winOddsType1 = newWinOdds;
						setOddsData(newWinOdds, winOddsType1, winOddsView1, null, oddsType);
					}
					if (!StringUtil.isEmpty(newEvenOdds)) {
						evenOddsType1 = newEvenOdds;
						setOddsData(newEvenOdds, evenOddsType1, evenOddsView1, null, oddsType);
					}
					if (!StringUtil.isEmpty(newLostOdds)) {
						lostOddsType1 = newLostOdds;
						setOddsData(newLostOdds, lostOddsType1, lostOddsView1, null, oddsType);
					}
					oddsLayout.setVisibility(View.VISIBLE);
				} else if ("2".equals(newOddsType)) {
					if (!StringUtil.isEmpty(newWinOdds)) {
						winOddsType2 = newWinOdds;
						setOddsData(newWinOdds, winOddsType2, winOddsView2, null, oddsType);
					}
					if (!StringUtil.isEmpty(newEvenOdds)) {
						evenOddsType2 = newEvenOdds;
						setOddsData(newEvenOdds, evenOddsType2, evenOddsView2, null, oddsType);
					}
					if (!StringUtil.isEmpty(newLostOdds)) {
						lostOddsType2 = newLostOdds;
						setOddsData(newLostOdds, lostOddsType2, lostOddsView2, null, oddsType);
					}
					oddsLayout.setVisibility(View.VISIBLE);
				}
			} else if ("0".equals(newOddsType)) {
				// A "-" in the win cell means the row was never filled, so the update is handled
				// as a first fill and resets the baselines.
				if ("-".equals(winOddsView0.getText().toString())) {
					if (!StringUtil.isEmpty(newWinOdds)) {
						winOddsType0 = newWinOdds;
						setOddsData(newWinOdds, winOddsType0, winOddsView0, winOddsChangeView0, newOddsType);
					}
					if (!StringUtil.isEmpty(newEvenOdds)) {
						evenOddsType0 = newEvenOdds;
						setOddsData(newEvenOdds, evenOddsType0, evenOddsView0, evenOddsChangeView0, newOddsType);
					}
					if (!StringUtil.isEmpty(newLostOdds)) {
						lostOddsType0 = newLostOdds;
						setOddsData(newLostOdds, lostOddsType0, lostOddsView0, lostOddsChangeView0, oddsType);
					}
				} else {
					// Row already filled: baselines stay, so the color shows the move since then.
					// Example: baseline "2.10", new "2.25" gives the up color.
					if (!StringUtil.isEmpty(newWinOdds)) {
						setOddsData(newWinOdds, winOddsType0, winOddsView0, winOddsChangeView0, oddsType);
					}
					if (!StringUtil.isEmpty(newEvenOdds)) {
						setOddsData(newEvenOdds, evenOddsType0, evenOddsView0, evenOddsChangeView0, oddsType);
					}
					if (!StringUtil.isEmpty(newLostOdds)) {
						setOddsData(newLostOdds, lostOddsType0, lostOddsView0, lostOddsChangeView0, oddsType);
					}
				}
			} else if ("1".equals(newOddsType)) {
				if ("-".equals(winOddsView1.getText().toString())) {
					if (!StringUtil.isEmpty(newWinOdds)) {
						winOddsType1 = newWinOdds;
						setOddsData(newWinOdds, winOddsType1, winOddsView1, null, oddsType);
					}
					if (!StringUtil.isEmpty(newEvenOdds)) {
						evenOddsType1 = newEvenOdds;
						setOddsData(newEvenOdds, evenOddsType1, evenOddsView1, null, oddsType);
					}
					if (!StringUtil.isEmpty(newLostOdds)) {
						lostOddsType1 = newLostOdds;
						setOddsData(newLostOdds, lostOddsType1, lostOddsView1, null, oddsType);
					}
				} else {
					if (!StringUtil.isEmpty(newWinOdds)) {
						setOddsData(newWinOdds, winOddsType1, winOddsView1, null, oddsType);
					}
					if (!StringUtil.isEmpty(newEvenOdds)) {
						setOddsData(newEvenOdds, evenOddsType1, evenOddsView1, null, oddsType);
					}
					if (!StringUtil.isEmpty(newLostOdds)) {
						setOddsData(newLostOdds, lostOddsType1, lostOddsView1, null, oddsType);
					}
				}
			} else if ("2".equals(newOddsType)) {
				if ("-".equals(winOddsView2.getText().toString())) {
					if (!StringUtil.isEmpty(newWinOdds)) {
						winOddsType2 = newWinOdds;
						setOddsData(newWinOdds, winOddsType2, winOddsView2, null, oddsType);
					}
					if (!StringUtil.isEmpty(newEvenOdds)) {
						evenOddsType2 = newEvenOdds;
						setOddsData(newEvenOdds, evenOddsType2, evenOddsView2, null, oddsType);
					}
					if (!StringUtil.isEmpty(newLostOdds)) {
						lostOddsType2 = newLostOdds;
						setOddsData(newLostOdds, lostOddsType2, lostOddsView2, null, oddsType);
					}
				} else {
					if (!StringUtil.isEmpty(newWinOdds)) {
						setOddsData(newWinOdds, winOddsType2, winOddsView2, null, oddsType);
					}
					if (!StringUtil.isEmpty(newEvenOdds)) {
						setOddsData(newEvenOdds, evenOddsType2, evenOddsView2, null, oddsType);
					}
					if (!StringUtil.isEmpty(newLostOdds)) {
						setOddsData(newLostOdds, lostOddsType2, lostOddsView2, null, oddsType);
					}
				}
			}
		} catch (Exception e) {
			// Any failure, such as views not yet looked up, is logged and dropped, leaving the
			// odds display as it was.
			Log.i("MatchBroadcastFragment1", "upDataOdds,更新评论方法出现异常" + e.getMessage() + e);
		}
	}

	/**
	 * 请求最新评论和即时赔率，5秒后再次刷新
	 */
	private void requestLiveData() {
		// Builds two sub-requests keyed qry_comments and qry_live_odds, sends them in one body to
		// the common endpoint, and parses the reply into MatchBroadCastResponse for
		// MatchLiveDataCallback.
		Map<String, Object> commentParams = new HashMap<String, Object>();
		if (Config.getAccessToken() != null) {
			commentParams.put("access_token", Config.getAccessToken());
		}
		// Always page 1 of 10, bounded by start_id so only comments newer than startId are asked
		// for.
		commentParams.put("page_index", 1);
		commentParams.put("page_size", 10);
		commentParams.put("obj_type", "3");
		commentParams.put("obj_id", matchId);
		commentParams.put("start_id", startId);
		commentParams.put("comment_type", -1);
		Map<String, Object> oddsParams = new HashMap<String, Object>();
		oddsParams.put("match_id", matchId);
		oddsParams.put("cur_time", oddsTime);
		Map<String, Object> bizParams = new HashMap<String, Object>();
		bizParams.put("qry_comments", commentParams);
		bizParams.put("qry_live_odds", oddsParams);
		// Marks the coming comment batch as newer comments, so addComments appends it.
		loadingMore = false;
		MatchLiveDataCallback liveDataCallback = new MatchLiveDataCallback(this);
		String json = NBSGsonInstrumentation.toJson(new Gson(), bizParams);
		OkHttpClientManager.postAsyn("/app-web/api/soo/common", liveDataCallback, MatchBroadCastResponse.class, json);
		// Reposts refreshTask only while both handler and activity are non-null.
		if (handler != null && activity != null) {
			handler.postDelayed(refreshTask, 5000L);
		}
	}

	@Override
	protected void onResponse(Object obj) {
		// The reply must be a MatchBroadCastResponse; any other type throws here.
		MatchBroadCastResponse response = (MatchBroadCastResponse) obj;
		
		// Before initViews has set myList, the reply is ignored entirely.
		if (myList != null) {
			myList.onRefreshComplete();
			
			// Any non-zero code re-enables the send button that onClick disabled while a comment
			// was being sent.
			if (response.result_code != 0) {
				sendButton.setEnabled(true);
			}
			//判断后台是否返回登陆已超时
			if(1104 == response.result_code){
				Toast.makeText(activity, "用户登录超时,请重新登录", Toast.LENGTH_SHORT).show();
				//清空用户数据
				if(userBizHandler==null){
					userBizHandler=new UserBizHandler(activity);
				}
				userBizHandler.logoutHandle();
				//进入登陆界面
				Intent loginIntent=new Intent(activity, LoginIndexActivity.class);
									  activity.startActivity(loginIntent);	
			}else if(response.result_code == 0){
				try {
					if (null != response.qry_match_scene) {
						// 设置即时赔率更新时间
						if (null != response.qry_match_scene.odds_time) {
							// A missing odds_time keeps the earlier value, so the next poll still
							// sends a time.
							oddsTime = response.qry_match_scene.odds_time;
						}
						// 设置即时赔率
						if (response.qry_match_scene.odds != null) {
							showOdds(response.qry_match_scene.odds);
						}
						// 设置评论集合
						if (response.qry_match_scene.comments != null) {
							setComments(response.qry_match_scene.comments);
						}
						// 消息提示
						if (response.qry_match_scene.msg != null) {
							showMsgs(response.qry_match_scene.msg, false);
						}
					}
					if (response.add_comment != null) {
						sendButton.setEnabled(true);
						// A non-zero id means the comment was saved. The input is cleared and
						// newer comments are requested with startId as it was before the new id is
						// stored. A null comment_id throws and falls to the catch below.
						if (0 != response.add_comment.comment_id.longValue()) {
							commentInput.setText("");
							requestComments(1, startId, START_ID);
							startId = response.add_comment.comment_id;
						} else {
							Toast.makeText(activity, "发送失败", Toast.LENGTH_SHORT).show();
						}
					}
					if (response.qry_comments != null) {
						// Only history pages update pageIndex from the reply; newer-comment
						// fetches leave it unchanged.
						if (loadingMore) {
							// 设置数据索引
							pageIndex = response.qry_comments.page_index;
						}
						// A null or empty data list adds nothing and leaves the list as it is.
						if (response.qry_comments.data != null && response.qry_comments.data.size() != 0) {
							addComments(response.qry_comments.data);
						}
					}
				
				} catch (Exception e) {
					// Parsing failures in any branch are logged by message and the rest of the
					// reply is skipped.
					Log.i("加载数据异常" , e.getMessage());
				}
			}
		}
	}

	@Override
	public void initViews() {
		//初始化比分，赔率
		this.titleView = ((TextView) findView(R.id.title));
		winOddsChangeView0 = (TextView) findView(R.id.win_odds_change0);
		evenOddsChangeView0 = (TextView) findView(R.id.even_odds_change0);
		lostOddsChangeView0 = (TextView) findView(R.id.lost_odds_change0);
		winOddsView0 = (TextView) findView(R.id.win_odds0);
		evenOddsView0 = (TextView) findView(R.id.even_odds0);
		lostOddsView0 = (TextView) findView(R.id.lost_odds0);
		
		winOddsView1 = (TextView) findView(R.id.win_odds1);
		evenOddsView1 = (TextView) findView(R.id.even_odds1);
		lostOddsView1 = (TextView) findView(R.id.lost_odds1);
		
		winOddsView2 = (TextView) findView(R.id.win_odds2);
		evenOddsView2 = (TextView) findView(R.id.even_odds2);
		lostOddsView2 = (TextView) findView(R.id.lost_odds2);
		
		oddsLayout = (LinearLayout) findView(R.id.odds_layout);
		msgLayout = (LinearLayout) findView(R.id.msg_layout); // 初始化比赛提示
		msgViews[0] = (TextView) findView(R.id.msg_view1);
		msgViews[1] = (TextView) findView(R.id.msg_view2);
		msgLayouts[0] = (LinearLayout) findView(R.id.msg_layout1);
		msgLayouts[1] = (LinearLayout) findView(R.id.msg_layout2);
		matchSayView = (TextView) findView(R.id.match_say); // 初始化说点什么
		// 初始化底部输入条
		commentInput = (EditText) findView(R.id.et_user_discuss);
		sendButton = (Button) findView(R.id.btn_send_comment);
		commentInput.setOnClickListener(this);
		commentInput.setOnFocusChangeListener(this); 
		// Caps the input with the weighted length rule in MaxLengthWatcher.
		commentInput.addTextChangedListener(new MaxLengthWatcher(commentInput, 2000));
		// 初始化评论集合
		myList = (PullToRefreshListView) findView(R.id.list_view);
		// Only pulling from the top is enabled, and the labels below describe loading older
		// messages.
		myList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		myList.getLoadingLayoutProxy().setLoadingDrawable(activity.getResources().getDrawable(R.drawable.fc_item_map_s));
		myList.setOnRefreshListener(this);
		commentAdapter = new CommentAdapter(activity);
		// The adapter holds the same list object as comments, so changes to it take effect after
		// notifyDataSetChanged.
		commentAdapter.setData(comments);
		myList.setAdapter(commentAdapter);
		PullLoadingLayout footerLoadingLayout = myList.getLoadingLayout(true, false);
		footerLoadingLayout.setPullLabel("下拉加载历史消息...");
		footerLoadingLayout.setRefreshingLabel("正在加载，请稍后");
		footerLoadingLayout.setReleaseLabel("放开已加载历史消息...");//释放就可以刷新了
		
		this.sendButton.setOnClickListener(this);
		matchSayView.setOnClickListener(this);
		msgLayout.setOnClickListener(this);
		commentInput.setOnClickListener(this);
		this.tipDialog = new LoadingDialog3(this.activity);
		this.imageLoader = new ImageLoader(this.activity);
		matchDetailDialog = new CommentsDialog(activity);
		
		// 登录广播接收
		loginReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.qandroid.login.success", new MatchBroadcastReceiverCallback(this));
		
		// 设置滚动监听
		myList.setOnScrollListener(new MatchBroadcastScrollListener(this));
	}

	@Override
	public void initData() {
    	// matchId is only replaced when the extra is non-empty, otherwise any earlier value stays.
    	if (!StringUtil.isEmpty(this.getActivity().getIntent().getStringExtra("match_id"))) {
    		this.matchId = this.getActivity().getIntent().getStringExtra("match_id");
    	}
    	// A missing extra gives 0, which falls to the else branch and the second title.
    	statusCd = this.getActivity().getIntent().getIntExtra("status_cd", 0);
    	//设置不同赛事状态加载不同的标题描述
    	if(statusCd==1||statusCd==12){
    		titleView.setText("即时赔率");
    	}else{
    		titleView.setText("走地即时赔率");
    	}
    	
		commentAdapter.setImageLoader(imageLoader); // 加载图片
		loadData(); 
	}
	
	/**
	 * 加载数据
	 */
	public final void loadData() {
		// Posts MatchSceneRequestTask to this thread's message queue, so it runs after the current
		// callback returns.
		new Handler().post(new MatchSceneRequestTask(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Removing first leaves at most one refreshTask pending from this path, even after
		// repeated resumes.
		handler.removeCallbacks(refreshTask);
		handler.postDelayed(refreshTask, 5000);
	}

	/**
	 * 显示消息提示
	 * @param fromRefresh 是否是刷新上来的
	 */
	private void showMsgs(List<MatchMsg> newMsgs, boolean fromRefresh) {
		// An empty or null list leaves both msgs and the message layout unchanged.
		if (newMsgs == null || newMsgs.size() == 0) return;
		for(MatchMsg newMsg : newMsgs) {
			// Message ids also raise startId, so the next poll skips them.
			if(newMsg.comment_id > startId)
				startId = newMsg.comment_id;
			// Adds a message only if no stored message has the same comment_id.
			boolean isNeedAdd = true;
			for(MatchMsg msg : msgs) {
				isNeedAdd = isNeedAdd && msg.comment_id != newMsg.comment_id;
			}
			if(isNeedAdd) {
				if(fromRefresh) {
					msgs.add(0,newMsg);
				} else {
					msgs.add(0, newMsg);
				}
			}
		}
		// The layout hides only when there are no messages at all.
		if (msgs == null || msgs.size() == 0) {
			msgLayout.setVisibility(View.GONE);
		} else {
			msgLayout.setVisibility(View.VISIBLE);
			// Both slots are hidden first so a slot left from an earlier update does not linger.
			for (LinearLayout layout : msgLayouts) {
				layout.setVisibility(View.GONE);
			}
			for (int i = 0; i < (msgs.size() > 2 ? 2 : msgs.size()); i++) {
				MatchMsg msg = msgs.get(i);
				// A message with empty content keeps its slot hidden but still counts toward the
				// two.
				if (StringUtil.isEmpty(msg.content)) continue;
				msgViews[i].setText(msgs.get(i).content);
				msgLayouts[i].setVisibility(View.VISIBLE);
			}
			// Removes from index size-1 down to 2. Example: 4 messages drop indices 3 and 2,
			// leaving 2.
			for(int i = msgs.size() - 1; i > 1; i--)
				msgs.remove(i);
		}
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.match_broadcast_new1;
	}

	/**
	 * 更新评论集合
	 * @param newComments
	 */
	private void addComments(List<MatchComments> newComments) {
		// An older page is inserted item by item at index 0, which reverses it: batch [c3, c2, c1]
		// ends up as c1, c2, c3 before the old first item.
		if (loadingMore) {
			for (int i = 0; i < newComments.size(); i++) {
				comments.add(0, newComments.get(i));
			}
			commentAdapter.notifyDataSetChanged();
			((ListView)myList.getRefreshableView()).setSelection(newComments.size());
		} else {
			addHistoryComments(newComments);
		}
	}
	
	/**
	 * 追加新评论
	 * @param newComments
	 */
	private void addHistoryComments(List<MatchComments> newComments) {
		// Appends only comments newer than the last shown one and walks the batch from the end.
		// Example: lastId 50 and batch [53, 52, 50] append 52 and then 53, dropping 50.
		if (newComments == null || newComments.size() == 0) return;
		try {
			long lastId = 0L;
			if(comments.size() != 0)
				lastId = comments.get(comments.size() - 1).comment_id;
			for(int i = newComments.size() - 1; i >= 0; i--) {
				if(lastId < newComments.get(i).comment_id)
					comments.add(newComments.get(i));
			}
			// Raises startId to the largest id in the batch so the next poll asks only for newer
			// ones.
			for (int i = 0; i < newComments.size(); i++) {
				if(newComments.get(i).comment_id > startId)
				startId = newComments.get(i).comment_id;
			}
			commentAdapter.notifyDataSetChanged();
			// 滚动到最后一条
			((ListView)myList.getRefreshableView()).setSelection(((ListView)myList.getRefreshableView()).getCount() - 1);
		} catch(Exception e) {
			Log.i("MatchBroadcastFragment1","回调成功,更新评论方法异常"+e.getMessage());
		}
	}
	
	/**
	 * 设置即时赔率
	 * 
	 * @param newOdds
	 */
	private void showOdds(List<MatchBroadCastResponse.MatchQryScene.MatchOdds> newOdds) {
		// An empty or null list hides the odds layout instead of showing stale rows.
		if (newOdds == null || newOdds.size() == 0) {
			oddsLayout.setVisibility(View.GONE); 
			return;
		}
		oddsLayout.setVisibility(View.VISIBLE); 
		for (MatchBroadCastResponse.MatchQryScene.MatchOdds odds : newOdds) {
			if (odds != null) {
				firstWinOdds = odds.first_win_odds;
				firstEvenOdds = odds.first_even_odds;
				firstLostOdds = odds.first_lost_odds;
				winOdds = odds.win_odds;
				evenOdds = odds.even_odds;
				lostOdds = odds.lost_odds;
				oddsType = odds.odds_type;
			}
			// An entry with an empty type is skipped; after a null entry the previous type and
			// values are used again.
			if (StringUtil.isEmpty(oddsType)) continue;
			// Baselines are set to the opening odds, so each cell is colored by its move since
			// opening.
			if ("0".equals(oddsType)) {
				winOddsType0 = firstWinOdds;
				evenOddsType0 = firstEvenOdds;
				lostOddsType0 = firstLostOdds;
				// 欧赔
				setOddsData(winOdds, firstWinOdds, winOddsView0, winOddsChangeView0, oddsType);
				setOddsData(evenOdds, firstEvenOdds, evenOddsView0, evenOddsChangeView0, oddsType);
				setOddsData(lostOdds, firstLostOdds, lostOddsView0, lostOddsChangeView0, oddsType);
			} else if ("1".equals(oddsType)) {
				// 亚赔
				winOddsType1 = firstWinOdds;
				evenOddsType1 = firstEvenOdds;
				lostOddsType1 = firstLostOdds;
				setOddsData(winOdds, firstWinOdds, winOddsView1, null, oddsType);
				setOddsData(evenOdds, firstEvenOdds, evenOddsView1, null, oddsType);
				setOddsData(lostOdds, firstLostOdds, lostOddsView1, null, oddsType);
			} else if ("2".equals(oddsType)) {
				// 大小球
				winOddsType2 = firstWinOdds;
				evenOddsType2 = firstEvenOdds;
				lostOddsType2 = firstLostOdds;
				setOddsData(winOdds, firstWinOdds, winOddsView2, null, oddsType);
				setOddsData(evenOdds, firstEvenOdds, evenOddsView2, null, oddsType);
				setOddsData(lostOdds, firstLostOdds, lostOddsView2, null, oddsType);
			}
		}
	}
	
	/**
	 * 设置评论集合
	 * @param newComments
	 */
	private void setComments(List<MatchComments> newComments) {
		// No comments: pageIndex 0 stops history pulls, and the empty view is set only while the
		// activity is alive.
		if (newComments == null || newComments.size() == 0) {
			pageIndex = 0;
			if (activity == null || activity.isFinishing()) return;
			myList.setEmptyView(getEmptyView());
			return;
		}
		// Replaces the list rather than merging, so this must only receive a full first page.
		if(comments != null)
			comments.clear();
		for(int i = 0; i < newComments.size(); i++) {
			if(newComments.get(i).comment_id > startId)
				startId = newComments.get(i).comment_id;
		}
		// endId becomes the last batch item; if it equals startId, the batch is a single newest
		// comment and paging is turned off.
		endId = newComments.get(newComments.size() - 1).comment_id;
		if(startId.equals(endId))
			pageIndex = 0;
		// Added from end to start, turning the batch's order into oldest-first for display.
		for(int i = newComments.size() - 1; i >= 0; i--) {
			comments.add(newComments.get(i));
		}
		commentAdapter.notifyDataSetChanged();
	}

	/**
	 * 处理异常
	 */
	@Override
	protected boolean onLoadError(Exception exp) {
		// Ends the pull animation and re-enables sending so the user can retry after a failed
		// request.
		if (myList != null) {
			myList.onRefreshComplete();
		}
		sendButton.setEnabled(true);
		return super.onLoadError(exp);
	}

	/**
	 * 下拉加载
	 */
	@Override
    public void onLoadMore() {
    	// Requests the page after endId; at 0 it shows a toast and posts
    	// MatchBroadcastRefreshTask.
    	if(pageIndex != 0) {
    		requestComments(pageIndex, endId, END_ID);
    	} else {
			Toast.makeText(activity, "已经到顶部了", Toast.LENGTH_SHORT).show();
			new Handler().post(new MatchBroadcastRefreshTask(this));
		}
    }
	
    private void requestComments(int pageIndex, long id, String param) {
    	// The literal matches END_ID; any other name, START_ID included, sets loadingMore false.
    	if(param.equals("end_id")) {
    		loadingMore = true;
    	} else {
    		loadingMore = false;
    	}
		
    	Map<String, Object> params = new HashMap<String, Object>();
        if (Config.getAccessToken() != null) {
            params.put("access_token", Config.getAccessToken());
        }
        params.put("page_index", pageIndex);
        params.put("page_size", 10);
        params.put("obj_type", "3");
        params.put("obj_id", matchId);
        // The id goes under the key named by param, so one method builds both start_id and end_id
        // queries.
        params.put(param, id);
        OkHttpClientManager.getAsyn("/app-web/api/comment/qry_comments", params,callback,MatchBroadCastResponse.class);
    }
    
    /**
     * 设置赔率
     * @param odds
     * @param firstOdds
     * @param view
     * @param oddsChangeView
     * @param type
     */
    final void setOddsData(String odds, String firstOdds, TextView view, TextView oddsChangeView, String type) {
    	try {
			// Both values numeric: the cell and its change marker get the up, down or neutral
			// color. Example: odds "1.95" and baseline "2.00" give the down color. Otherwise a
			// non-empty value is shown in the neutral color, and an empty one shows "-" and hides
			// the marker.
			if (toDouble(odds) != null 
					&& toDouble(firstOdds) != null) {
				colorOddsView(toDouble(odds), toDouble(firstOdds), view);
				if (oddsChangeView != null) {
					oddsChangeView.setVisibility(View.VISIBLE);
					colorOddsView(toDouble(odds), toDouble(firstOdds), oddsChangeView);
				} 
				setOddsText(odds, view, type);
			} else {
				if (!StringUtil.isEmpty(odds)) {
					setOddsText(odds, view, type);
					if(oddsChangeView != null) {
						colorOddsView(0, 0, oddsChangeView);
						oddsChangeView.setVisibility(View.VISIBLE);
					}
				} else {
					view.setText("-");
					if(oddsChangeView != null) {
						colorOddsView(0, 0, oddsChangeView);
						oddsChangeView.setVisibility(View.GONE);
					}
				}
				colorOddsView(0, 0, view);
			}
		} catch(Exception e) {
			Log.i("MatchBroadcastFragment1的setData方法", e.getMessage() + e);
		}
    	
    }
    
    /**
     * 设置显示的联赔率
     * @param odds
     * @param view
     * @param type
     */
    private void setOddsText(String odds, TextView view, String type) {
		// The middle cells of rows 1 and 2 are always reset to the neutral color, so they never
		// show movement; row 2's middle value gets a "(球)" suffix.
		if ("1".equals(type) && view == evenOddsView1) {
			view.setText(odds);
			colorOddsView(0, 0, view);
		} else if ("2".equals(type) && view == evenOddsView2) {
			view.setText(odds + "(球)");
			colorOddsView(0, 0, view);
		} else {
			view.setText(odds);
		}
    }
    
    /**
     * String 转成 double
     * @param str
     * @return
     */
    private static Double toDouble(String str) {
    	// Returns null for empty, non-numeric (by StringUtil.isNumber) or unparsable text, and
    	// setOddsData then takes its non-numeric path.
    	try {
			if (!StringUtil.isEmpty(str) && StringUtil.isNumber(str)) {
				return Double.parseDouble(str);
			}
		} catch(Exception e) {
			Log.i("MatchBroadcastFragment1的strGoDouble方法", e.getMessage() + e);
		}
    	return null;
    }
    
    private void colorOddsView (double odd, double firstOdd, TextView view) {
		// Colors by the sign of odd minus firstOdd. Example: 2.25 and 2.10 give +0.15, the up
		// color. It needs an attached activity for resources.
		if (odd - firstOdd > 0) {
			// 变大
			view.setTextColor(activity.getResources().getColor(R.color.sport_odds_up_color));
		} else if (odd - firstOdd < 0) {
			// 变小
			view.setTextColor(activity.getResources().getColor(R.color.sport_odds_down_color));
		} else {
			// 不变
			view.setTextColor(activity.getResources().getColor(R.color.sport_text_list));
		}
    }
    
    /**
     * EditText 最大长度监听
     *
     */
    final class MaxLengthWatcher implements TextWatcher {
    	/**
    	 * Counts a char as 1 when it survives a byte round-trip (codes 0 to 127) and as 2
    	 * otherwise. Example: "ab中" counts 1+1+2 = 4.
    	 */
    	private MatchBroadcastFragment1 fragment = MatchBroadcastFragment1.this;
    	private int maxLength;
    	private EditText editText;
    	/**
    	 * On the first text change the cursor is moved to the end once.
    	 */
    	private boolean firstChange = true;
    	public MaxLengthWatcher(EditText editText, int maxLength){
    		this.editText = editText;
    		this.maxLength = 2000;
    	}

    	public void afterTextChanged(Editable edit) {

    	}
    	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    	}
    	public void onTextChanged(CharSequence s, int start, int before, int count){
    		try {
				Editable editable = editText.getText();
				int length = 0;
				char c[] = editable.toString().toCharArray();
				if(firstChange){
					editText.setSelection(s.length());
					firstChange = false;
				}
				for (int i = 0; i < c.length; i++) {
					if ((char) (byte) c[i] != c[i]) {
						length += 2;
					} else {
						length++;
					}
					// On crossing the limit the text is cut before the char that crossed it, the
					// cursor is clamped to the new length, and a toast is shown. The setText call
					// fires this watcher again, but the shorter text is within the limit, so
					// nothing more is cut.
					if(length > maxLength){
						int selEndIndex = Selection.getSelectionEnd(editable);
						String str = editable.toString();
						String newStr = str.substring(0, i);
						editText.setText(newStr);
						editable = editText.getText();

						int newLen = editable.length();
						if(selEndIndex > newLen){
							selEndIndex = newLen;
						}
						Selection.setSelection(editable, selEndIndex);
						Toast.makeText(fragment.activity, "您的输入已达到最大限制数", Toast.LENGTH_SHORT).show(); 
						break;
					}
				}
			} catch(Exception e) {
				// Errors while measuring or cutting are logged and the text is left as it is.
				Log.e("DataEditActivity", "输入签名和昵称异常"+e + e.getMessage());
			}
    	}
    }

	@Override
    public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		switch (view.getId()) {
			case R.id.btn_send_comment:
				    String comment = commentInput.getText().toString();
				    // Without a token it shows a prompt and opens the login screen, sending
				    // nothing.
				    if (StringUtil.isEmpty(Config.getAccessToken())) {
				        if (this.tipDialog != null) {
				            this.tipDialog.setMessage("请先登录");
				            this.tipDialog.show();
				            Intent intent = new Intent(activity, LoginIndexActivity.class);
				            activity.startActivity(intent);
				          }
				    } else {
					    if (comment == null || "".equals(comment)) {
					        if (this.tipDialog != null) {
					            this.tipDialog.setMessage("发送的消息不能为空");
					            this.tipDialog.show();
					        }
					    } else {
				    		if (comment.length() > 0) {
				    			// Sending is disabled until onResponse or onLoadError enables it
				    			// again, which blocks duplicate submits.
				    			sendButton.setEnabled(false);
				    			Map<String, Object> params = new HashMap<String, Object>();
				    			params.put("access_token", Config.getAccessToken());
				    			params.put("obj_id", matchId);
				    			params.put("obj_type", "3");
				    			params.put("content", comment);
				    			Map<String, Object> bizParams = new HashMap<String, Object>();
				    			bizParams.put("add_comment", params);
				    			String json =  NBSGsonInstrumentation.toJson(new Gson(), bizParams);
				    			// The body nests the fields under add_comment, the key that
				    			// onResponse reads as response.add_comment.
				    			OkHttpClientManager.postAsyn("/app-web/api/comment/add_comment",callback,MatchBroadCastResponse.class,json);
				    		}
					    }
					}
				break;
			case R.id.msg_layout:
			case R.id.match_say:
				// Opens the comments dialog for this match only if it is not already showing.
				if (matchDetailDialog != null && !matchDetailDialog.isShowing()) {
				    matchDetailDialog.setObjId(matchId);
				    matchDetailDialog.show();
				}
				break;
			default:
				break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
    public void onPause() {
        super.onPause();
        // Stops the periodic refresh while paused; onResume schedules it again.
        handler.removeCallbacks(refreshTask);
    }

	@Override
    public void onDestroy() {
		// Unregisters the login receiver, closes the tip dialog, and cancels refreshTask before
		// the handler is set to null.
		if(loginReceiver != null) {
			AndroidUtil.unregisterReceiver(activity, loginReceiver);
		}
    	if (tipDialog != null && tipDialog.isShowing()) {
    		tipDialog.dismiss();
    	}
		handler.removeCallbacks(refreshTask);
    	handler = null;
    	super.onDestroy();
    }

	@Override
	public void reload() {
		// Reload runs the same path as the first load through loadData.
		loadData();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		v.getId();
	}
	
}
