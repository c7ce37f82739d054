/*
 * Shows the chat stream for one match and lets the user post comments, @mentions and shares of
 * orders or recommendations. Comments arrive through loadComments, which allows one request at a
 * time and records what kind of load it is; onDataLoaded then replaces the list, prepends older
 * history or appends newer messages. allComments keeps every comment oldest first, and the
 * filtered lists hold the same objects. latestCommentId and oldestCommentId act as cursors for
 * newer and older pages. A Handler polls for newer comments every five seconds while the timer is
 * active; onPause, d() and e() stop it, and onResume and q() start it again.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.lq.detail;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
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
import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.biz.UserBizHandler;
import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MatchComments;
import com.velsaren.qandroid.io.http.response.MatchLiaoQiuResponse;
import com.velsaren.qandroid.io.http.response.QryChatOrderResponse;
import com.velsaren.qandroid.io.http.response.QryChatRecomsResponse;
import com.velsaren.qandroid.js.IntentInterface;
import com.velsaren.qandroid.ui.MainApplication;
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
import com.velsaren.widget.AutoScrollTextView;
import com.velsaren.widget.BindToastDialog;
import com.velsaren.widget.TimerTextView;
import com.velsaren.widget.TipDialog;
import com.velsaren.widget.chat.FaceRelativeLayout;
import com.velsaren.widget.pulltorefresh.ILoadingLayout;
import com.velsaren.widget.pulltorefresh.PullToRefreshBase;
import com.velsaren.widget.pulltorefresh.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements the click, focus and pull-to-refresh listener interfaces itself, so every listener
 * set in initViews and bindListeners points back to this instance.
 */
@SuppressLint("ClickableViewAccessibility")
@NBSInstrumented
public class MatchLQChatFragment extends BaseDetailFragment<MatchLiaoQiuResponse> implements View.OnClickListener, View.OnFocusChangeListener, PullToRefreshBase.OnRefreshListener<ListView> {

	private String logTag = "MatchLiaoQiuFragment1";
	private UserBizHandler userBizHandler;
	PullToRefreshListView commentList;
	LiaoqiuCommentAdapter commentAdapter;
	private RelativeLayout noDataLayout;
	private TextView noDataText;
	private FaceRelativeLayout faceLayout;
	BindToastDialog bindDialog;

	/**
	 * allComments is ordered oldest first and is the list the adapter shows with no filter.
	 * typeComments, atComments and chatComments hold subsets of the same comment objects in the
	 * same order. matchedComments is a scratch list that removeMatchedComments refills on each
	 * call.
	 */
	List<MatchComments> allComments;
	List<MatchComments> typeComments;
	List<MatchComments> atComments;
	List<MatchComments> chatComments;
	List<MatchComments> matchedComments;

	/**
	 * Starts at 1. Older-page responses overwrite it with the server's page_index, and
	 * replaceComments sets it to 0. While it is 0, onRefresh requests no more history.
	 */
	private int pageIndex = 1;
	/**
	 * latestCommentId is sent as start_id to fetch newer comments and only ever grows by taking
	 * the maximum id seen. oldestCommentId is sent as end_id when fetching an older page.
	 */
	private long latestCommentId = 0;
	private long oldestCommentId = 0;
	/**
	 * isFirstLoad records that a full replace has been requested, and firstLoadInFlight is the
	 * copy taken when the request starts. The copy is needed because onDataLoaded has to know what
	 * the pending request was for, and isLoading allows only one request at a time.
	 */
	private boolean isLoadingOlder = false;
	private boolean isFirstLoad = false;
	private boolean firstLoadInFlight = false;
	private boolean isLoading = false;
	/**
	 * 1000 * 5 = 5000 ms, the delay before the next poll, counted again after every request.
	 */
	private final int REFRESH_INTERVAL_MS = 1000 * 5;
	private int pageSize = 20;
	/**
	 * Set to false in onPause and back to true in onResume. While it is false, the poll runnable
	 * does nothing and loadComments schedules no new poll.
	 */
	private boolean isTimerActive = true;

	private LinearLayout chatContainer;
	private String matchId;

	private LinearLayout shareOrderLayout, shareRecommendLayout;
	private ImageView shareOrderIv, shareRecommendIv;
	private TimerTextView shareOrderTv, shareRecommendTv;
	private EditText inputEditText;
	private Button sendButton;
	private TextView switchTextView;
	private ImageView csImageView;
	private ImageButton faceButton, keyboardButton;
	private TextView atTextView, newMessageTextView;
	private RelativeLayout faceChooseLayout;
	private LinearLayout containerLayout;
	private TipDialog tipDialog;
	private AutoScrollTextView autoScrollTextView;

	// 取得广播Action 刷新登录后的页面数据
	private BroadcastReceiver loginReceiver;
	private Handler handler;

	/**
	 * The labels line up by index with filterTypes. refreshAdapter maps filterIndex 0 to all
	 * comments, 1 to @-mentions, 2 to typeComments and 3 to chat.
	 */
	private String[] filterLabels = new String[] { "查看全部", "只看@我的", "只看提点", "只看聊天" };
	private Integer[] filterTypes = new Integer[] { 0, 1, 2, 3 };
	private int filterIndex = 0;

	/**
	 * atCount counts incoming @-mentions of the user that have not been shown yet. newMessageCount
	 * counts new comments that arrived while the list was scrolled away from the bottom.
	 * isAtBottom is kept up to date by the scroll listener. focusCount limits the header scroll to
	 * the first focus after each onResume.
	 */
	private int atCount = 0;
	private int newMessageCount = 0;
	private boolean autoScrollToBottom = true;
	private boolean isAtBottom = false;
	private int focusCount = 0;

	/**
	 * The lists are created in the constructor so that callbacks and adapter calls never find them
	 * null, even before initViews runs.
	 */
	public MatchLQChatFragment() {
		allComments = new ArrayList<>();
		typeComments = new ArrayList<>();
		atComments = new ArrayList<>();
		chatComments = new ArrayList<>();
		matchedComments = new ArrayList<>();
	}

	@Override
	public void initViews() {
		inputEditText = (EditText) findView(R.id.content_et);
		sendButton = (Button) findView(R.id.send_bt);
		switchTextView = (TextView) findView(R.id.switchTv);
		csImageView = (ImageView) findView(R.id.csIv);
		faceButton = (ImageButton) findView(R.id.btn_face);
		keyboardButton = (ImageButton) findView(R.id.btn_keyboard);
		atTextView = (TextView) findView(R.id.atTv);
		newMessageTextView = (TextView) findView(R.id.newMessageTv);
		faceChooseLayout = (RelativeLayout) findView(R.id.ll_facechoose);
		containerLayout = (LinearLayout) findView(R.id.llContainer);
		noDataLayout = (RelativeLayout) findView(R.id.noDataRl);
		noDataText = (TextView) findView(R.id.noDataView);
		faceLayout = (FaceRelativeLayout) findView(R.id.FaceRelativeLayout);
		shareOrderLayout = (LinearLayout) findView(R.id.share_dingdan_ll);
		shareRecommendLayout = (LinearLayout) findView(R.id.share_recommend_ll);
		shareOrderIv = (ImageView) findView(R.id.share_dingdan_iv);
		shareRecommendIv = (ImageView) findView(R.id.share_recommend_iv);
		// Both share icons stay disabled until loadChatOrders or the end of a countdown enables
		// them.
		shareOrderIv.setEnabled(false);
		shareRecommendIv.setEnabled(false);
		shareOrderTv = (TimerTextView) findView(R.id.share_dingdan_tv);
		shareRecommendTv = (TimerTextView) findView(R.id.share_recommend_tv);
		shareOrderTv.setSelected(false);
		shareOrderTv.setMode("shaidan");
		shareRecommendTv.setSelected(false);
		shareRecommendTv.setMode("tuijian");

		chatContainer = (LinearLayout) findView(R.id.container_ll);

		inputEditText.setOnFocusChangeListener(this);
		// The limit is measured in weighted units rather than characters; see MaxLengthWatcher.
		inputEditText.addTextChangedListener(new MaxLengthWatcher(inputEditText, 2000));
		commentList = (PullToRefreshListView) findView(R.id.listview);
		// Pull gestures start disabled. Older history is requested by the scroll listener when the
		// top rows come into view, and that call goes through onRefresh.
		commentList.setMode(PullToRefreshBase.Mode.DISABLED);
		commentList.getLoadingLayoutProxy().setLoadingDrawable(activity.getResources().getDrawable(R.drawable.ic_load_image));
		commentList.setOnRefreshListener(this);
		commentAdapter = new LiaoqiuCommentAdapter(activity, commentList.getRefreshableView(), true);
		commentAdapter.setInputEditText(inputEditText);
		commentList.setAdapter(commentAdapter);
		commentList.getRefreshableView().setFocusable(false);
		bindDialog = new BindToastDialog(activity, BindToastDialog.SelectorType.SHARELIAOQIU);

		bindListeners();

		setupPullLabels();

		sendButton.setEnabled(false);
		tipDialog = new TipDialog(activity);

		// This Handler drives polling. e() sets it to null, which is why the scheduling code
		// checks it for null first.
		handler = new Handler();
		// 注册登录成功的广播接收器，用来刷新登录后的页面数据
		registerLoginReceiver();

		// matchId must be read before shareOrder, because the share request includes it. If the
		// launching intent carries an itemId, that order is shared right away with isfromapp true,
		// and a successful share then opens the share dialog.
		matchId = h().getIntent().getStringExtra("match_id");
		String orderId = h().getIntent().getStringExtra("itemId");
		if (!StringUtil.isEmpty(orderId)) {
			shareOrder(orderId, false, true);
		}
	}

	private void bindListeners() {
		sendButton.setOnClickListener(this);
		atTextView.setOnClickListener(this);
		newMessageTextView.setOnClickListener(this);
		shareOrderIv.setOnClickListener(this);
		shareRecommendIv.setOnClickListener(this);
		// When the pull reaches release-to-refresh, resetScroll is called on the host detail
		// activity.
		commentList.onStateChangedListener = new PullToRefreshBase.OnStateChangedListener() {
			@Override
			public void onStateChanged(PullToRefreshBase.State state) {
				if (state == PullToRefreshBase.State.RELEASE_TO_REFRESH) {
					((MatchLQDetailFragmentActivity) h()).resetScroll();
				}
			}
		};
		commentList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// After an idle or fling, the list counts as at the bottom only when its last
				// visible row is the last row.
				switch (scrollState) {
					case SCROLL_STATE_TOUCH_SCROLL:
						break;
					case SCROLL_STATE_IDLE:
					case SCROLL_STATE_FLING:
						if (view.getLastVisiblePosition() == view.getCount() - 1) {
							isAtBottom = true;
						} else {
							isAtBottom = false;
						}
						break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// When one of the first two rows is visible and the adapter has items, an older
				// page is requested. onScroll fires often, but the isLoading check in loadComments
				// lets only one request through at a time.
				boolean listToll = !(commentAdapter == null || commentAdapter.getCount() <= 0);

				if (firstVisibleItem < 2 && listToll) {
					Log.i(logTag, "index: " + pageIndex);
					onRefresh(pullRefreshView);
				}

				// Once the last row is in view, the user has seen every new message, so the
				// counter and the hint are cleared.
				if (visibleItemCount + firstVisibleItem == totalItemCount) {
					isAtBottom = true;
					newMessageCount = 0;
					newMessageTextView.setVisibility(View.GONE);
				}
			}
		});
		commentList.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returns false so the list still scrolls normally; touching the list only closes
				// the emoji panel.
				hideFaceInput();
				return false;
			}
		});
		bindDialog.setOnBindAbolishListener(new BindToastDialog.OnBindAbolishListener() {
			@Override
			public void abolishBind() {
				// Cancelling the bind dialog closes the whole activity.
				activity.finish();
			}
		});
		// When a share countdown ends, its icon and label become active again.
		shareOrderTv.setOnRefreshViewListener(new TimerTextView.TimerRefreshListener() {
			@Override
			public void onTimerRefresh() {
				shareOrderIv.setEnabled(true);
				shareOrderTv.setSelected(true);
			}
		});
		shareRecommendTv.setOnRefreshViewListener(new TimerTextView.TimerRefreshListener() {
			@Override
			public void onTimerRefresh() {
				shareRecommendIv.setEnabled(true);
				shareRecommendTv.setSelected(true);
			}
		});
		faceLayout.setOnImageViewOnClickListener(new FaceRelativeLayout.OnImageClickListener() {
			@Override
			public void onImageClick() {
				((MatchLQDetailFragmentActivity) h()).scrollToFixedHeader();
			}
		});
		inputEditText.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// If the text ends with a space followed by the end marker, the whole @mention is
				// cut back to its start marker. For "hi " + start + "@Ann " + end, the text
				// becomes "hi " + start. Returning false lets the normal delete run next, which
				// then removes the kept start marker. The equality test on the last two characters
				// only matches when the end marker is one character long.
				if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
					String content = inputEditText.getText().toString();
					if (content.length() > 2
							&& content.substring(content.length() - 2).equals(
							" " + activity.getResources().getString(R.string.end_str))) {
						int start = content.lastIndexOf(activity.getResources()
								.getString(R.string.start_str));
						inputEditText.setText(content.substring(0, start + 1));
						Editable edit = inputEditText.getText();
						Selection.setSelection(edit, edit.length());
					}
				}
				return false;
			}
		});
		commentAdapter.setOnOrderClickListener(new LiaoqiuCommentAdapter.OnOrderClickListener() {

			@Override
			public void onOrderClick(String oId, String uToken, String uId) {
				Intent intent = new Intent(activity, WebActivity.class);
				// Opens the order detail page. The user id, token and order id are passed as uid,
				// key and oid query parameters, with request code 10.
				intent.putExtra("url", Config.getOrderDetails() + "?uid=" + uId + "&key=" + uToken + "&oid=" + oId);
				activity.startActivityForResult(intent, 10);

			}
		});

	}

	/**
	 * Starts a five-minute countdown for each kind of share that happened within the last 300
	 * seconds, using the timestamps that shareOrder stores per match. For example, an order shared
	 * 70 s ago gives 300 - 70 = 230 s left, which is 3 minutes and 50 seconds. While the countdown
	 * runs, the icon stays disabled.
	 */
	private void refreshShareTimers() {
		long currentTime = System.currentTimeMillis();
		long share_dingdan_time = 0;
		long share_recommend_time = 0;
		String share_dingdan = Config.getConfigCache(false, "dingdan" + matchId);
		String share_recommend = Config.getConfigCache(false, "recom" + matchId);
		Log.i(logTag, "share_dingdan_time" + share_dingdan);
		if (!StringUtil.isEmpty(share_dingdan)) {
			share_dingdan_time = Long.parseLong(share_dingdan);
		}
		if (!StringUtil.isEmpty(share_recommend)) {
			share_recommend_time = Long.parseLong(share_recommend);
		}
		// If no timestamp is cached, the stored time stays 0, so the elapsed time far exceeds 300
		// s and no countdown starts.
		if ((currentTime - share_dingdan_time) / 1000 <= 300) {// 300=60*5
			long between_time = (currentTime - share_dingdan_time) / 1000;
			long minute_minute = (300 - between_time) / 60;
			long minute_second = (300 - between_time) % 60;
			shareOrderTv.setTime(minute_minute, minute_second);
			shareOrderTv.setSelected(false);
			shareOrderIv.setEnabled(false);
			if (!shareOrderTv.running) {
				shareOrderTv.start();
			}
		}
		if ((currentTime - share_recommend_time) / 1000 <= 300) {// 300=60*5
			long between_time = (currentTime - share_recommend_time) / 1000;
			long minute_minute = (300 - between_time) / 60;
			long minute_second = (300 - between_time) % 60;
			shareRecommendTv.setTime(minute_minute, minute_second);
			shareRecommendIv.setEnabled(false);
			shareRecommendTv.setSelected(false);
			if (!shareRecommendTv.running) {
				shareRecommendTv.start();
			}
		}
	}

	@Override
	public void loadData() {
		this.matchId = h().getIntent().getStringExtra("match_id");

		loadChatOrders();
		refreshData();

	}

	/**
	 * Asks the server which share buttons apply to this match; this only happens when an access
	 * token is present. Any error or unusable response hides the recommend row and disables both
	 * share icons.
	 */
	private void loadChatOrders() {

		if (!StringUtil.isEmpty(Config.getAccessToken())) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("match_id", matchId);
			params.put("access_token", Config.getAccessToken());
			params.put("sport_type", "1");
			OkHttpClientManager.getAsyn("/forum/api/order/qry_chat_orders", params, new OkHttpClientManager.ResultCallback() {

				@Override
				public void onError(Request request, final Exception e) {
					shareRecommendLayout.setVisibility(View.GONE);
					shareOrderIv.setEnabled(false);
					shareRecommendIv.setEnabled(false);
					shareRecommendTv.setSelected(false);
					shareOrderTv.setSelected(false);
				}

				@Override
				public void onResponse(Object jo) {
					handleOrderResponse((QryChatOrderResponse) jo);
				}

				public void handleOrderResponse(final QryChatOrderResponse response) {
					if (response != null && response.result_code == 0 && response.qry_chat_orders != null) {
						// An order share is enabled only when has_order is 1 and no countdown is
						// running. The recommend row appears only when both is_recom and is_expert
						// are 1.
						if (1 == response.qry_chat_orders.has_order) {
							if (shareOrderTv.isCounting()) {
								shareOrderIv.setEnabled(false);
								shareOrderTv.setSelected(false);
							} else {
								shareOrderIv.setEnabled(true);
								shareOrderTv.setSelected(true);
							}
						}
						if (1 == response.qry_chat_orders.is_recom) {
							if (1 == response.qry_chat_orders.is_expert) {
								shareRecommendLayout.setVisibility(View.VISIBLE);
								if (shareRecommendTv.isCounting()) {
									shareRecommendIv.setEnabled(false);
									shareRecommendTv.setSelected(false);
								} else {
									shareRecommendIv.setEnabled(true);
									shareRecommendTv.setSelected(true);
								}
							} else {
								shareRecommendLayout.setVisibility(View.GONE);
							}
						} else {
							shareRecommendLayout.setVisibility(View.GONE);
						}
						// Runs last so that a recent share's cooldown disables again anything the
						// branches above enabled.
						refreshShareTimers();
					} else {
						shareRecommendLayout.setVisibility(View.GONE);
						shareOrderIv.setEnabled(false);
						shareRecommendIv.setEnabled(false);
						shareRecommendTv.setSelected(false);
						shareOrderTv.setSelected(false);
					}
				}
			}, QryChatOrderResponse.class);
		}
	}

	public void setupPullLabels() {
		ILoadingLayout loadingLayout = commentList.getLoadingLayoutProxy(true, false);
		loadingLayout.setPullLabel("下拉加载历史消息...");
		loadingLayout.setRefreshingLabel("正在加载，请稍后");
		loadingLayout.setReleaseLabel("放开已加载历史消息...");
	}

	private void registerLoginReceiver() {
		// After a login broadcast, the cursors are reset and a full replace load is made, so the
		// list is rebuilt under the new user.
		loginReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.qandroid.login.success", new MyBroadcastReceiver.BroadcastReceiverCallback() {

			@Override
			public void receive(Context c, Intent i) {
				if (Config.getAccessToken() != null) {
					pageIndex = 1;
					latestCommentId = 0;
					isFirstLoad = true;
					loadComments(pageIndex, latestCommentId, "start_id");
					// 登陆后刷新我要晒单和我要推荐
					loadChatOrders();
				}
			}
		});
	}

	@Override
	public void q() {
		// The poll is removed before it is posted again, so at most one poll is pending, and the
		// first poll comes five seconds later.
		super.q();

		handler.removeCallbacks(refreshRunnable);
		handler.postDelayed(refreshRunnable, REFRESH_INTERVAL_MS);

		if (autoScrollTextView != null) {
			autoScrollTextView.startScroll();
		}
	}

	@Override
	public void d(boolean visible) {
		super.d(visible);
		if (visible) {
			loadChatOrders();
		}
	}

	Runnable refreshRunnable = new Runnable() {
		@Override
		public void run() {
			// The poll does not schedule itself after a request. Instead, loadComments schedules
			// the next run when it sends the request. autoScrollToBottom is set to false after the
			// request goes out, so messages fetched by the poll scroll the list only when
			// isAtBottom is true.
			if (isTimerActive) {
				// A request still in flight would drop this poll, so it is tried again later.
				if (isLoading) {
					if (handler != null) {
						handler.postDelayed(this, REFRESH_INTERVAL_MS);
					}
					return;
				}
				loadLatestComments();
				autoScrollToBottom = false;
			}
		}
	};

	private void loadLatestComments() {
		loadComments(1, latestCommentId, "start_id");
	}

	@Override
	public int getLayoutId() {
		return R.layout.match_liaoqiu_frag;
	}

	@Override
	protected void onDataLoaded(MatchLiaoQiuResponse jo) {
		isLoading = false;
		finishRefresh();
		if (jo != null && jo.result_code == 0 && jo.qry_comments != null && jo.qry_comments.data != null) {
			if (firstLoadInFlight) {
				isFirstLoad = false;
				replaceComments(jo.qry_comments.data);
				updateEmptyView();
			} else {
				if (isLoadingOlder) {
					// The server's page_index becomes the new paging state. The last item of the
					// page is the oldest one, so its id becomes the next end_id.
					pageIndex = jo.qry_comments.page_index;
					if (jo.qry_comments.data.size() != 0) {
						oldestCommentId = jo.qry_comments.data.get(jo.qry_comments.data.size() - 1).comment_id;
					}
					appendComments(jo.qry_comments.data);
				} else {
					handleNewComments(jo.qry_comments.bl_ids, jo.qry_comments.data);
				}
				updateEmptyView();
			}
		} else {
			// Result code 1104 logs the user out and opens the login screen. Any other code shows
			// the app's own "error_<code>" text if one exists, otherwise the server's message,
			// otherwise a generic text. A null response only updates the empty view.
			if (jo != null && 1104 == jo.result_code) {
				Toast.makeText(activity, "用户登录超时,请重新登录", Toast.LENGTH_SHORT).show();
				if (userBizHandler == null) {
					userBizHandler = new UserBizHandler(activity);
				}
				userBizHandler.logoutHandle();
				activity.startActivity(new Intent(activity, LoginIndexActivity.class));
			} else if (jo != null) {
				String resultMsg = AppResource.getString(activity, "error_" + jo.result_code);
				Toast.makeText(activity, StringUtil.isEmpty(resultMsg) == true ? (StringUtil.isEmpty(jo.result_msg) == true ? "访问服务器异常" : jo.result_msg) : resultMsg, Toast.LENGTH_SHORT).show();
			}
			updateEmptyView();
		}
	}

	/**
	 * Prepends a page of older comments. Selecting index comments.size() brings the row that was
	 * first before the insert back into view, so the list does not jump. For example, after 3 rows
	 * are added, index 3 is the old first row.
	 */
	private void appendComments(List<MatchComments> comments) {
		for (int i = 0; i < comments.size(); i++) {
			// Each older comment is inserted at index 0, so a page arriving newest first ends up
			// ascending in front of the existing items, in the filtered lists too.
			allComments.add(0, comments.get(i));
			classifyComment(comments, i, true);
		}
		refreshAdapter();
		commentList.getRefreshableView().setSelection(comments.size());
	}

	private void handleNewComments(List<String> blids, List<MatchComments> comments) {
		commentList.getRefreshableView().setFocusable(false);
		// A poll that returns no new comments can still carry ids to hide, and those are removed
		// right away.
		if (comments == null || comments.size() == 0) {
			if (blids != null && blids.size() != 0) {
				filterComments(blids);
				refreshAdapter();
			}

			return;
		}

		try {
			// The last item of allComments is the newest one kept locally. Only ids above it are
			// added. For example, if the newest local id is 100 and the page holds [103, 102,
			// 100], then 102 and 103 are appended and count is 2.
			long localMaxId = allComments.size() == 0 ? 0 : allComments.get(allComments.size() - 1).comment_id;
			int count = 0;
			// The page is walked from its end, which holds its oldest comment, so appended items
			// stay oldest first.
			for (int i = comments.size() - 1; i >= 0; i--) {
				if (localMaxId < comments.get(i).comment_id) {
					count++;
					allComments.add(comments.get(i));
					classifyComment(comments, i, false);
					if (comments.get(i).content_type == 0) {
						// Only chat-type comments that mention the user and were not written by
						// the user raise the @ hint.
						if ((1 == comments.get(i).is_at) && (1 != comments.get(i).is_self)) {
							atCount++;
							updateAtHint();
						}
					}

				}
			}
			newMessageCount += count;
			for (int i = 0; i < comments.size(); i++) {
				// The cursor is moved to the highest id in the page, whether or not that comment
				// was added.
				if (comments.get(i).comment_id > latestCommentId) {
					latestCommentId = comments.get(i).comment_id;
				}
			}

			filterComments(blids);
			refreshAdapter();
			// The list jumps to the last row when it was already at the bottom or the user has
			// just posted. Otherwise the running count is shown in the new-message hint. When the
			// list does jump, the count is cleared.
			if (autoScrollToBottom || isAtBottom) {
				commentList.getRefreshableView().setSelection(commentList.getRefreshableView().getCount() - 1);
			}
			if (newMessageCount > 0 && !autoScrollToBottom && !isAtBottom) {
				if (newMessageTextView.getVisibility() != View.VISIBLE) {
					newMessageTextView.setVisibility(View.VISIBLE);
				}
				newMessageTextView.setText(newMessageCount + "条新消息");
			} else {
				newMessageCount = 0;
			}
		} catch (Exception e) {
			Log.i("MatchBroadcastFragment1", "回调成功,更新评论方法异常" + e.getMessage());
		}
	}

	/**
	 * Removes comments whose ids are in the server's list from allComments, atComments and
	 * chatComments.
	 */
	private void filterComments(List<String> blids) {
		removeMatchedComments(allComments, blids);
		removeMatchedComments(atComments, blids);
		removeMatchedComments(chatComments, blids);
	}

	/**
	 * Removes from sources every comment whose id, written as a string, equals an entry of blids.
	 * For example, blids ["7"] removes the comment with id 7. Nothing happens when either list is
	 * null or empty.
	 */
	private void removeMatchedComments(List<MatchComments> sources, List<String> blids) {
		if (sources == null || sources.size() == 0 || blids == null || blids.size() == 0 || matchedComments == null) {

			return;
		}

		matchedComments.clear();
		for (int i = sources.size() - 1; i >= 0; i--) {
			for (int j = 0; j < blids.size(); j++) {
				// A comment with a null id is skipped, since it cannot match any entry.
				if (sources.get(i).comment_id == null) {

					break;
				}
				String cmtId = String.valueOf(sources.get(i).comment_id);
				if (!StringUtil.isEmpty(cmtId)) {
					if (blids.get(j).equals(cmtId)) {
						matchedComments.add(sources.get(i));

						break;
					}
				}
			}
		}

		try {
			if (sources.size() >= matchedComments.size()) {
				sources.removeAll(matchedComments);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Rebuilds every list from a first-load page, which arrives newest first. For example, with
	 * ids [50, 49, 48], latestCommentId becomes at least 50 and oldestCommentId becomes 48. An
	 * empty page leaves the lists and cursors as they were.
	 */
	private void replaceComments(List<MatchComments> comments) {
		if (comments.size() == 0) {
			return;
		}

		allComments.clear();
		typeComments.clear();
		atComments.clear();
		chatComments.clear();
		for (int i = 0; i < comments.size(); i++) {
			if (comments.get(i).comment_id > latestCommentId) {
				latestCommentId = comments.get(i).comment_id;
			}
		}
		oldestCommentId = comments.get(comments.size() - 1).comment_id;
		// This happens when the page has one comment, or when the only comment is already at the
		// cursor. pageIndex is then set to 0, so no older history is requested.
		if (latestCommentId == oldestCommentId) {
			pageIndex = 0;
		}

		// Items are walked in reverse so that the lists end up oldest first, and the view is then
		// scrolled to the newest row.
		for (int i = comments.size() - 1; i >= 0; i--) {
			classifyComment(comments, i, false);
			allComments.add(comments.get(i));
		}
		refreshAdapter();
		commentList.getRefreshableView().setSelection(commentList.getRefreshableView().getCount() - 1);
	}

	/**
	 * comment_type 1 goes to typeComments only. Other comments are counted as chat only when
	 * content_type is 0, and chat comments with is_at 1 are also added to atComments. A comment
	 * can therefore sit in both chatComments and atComments. atTop puts the comment first in its
	 * lists (older history), otherwise last.
	 */
	private void classifyComment(List<MatchComments> comments, int index, boolean atTop) {
		if (1 == comments.get(index).comment_type) {
			typeComments.add(atTop ? 0 : typeComments.size(), comments.get(index));
		} else {
			if (comments.get(index).content_type == 0) {
				chatComments.add(atTop ? 0 : chatComments.size(), comments.get(index));
				if ((1 == comments.get(index).is_at)) {
					atComments.add(atTop ? 0 : atComments.size(), comments.get(index));
				}
			}
		}
	}

	private void refreshAdapter() {
		// Passes whichever list matches the current filter. The adapter's flag is false only for a
		// newer-comments load that finished while the list was at the bottom.
		if (filterIndex == 0) {
			commentAdapter.setData(allComments, isLoadingOlder ? true : (isAtBottom ? false : true));
		} else if (1 == filterIndex) {
			commentAdapter.setData(atComments, isLoadingOlder ? true : (isAtBottom ? false : true));
		} else if (2 == filterIndex) {
			commentAdapter.setData(typeComments, isLoadingOlder ? true : (isAtBottom ? false : true));
		} else {
			commentAdapter.setData(chatComments, isLoadingOlder ? true : (isAtBottom ? false : true));
		}
	}

	private void finishRefresh() {
		// Ends the pull spinner and releases the single-request lock. Both load paths call it.
		if (commentList != null) {
			commentList.onRefreshComplete();
		}
		isLoading = false;
	}

	@Override
	protected boolean onLoadError(Exception e) {
		// After a failed load, the spinner and the lock are released and sending is allowed again.
		finishRefresh();
		sendButton.setEnabled(true);

		return true;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Requests the page just before oldestCommentId. When pageIndex is 0, the spinner is only
		// closed, in a later message posted to the handler so it runs after this callback returns.
		if (pageIndex != 0) {
			loadComments(1, oldestCommentId, "end_id");
		} else {
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					commentList.onRefreshComplete();
				}
			});
		}
	}

	/**
	 * Sends one comment query. While another query is pending the call is dropped, and nothing
	 * queues it again. type chooses the cursor: "start_id" asks for newer comments and "end_id"
	 * for older ones. Every call that gets through puts the next poll five seconds later.
	 */
	public void loadComments(int pIndex, long cmtId, String type) {
		if (isLoading) {
			return;
		}
		isLoading = true;
		// If a first load is asked for while another request is pending, the call is dropped but
		// isFirstLoad stays true. The next call that gets through, even a poll, then becomes the
		// replace load.
		firstLoadInFlight = isFirstLoad;
		if (type.equals("end_id")) {
			isLoadingOlder = true;
		} else {
			isLoadingOlder = false;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		if (Config.getAccessToken() != null) {
			params.put("access_token", Config.getAccessToken());
		}
		params.put("page_index", pIndex);
		params.put("page_size", pageSize);
		params.put("obj_type", "3");
		params.put("obj_id", matchId);
		params.put("comment_type", -1);
		// contain_share=1 is added only when the channel's chatShare flag is false.
		if (!AppConstant.channel.chatShare) {
			params.put("contain_share", 1);
		}
		params.put(type, cmtId);
		OkHttpClientManager.getAsyn("/app-web/api/comment/qry_comments", params, callback, MatchLiaoQiuResponse.class);
		if (handler != null && activity != null && refreshRunnable != null && isTimerActive) {
			handler.removeCallbacks(refreshRunnable);
			handler.postDelayed(refreshRunnable, REFRESH_INTERVAL_MS);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.share_dingdan_iv:
				Intent intentOrder = new Intent(activity, WebActivity.class);
				intentOrder.putExtra("url", Config.getBetMinSignPage() + "?m_id=" + matchId);
				l().a(intentOrder, 3);
				break;
			case R.id.send_bt:
				sendComment();
				break;
			case R.id.share_recommend_iv:
				Intent intent = new Intent(activity, MyCurrentRecommendActivity.class);
				intent.putExtra("match_id", matchId);
				intent.putExtra("isLQ", true);
				l().a(intent, 1);
				break;
		}
	}

	private void updateAtHint() {
		// The hint is cleared when nothing is counted, when no mentions are stored, or when the
		// count exceeds the stored mentions. It is also cleared while the @-only filter is
		// showing. With exactly one mention, the hint names the newest mention not written by the
		// user.
		if (atCount == 0 || atComments == null || atComments.size() == 0 || atCount > atComments.size()) {
			atCount = 0;
			return;
		}

		if (filterIndex == filterTypes[1]) {
			atCount = 0;
			return;
		}

		atTextView.setVisibility(View.VISIBLE);
		if (atCount == 1) {
			for (int k = atComments.size() - 1; k >= 0; k--) {
				if (atComments.get(k).is_self != 1) {
					atTextView.setText(atComments.get(k).nickname + "在聊天区@我");
					break;
				}
			}
		} else {
			atTextView.setText("有" + atCount + "条@信息");
		}

	}

	/**
	 * Without a token, the user is sent to login. With empty text, a tip is shown. Otherwise the
	 * send button stays disabled until the post's callback enables it again.
	 */
	private void sendComment() {
		String contentStr = inputEditText.getText().toString();
		if (StringUtil.isEmpty(Config.getAccessToken())) {
			if (tipDialog != null) {
				tipDialog.setMessage("请先登录");
				tipDialog.show();
				activity.startActivity(new Intent(activity, LoginIndexActivity.class));
			}
		} else if (StringUtil.isEmpty(contentStr)) {
			if (tipDialog != null) {
				tipDialog.setMessage("发送的消息不能为空");
				tipDialog.show();
			}
		} else if (contentStr.length() > 0) { // 纯文本评论
			sendButton.setEnabled(false);
			postComment(contentStr);
		}
	}

	/**
	 * Posts the comment wrapped under "add_comment". For each @ user still present in the text,
	 * that user's user_no is added to tuser_code as a comma-separated list. For example, if Ann
	 * (u1) and Bo (u2) were picked but only Ann's mention is still in the text, tuser_code is
	 * "u1".
	 */
	public void postComment(final String contentStr) {
		Map<String, Object> add_comments = new HashMap<>();
		add_comments.put("access_token", Config.getAccessToken());
		add_comments.put("obj_id", matchId);
		add_comments.put("obj_type", "3");
		add_comments.put("sport_type", "1");
		add_comments.put("content", contentStr);
		List<MatchComments> userList = commentAdapter.getAtUsers();
		if (userList != null && userList.size() > 0) {
			String tuserCodes = "";
			for (int i = 0; i < userList.size(); i++) {
				// The mention has to appear exactly in this form: start marker, "@", nickname, a
				// space, end marker. That is the same shape the delete-key handler removes in one
				// step.
				if (contentStr.contains(activity.getResources()
						.getString(R.string.start_str)
						+ "@"
						+ userList.get(i).nickname
						+ " "
						+ activity.getResources().getString(R.string.end_str))) {
					if (StringUtil.isEmpty(tuserCodes)) {
						tuserCodes = userList.get(i).user_no;
					} else {
						tuserCodes = tuserCodes + "," + userList.get(i).user_no;
					}
				}
			}
			add_comments.put("tuser_code", tuserCodes);
			// content_type "0" is sent only when the adapter has @ users, even if none of them are
			// still in the text.
			add_comments.put("content_type", "0");
		}
		Map<String, Object> params = new HashMap<>();
		params.put("add_comment", add_comments);
		OkHttpClientManager.ResultCallback callback = new OkHttpClientManager.ResultCallback() {
			@Override
			public void onError(Request request, final Exception e) {
				if (activity != null && !activity.isFinishing()) {
					sendButton.setEnabled(true);
					Toast.makeText(activity, "发送失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onResponse(final Object jo) {
				handleCommentResponse((MatchLiaoQiuResponse) jo);
			}

			public void handleCommentResponse(final MatchLiaoQiuResponse response) {
				if (activity != null) {
					sendButton.setEnabled(true);
					if (response != null && response.result_code == 0 && response.add_comment != null
							&& response.add_comment.comment_id != null) {
						inputEditText.setText("");
						faceLayout.hideFaceView();
						commentAdapter.clearAtUsers();
						loadComments(1, latestCommentId, "start_id");
						resetNewMessageHint();
					} else if (response != null && 1104 == response.result_code) {
						Toast.makeText(activity, "用户登录超时,请重新登录", Toast.LENGTH_SHORT).show();
						if (userBizHandler == null) {
							userBizHandler = new UserBizHandler(activity);
						}
						userBizHandler.logoutHandle();
						activity.startActivity(new Intent(activity, LoginIndexActivity.class));
					} else if (response != null) {
						String resultMsg = AppResource.getString(activity, "error_" + response.result_code);
						Toast.makeText(activity, StringUtil.isEmpty(resultMsg) == true ? (StringUtil.isEmpty(response.result_msg) == true ? "发送失败" : response.result_msg) : resultMsg, Toast.LENGTH_SHORT).show();
					}
				}
			}
		};
		Gson gson = new Gson();
		// The instanceof test holds for any non-null Gson, so the body is always serialized
		// through NBSGsonInstrumentation.toJson.
		String gsonStr = !(gson instanceof Gson) ? gson.toJson(params) : NBSGsonInstrumentation.toJson((Gson) gson, params);
		OkHttpClientManager.postAsyn("/app-web/api/comment/add_comment", callback, MatchLiaoQiuResponse.class, gsonStr);
	}

	@Override
	public void d() {
		// Stops the poll and the scrolling text. q() starts both again.
		super.d();

		handler.removeCallbacks(refreshRunnable);

		if (autoScrollTextView != null) {
			autoScrollTextView.stopScroll();
		}
	}

	@Override
	public void e() {
		// The receiver, dialog and poll are released before the handler is set to null. After
		// that, loadComments schedules no further polls.
		if (loginReceiver != null) {
			AndroidUtil.unregisterReceiver(activity, loginReceiver);
		}

		if (tipDialog != null && tipDialog.isShowing()) {
			tipDialog.dismiss();
		}

		if (handler != null && refreshRunnable != null) {
			handler.removeCallbacks(refreshRunnable);
		}
		handler = null;

		super.e();
	}

	@Override
	public void reloadData() {
		pageIndex = 1;
		latestCommentId = 0;
		isFirstLoad = true;
		loadComments(pageIndex, latestCommentId, "start_id");
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
			case R.id.content_et:
				if (hasFocus && focusCount == 0) {
					focusCount++;
					if (h() instanceof MatchDetailFragmentActivity) {
						((MatchDetailFragmentActivity) h()).scrollToFixedHeader();
					} else if (h() instanceof MatchLQDetailFragmentActivity) {
						((MatchLQDetailFragmentActivity) h()).scrollToFixedHeader();
					}
				}
				inputEditText.setSelected(hasFocus);
				break;
		}
	}

	private void updateEmptyView() {
		// When the adapter has no rows, the placeholder is sized to the screen height minus 330
		// dp, converted to pixels.
		if (noDataLayout == null || noDataText == null || commentList == null || commentAdapter == null
				|| activity == null || activity.isFinishing()) {
			return;
		}

		if (commentAdapter.getCount() == 0) {
			noDataLayout.setVisibility(View.VISIBLE);
			noDataText.setText("毛都没有");
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) noDataLayout.getLayoutParams();
			params.height = screenHeight - AndroidUtil.dp2px(activity, 330);
			noDataLayout.setLayoutParams(params);
			commentList.getRefreshableView().setFocusable(false);
		} else {
			noDataLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Closes the emoji panel and shows the emoji button again instead of the keyboard button.
	 */
	public void hideFaceInput() {
		if (faceChooseLayout != null && containerLayout != null) {
			faceChooseLayout.setVisibility(View.GONE);
			containerLayout.setVisibility(View.GONE);
			keyboardButton.setVisibility(View.GONE);
			faceButton.setVisibility(View.VISIBLE);
		}

	}

	public boolean isFaceInputVisible() {
		return faceChooseLayout != null && containerLayout != null
				&& (faceChooseLayout.getVisibility() == View.VISIBLE || containerLayout.getVisibility() == View.VISIBLE);
	}

	@Override
	public void refreshData() {
		dataLoaded = false;
		isFirstLoad = true;
		loadComments(1, latestCommentId, "start_id");
	}

	/**
	 * Counts each character above 127 as 2 and each ASCII character as 1, because the byte cast
	 * changes only non-ASCII chars. With maxLength 2000, that allows 1000 non-ASCII characters or
	 * 2000 ASCII ones.
	 */
	class MaxLengthWatcher implements TextWatcher {
		private EditText editText;
		private int maxLength;
		private boolean firstChange = true;

		public MaxLengthWatcher(EditText editText, int maxLength) {
			this.editText = editText;
			this.maxLength = maxLength;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			try {
				int length = 0;
				Editable editable = editText.getText();
				char[] tempCh = editable.toString().toCharArray();
				// The cursor is moved to the end only on the first change, for example after text
				// is first put into the field.
				if (firstChange) {
					editText.setSelection(s.length());
					firstChange = false;
				}
				for (int i = 0; i < tempCh.length; i++) {
					if ((char) ((byte) tempCh[i]) != tempCh[i]) { // 中文
						length += 2;
					} else { // 英文
						length += 1;
					}
					// The text is cut just before the character that went over the limit. setText
					// calls this watcher again, but the shorter text stays within the limit, so
					// there is no loop. The cursor goes back to where it was, or to the new end if
					// that is shorter.
					if (length > maxLength) {
						int selectionEnd = Selection.getSelectionEnd(editable);
						String temp = editable.toString();
						String cutStr = temp.substring(0, i);
						editText.setText(cutStr);
						Editable editable1 = editText.getText();
						Selection.setSelection(editable1, selectionEnd > editable1.length() ? editable1.length() : selectionEnd);
						Toast.makeText(activity, "您的输入已达到最大限制数", Toast.LENGTH_SHORT).show();
						break;
					}
				}

			} catch (Exception e) {
				Log.e("DataEditActivity", "输入签名和昵称异常" + e + e.getMessage());
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Empty input hides the send button and shows the other icon; any text brings the send
			// button back and enables it.
			if (s != null && csImageView != null && sendButton != null) {
				if (StringUtil.isEmpty(s.toString())) {
					sendButton.setVisibility(View.GONE);
					csImageView.setVisibility(View.VISIBLE);
				} else {
					sendButton.setEnabled(true);
					sendButton.setVisibility(View.VISIBLE);
					csImageView.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void onPause() {
		// Stops polling until onResume. The flag also stops loadComments from scheduling new
		// polls.
		if (handler != null && refreshRunnable != null) {
			handler.removeCallbacks(refreshRunnable);
		}
		isTimerActive = false;
		super.onPause();
	}

	@Override
	public void onResume() {
		// Polling starts again at once, but only after initViews has given the list an adapter.
		focusCount = 0;
		if (handler != null && refreshRunnable != null && commentList != null && commentList.getAdapter() != null) {
			isTimerActive = true;
			handler.removeCallbacks(refreshRunnable);
			handler.post(refreshRunnable);
		}
		super.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Code 1 returns the chosen recommendations under "data", and code 3 returns an order id
		// under "itemId". Both are shared with isfromapp false.
		if (requestCode == 1 && data != null) { // 晒推荐
			List<QryChatRecomsResponse.QryChatRecoms.QryChatRecomsData> list = (List<QryChatRecomsResponse.QryChatRecoms.QryChatRecomsData>) data.getSerializableExtra("data");
			shareRecommends(list);
		} else if (requestCode == 3 && data != null) { // 晒单
			String orderId = data.getStringExtra("itemId");
			shareOrder(orderId, false,false);
		}
	}

	/**
	 * Applies the same request-code handling as onActivityResult.
	 */
	public void onActivityResultCompat(int requestCode, int resultCode, final Intent data){
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 1 && data != null) { // 晒推荐
			List<QryChatRecomsResponse.QryChatRecoms.QryChatRecomsData> list = (List<QryChatRecomsResponse.QryChatRecoms.QryChatRecomsData>) data.getSerializableExtra("data");
			shareRecommends(list);
		} else if (requestCode == 3 && data != null) { // 晒单
			String orderId = data.getStringExtra("itemId");
			shareOrder(orderId, false,false);
		}
	}

	private void shareRecommends(List<QryChatRecomsResponse.QryChatRecoms.QryChatRecomsData> list) {
		// Joins the recommendation ids with commas and shares them as a single recommend share.
		// For example, ids r1 and r2 become "r1,r2".
		if (list == null || list.size() == 0) {
			return;
		}

		String rids = "";
		for (int i = 0; i < list.size(); i++) {
			if (StringUtil.isEmpty(rids)) {
				rids = list.get(i).recom_id;
			} else {
				rids = rids + "," + list.get(i).recom_id;
			}
		}
		shareOrder(rids, true,false);
	}

	/**
	 * Posts a share under "add_share", with share_type 1 for recommendations and 0 for orders. An
	 * empty itemId sends nothing.
	 */
	public void shareOrder(String itemId, final boolean isRecommend, final boolean isfromapp) {
		if (StringUtil.isEmpty(itemId)) {
			return;
		}
		Map<String, Object> addShare = new HashMap<>();
		addShare.put("access_token", Config.getAccessToken());
		addShare.put("obj_id", itemId);
		addShare.put("match_id", matchId);
		addShare.put("sport_type", "1");
		if (isRecommend) {
			addShare.put("share_type", "1");
		} else {
			addShare.put("share_type", "0");
		}
		// the access token is left out of the log
		Map<String, Object> logParams = new HashMap<>(addShare);
		logParams.remove("access_token");
		Log.e(logTag, logParams.toString());
		Map<String, Object> params = new HashMap<>();
		params.put("add_share", addShare);
		OkHttpClientManager.ResultCallback callback = new OkHttpClientManager.ResultCallback() {
			@Override
			public void onError(Request request, final Exception e) {
				if (activity != null && !activity.isFinishing()) {
					sendButton.setEnabled(true);
					Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onResponse(final Object jo) {
				handleShareResponse((MatchLiaoQiuResponse) jo);
			}

			public void handleShareResponse(final MatchLiaoQiuResponse response) {
				if (activity != null) {
					sendButton.setEnabled(true);
					if (response != null && response.result_code == 0 && response.add_share != null) {
						loadComments(1, latestCommentId, "start_id");
						resetNewMessageHint();
						if (isRecommend) {
							// Stores the share time under "recom" or "dingdan" plus matchId.
							// refreshShareTimers reads these keys straight away and starts the
							// five-minute cooldown.
							Config.putConfigCache(false, "recom" + matchId, System.currentTimeMillis() + "");
						} else {
							Config.putConfigCache(false, "dingdan" + matchId, System.currentTimeMillis() + "");
						}
						Config.updateConfigCache(false);
						refreshShareTimers();
						// Only a share started from the launching intent shows the share dialog
						// and sends result 16 for IntentInterface.
						if(isfromapp){
							showShareDialog();
							((MainApplication) activity.getApplication()).dispatchResult(IntentInterface.class, 16, new HashMap<String, Object>());
						}

					} else if (response != null && 1104 == response.result_code) {
						Toast.makeText(activity, "用户登录超时,请重新登录", Toast.LENGTH_SHORT).show();
						if (userBizHandler == null) {
							userBizHandler = new UserBizHandler(activity);
						}
						userBizHandler.logoutHandle();
						activity.startActivity(new Intent(activity, LoginIndexActivity.class));
					} else if (response != null && 1202 == response.result_code) {
						Toast.makeText(activity, "相同的内容不能重复发送", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(activity, "发送失败", Toast.LENGTH_SHORT).show();
					}
				}
			}
		};
		Gson gson = new Gson();
		String gsonStr = !(gson instanceof Gson) ? gson.toJson(params) : NBSGsonInstrumentation.toJson((Gson) gson, params);
		OkHttpClientManager.postAsyn("/app-web/api/comment/add_share", callback, MatchLiaoQiuResponse.class, gsonStr);
	}

	private void resetNewMessageHint() {
		// Sets autoScrollToBottom so the next newer-comments response jumps to the bottom, and
		// clears the new-message hint.
		if (newMessageTextView == null || commentList == null) {
			return;
		}
		autoScrollToBottom = true;
		newMessageCount = 0;
		newMessageTextView.setVisibility(View.GONE);
	}

	private void showShareDialog() {
		// Creates the dialog again if needed and sets its type before showing it.
		if (activity == null || activity.isFinishing()) {
			return;
		}

		if (bindDialog == null) {
			bindDialog = new BindToastDialog(activity, BindToastDialog.SelectorType.SHARELIAOQIU);
		}
		bindDialog.setSelectorType(BindToastDialog.SelectorType.SHARELIAOQIU);
		bindDialog.show();

	}

	@Override
	public boolean isCacheEnabled() {
		return false;
	}

	@Override
	public void onTabChanged(int index) {

	}

	@Override
	public JSONObject getAnalyticsProperties(Context context) {
		JSONObject properties = super.getAnalyticsProperties(context);
		try {
			properties.put("$title", "比分详情聊球");
			properties.put("match_id",matchId);
			properties.put("sa_page_level","2");
		} catch (Exception e) {
		}
		return properties;
	}
}
