/*
 * Shows live betting odds for one match in three rows, keyed by odds type "0", "1" and "2", next
 * to a comment list with a send bar. loadData reads the match id and status from the intent, then
 * requests comments and live odds. Replies are handed to the inherited callback and processed in
 * onResponse, which looks at whichever sections of MatchBroadCastResponse are filled: scene odds
 * and comments, live odds, an added comment, or a comment page. refreshRunnable polls live odds
 * every 3000 ms while statusCode is outside {1, 5, 10, 11, 12}. The poll is started from onResume
 * or a status push and stopped by onPause, onDestroy, a push or a 1104 reply. curTime from each
 * odds reply is sent back on the next poll.
 */
package com.velsaren.qandroid.ui.fragment.match;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MatchBroadCastResponse;
import com.velsaren.qandroid.io.http.response.MatchComments;
import com.velsaren.qandroid.io.http.response.MatchOddsData;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.ui.adapter.MatchCommentsAdapter;
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import com.velsaren.widget.TipDialog;
import com.velsaren.qandroid.ui.widget.pulltorefresh.ILoadingLayout;
import com.velsaren.qandroid.ui.widget.pulltorefresh.PullToRefreshBase;
import com.velsaren.qandroid.ui.widget.pulltorefresh.PullToRefreshBase.Mode;
import com.velsaren.qandroid.ui.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.velsaren.qandroid.ui.widget.pulltorefresh.PullToRefreshListView;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.image.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own click, focus and pull-to-refresh listener, so onClick, onFocusChange and
 * onRefresh tell sources apart by view id or handle the single list.
 */
public class MatchBroadcastFragment3 extends BaseFragment2<MatchBroadCastResponse>
		implements OnClickListener, OnFocusChangeListener, OnRefreshListener<ListView> {

    /**
     * Odds type of the last scene entry given to applyOdds; bindOddsByType picks which row to fill
     * from it.
     */
    private String oddsType;
    private TextView titleText;
    private TextView homeWinIndicator;
    private TextView drawIndicator;
    private TextView awayIndicator;
    private TextView homeWinOdds;
    private TextView drawOdds;
    private TextView awayOdds;
    /**
     * The first* views form the row for odds type "1" and the second* views form the row for type
     * "2"; only the type "0" row has indicator views.
     */
    private TextView firstHomeOdds;
    private TextView firstDrawOdds;
    private TextView firstAwayOdds;
    private TextView secondHomeOdds;
    private TextView secondDrawOdds;
    private TextView secondAwayOdds;
    private EditText commentInput;
    private TextView sendButton;
    /**
     * Hidden when a scene reply has no odds; updateOdds treats the GONE state as "no baseline
     * yet".
     */
    LinearLayout oddsLayout;
    private RelativeLayout commentBar;
    private LinearLayout inputBar;
    private ImageView commentIcon;
    private ImageView inputIcon;
    PullToRefreshListView commentList;
	/**
	 * Taken from the intent in loadData; sent as obj_id for comments and as match_id for odds.
	 */
	String matchId;
    /**
     * Starts at 1, which is in the non-polling set, and is replaced by the intent value in
     * loadData and by state pushes.
     */
    private int statusCode = 1;
	private TipDialog toastDialog;
	private ImageLoader imageLoader;
	private MatchCommentsAdapter commentAdapter;
	/**
	 * The adapter is given this same list instance, so changes here show after
	 * notifyDataSetChanged. Entries are kept in the reverse of reply order, so the first entry of
	 * a reply ends up lowest in the list.
	 */
	List<MatchComments> comments = new ArrayList<MatchComments>();
	/**
	 * Page to request on the next history pull; 0 means there is no more history, and onRefresh
	 * then only shows a toast.
	 */
	private int pageIndex = 1;
    /**
     * Id of the first comment in the latest comment reply. Pushes with a larger id trigger a load
     * with start_id set to this value.
     */
    Long firstCommentId = 0L;
    /**
     * Only the scene branch of onResponse assigns this field (the comment-page branch uses a local
     * variable of the same name); onRefresh sends it as end_id.
     */
    private Long lastCommentId = 0L;
    /**
     * Server time from odds_time or cur_time. It stays null until the first odds reply, so the
     * first request has no cur_time parameter.
     */
    private Long curTime;
    /**
     * Receiver handles are kept only so onDestroy can unregister them.
     */
    private BroadcastReceiver unusedReceiver;
    private BroadcastReceiver systemMsgReceiver;
    private BroadcastReceiver commentRefreshReceiver;
    private BroadcastReceiver matchStateReceiver;
    /**
     * The same Handler instance must be used to post and to remove refreshRunnable, or
     * removeCallbacks would not find the pending post.
     */
    Handler handler = new Handler();
    /**
     * Each start site checks this flag before posting and each stop site clears it, so at most one
     * polling chain is pending at a time.
     */
    private boolean timerRunning = false;//定时器运行标记
    /**
     * Used both as the first delay and as the delay between later polls.
     */
    private final int refreshIntervalMs = 3000;

	/**
	 * 1 maps to RED, -1 to BLUE and any other value to BLACK. Colors are read through activity
	 * resources, so the fragment must be attached.
	 */
	private void setOddsColor(int comparisonResult, TextView target) {
		if (comparisonResult == 1) {
			target.setTextColor(activity.getResources().getColor(R.color.RED));
		} else if (comparisonResult == -1) {
			target.setTextColor(activity.getResources().getColor(R.color.BLUE));
		} else {
			target.setTextColor(activity.getResources().getColor(R.color.BLACK));
		}
	}

    /**
     * Current and opening odds from the last applyOdds call; bindOddsByType compares current
     * against opening.
     */
    private String homeOddsValue;
    private String drawOddsValue;
    private String awayOddsValue;
    private String firstHomeOddsValue;
    private String firstDrawOddsValue;
    private String firstAwayOddsValue;

    /**
     * Copies the opening odds, current odds and odds type of one scene entry into fields, ready
     * for bindOddsByType.
     */
    private void applyOdds(MatchBroadCastResponse.MatchQryScene.MatchOdds odds) {
        // 保存初盘
        if (odds != null || !"".equals(odds)) {
            firstHomeOddsValue = odds.first_win_odds;
            firstDrawOddsValue = odds.first_even_odds;
            firstAwayOddsValue = odds.first_lost_odds;
            // 保存即时赔率
            homeOddsValue = odds.win_odds;
            drawOddsValue = odds.even_odds;
            awayOddsValue = odds.lost_odds;
            oddsType = odds.odds_type;
        }
    }

    /**
     * Baseline per row (suffix = odds type) that new live values are compared with for coloring.
     * It is seeded from opening odds by cacheOddsType0/1/2, or from the first live value when a
     * row still shows "-".
     */
    private String cachedHomeWin0;
    private String cachedDraw0;
    private String cachedAway0;
    private String cachedHomeWin1;
    private String cachedDraw1;
    private String cachedAway1;
    private String cachedHomeWin2;
    private String cachedDraw2;
    private String cachedAway2;

    /**
     * Applies one live-odds entry to the row for its odds type; types other than "0", "1" and "2"
     * are ignored. A new value either becomes the row's baseline or is compared with the existing
     * one, so color shows change since the baseline, not since the last poll. For example, with
     * baseline 2.10, a poll of 2.25 shows red and a later 2.05 shows blue.
     */
    private void updateOdds(MatchOddsData data) {
        if (data != null) {
            try {
                String odds_type = data.odds_type;
                String win_odds = data.win_odds;
                String even_odds = data.even_odds;
                String lost_odds = data.lost_odds;
                // With the layout hidden there is no scene baseline. Each non-empty value is
                // cached first, so setOddsPair compares it with itself and shows it in black, and
                // the layout is then made visible.
                if (View.GONE == oddsLayout.getVisibility()) {
                    if ("0".equals(odds_type)) {
                        if (!StringUtil.isEmpty(win_odds)) {
                            cachedHomeWin0 = win_odds;
                            setOddsPair(win_odds, cachedHomeWin0, homeWinOdds, homeWinIndicator, odds_type);
                        }
                        if (!StringUtil.isEmpty(even_odds)) {
                            cachedDraw0 = even_odds;
                            setOddsPair(even_odds, cachedDraw0, drawOdds, drawIndicator,odds_type);
                        }
                        if (!StringUtil.isEmpty(lost_odds)) {
                            cachedAway0 = lost_odds;
                            setOddsPair(lost_odds, cachedAway0, awayOdds, awayIndicator,oddsType);
                        }
                        oddsLayout.setVisibility(View.VISIBLE);
                    } else if ("1".equals(odds_type)) {
                        if (!StringUtil.isEmpty(win_odds)) {
                            cachedHomeWin1 = win_odds;
                            setOddsPair(win_odds, cachedHomeWin1, firstHomeOdds, null,oddsType);
                        }
                        if (!StringUtil.isEmpty(even_odds)) {
                            cachedDraw1 = even_odds;
                            setOddsPair(even_odds, cachedDraw1, firstDrawOdds, null,odds_type);
                        }
                        if (!StringUtil.isEmpty(lost_odds)) {
                            cachedAway1 = lost_odds;
                            setOddsPair(lost_odds, cachedAway1, firstAwayOdds, null,oddsType);
                        }
                        oddsLayout.setVisibility(View.VISIBLE);
                    } else if("2".equals(odds_type)){
                        if (!StringUtil.isEmpty(win_odds)) {
                            cachedHomeWin2 = win_odds;
                            setOddsPair(win_odds, cachedHomeWin2, secondHomeOdds, null,oddsType);
                        }
                        if (!StringUtil.isEmpty(even_odds)) {
                            cachedDraw2 = even_odds;
                            setOddsPair(even_odds, cachedDraw2, secondDrawOdds, null,odds_type);
                        }
                        if (!StringUtil.isEmpty(lost_odds)) {
                            cachedAway2 = lost_odds;
                            setOddsPair(lost_odds, cachedAway2, secondAwayOdds, null,oddsType);
                        }
                        oddsLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if ("0".equals(odds_type)) {
                        // A "-" in the row's first cell means no value has been shown yet, so the
                        // incoming values are seeded as the baseline, as in the hidden-layout
                        // case.
                        if ("-".equals(homeWinOdds.getText().toString())) {
                            if (!StringUtil.isEmpty(win_odds)) {
                                cachedHomeWin0 =win_odds;
                                setOddsPair(win_odds,cachedHomeWin0, homeWinOdds, homeWinIndicator,odds_type);
                            }
                            if (!StringUtil.isEmpty(even_odds)) {
                                cachedDraw0 = even_odds;
                                setOddsPair(even_odds, cachedDraw0,drawOdds,drawIndicator,odds_type);
                            }
                            if (!StringUtil.isEmpty(lost_odds)) {
                                cachedAway0 = lost_odds;
                                setOddsPair(lost_odds, cachedAway0,awayOdds,awayIndicator,oddsType);
                            }
                        } else {
                            // Here the cached baseline is left alone, so repeated polls keep being
                            // measured against the same reference value.
                            if (!StringUtil.isEmpty(win_odds)) {
                                setOddsPair(win_odds,cachedHomeWin0, homeWinOdds,homeWinIndicator,oddsType);
                            }
                            if (!StringUtil.isEmpty(even_odds)) {
                                setOddsPair(even_odds,cachedDraw0,drawOdds,drawIndicator,oddsType);
                            }
                            if (!StringUtil.isEmpty(lost_odds)) {
                                setOddsPair(lost_odds, cachedAway0,awayOdds,awayIndicator,oddsType);
                            }
                        }
                    } else if ("1".equals(odds_type)) {
                        if ("-".equals(firstHomeOdds.getText().toString())) {
                            if (!StringUtil.isEmpty(win_odds)) {
                                cachedHomeWin1 = win_odds;
                                setOddsPair(win_odds,cachedHomeWin1, firstHomeOdds,null,oddsType);
                            }
                            if (!StringUtil.isEmpty(even_odds)) {
                                cachedDraw1 = even_odds;
                                setOddsPair(even_odds,cachedDraw1, firstDrawOdds, null,odds_type);
                            }
                            if (!StringUtil.isEmpty(lost_odds)) {
                                cachedAway1 = lost_odds;
                                setOddsPair(lost_odds, cachedAway1,firstAwayOdds, null,oddsType);
                            }
                        } else {
                            if (!StringUtil.isEmpty(win_odds)) {
                                setOddsPair(win_odds, cachedHomeWin1,firstHomeOdds, null,oddsType);
                            }
                            if (!StringUtil.isEmpty(even_odds)) {
                                setOddsPair(even_odds, cachedDraw1, firstDrawOdds,null,odds_type);
                            }
                            if (!StringUtil.isEmpty(lost_odds)) {
                                setOddsPair(lost_odds, cachedAway1, firstAwayOdds,null,oddsType);
                            }
                        }
                    } else if("2".equals(odds_type)){
                        if ("-".equals(secondHomeOdds.getText().toString())) {
                            if (!StringUtil.isEmpty(win_odds)) {
                                cachedHomeWin2 = win_odds;
                                setOddsPair(win_odds,cachedHomeWin2, secondHomeOdds,null,oddsType);
                            }
                            if (!StringUtil.isEmpty(even_odds)) {
                                cachedDraw2 = even_odds;
                                setOddsPair(even_odds,cachedDraw2, secondDrawOdds, null,odds_type);
                            }
                            if (!StringUtil.isEmpty(lost_odds)) {
                                cachedAway2 = lost_odds;
                                setOddsPair(lost_odds,cachedAway2, secondAwayOdds, null,oddsType);
                            }
                        } else {
                            if (!StringUtil.isEmpty(win_odds)) {
                                setOddsPair(win_odds,cachedHomeWin2, secondHomeOdds,null,oddsType);
                            }
                            if (!StringUtil.isEmpty(even_odds)) {
                                setOddsPair(even_odds, cachedDraw2,secondDrawOdds,null,odds_type);
                            }
                            if (!StringUtil.isEmpty(lost_odds)) {
                                setOddsPair(lost_odds,  cachedAway2, secondAwayOdds,null,oddsType);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception while updating a row is logged and the rest of the entry is
                // dropped; later entries are still processed by the caller's loop.
                Log.i("MatchBroadcastFragment1","upDataOdds,更新评论方法出现异常"+e.getMessage()+e);
            }
        }
    }

    /**
     * Handles status pushes with event_type 1 only. A status outside {1, 5, 10, 11, 12} starts
     * polling if it is not already running, and a status inside that set stops it. Exceptions,
     * such as a null payload failing in the log call, are caught and logged.
     */
    private void handleStatusPush(JSON pushData) {
		try {
            Log.i("MatchBroadcastFragment1","接收到赛事状态推送"+pushData.toString());
            if (1 == pushData.getInteger("event_type")) {
                statusCode = pushData.getInteger("status_cd");
                // This must stay the same set as the one in onResume, or a resume and a push would
                // disagree on whether to poll.
                if (statusCode != 1 && statusCode !=5 && statusCode != 10 && statusCode!=11 && statusCode != 12) {
                    if (!timerRunning) {
                        handler.postDelayed(refreshRunnable, refreshIntervalMs);
                        timerRunning = true;
                        Log.i("MatchBroadCastFragment1","接收到状态变化，开启了定时任务");
                    }
                } else {
                    if (timerRunning) {
                        handler.removeCallbacks(refreshRunnable);
                        timerRunning = false;
                        Log.i("MatchBroadCastFragment1","接收到状态变化，移除了定时任务");
                    }
                }
            }
        } catch (Exception e) {
            Log.i("MatchBroadcastFragment1","收到push，处理出错"+e.getMessage());
        }
    }

    /**
     * Writes newOdds into target and colors it by comparing it with oldOdds. If both parse, a rise
     * is red, a fall blue and no change black, and the marker is shown in the same color. For
     * example, new "1.95" and old "2.00" give -0.05, which is blue. If either does not parse, the
     * text is shown in black, or "-" with the marker hidden when newOdds is empty.
     */
    private void setOddsPair(String newOdds,String oldOdds, TextView target, TextView marker, String oddsType) {
		try {
			if (toDoubleOrNull(newOdds) != null && toDoubleOrNull(oldOdds) != null) {
				if (toDoubleOrNull(newOdds) - toDoubleOrNull(oldOdds) > 0) {
					setOddsColor(1, target);
					if (marker != null) {
						marker.setVisibility(View.VISIBLE);
						setOddsColor(1, marker);
					}
				} else if (toDoubleOrNull(newOdds) - toDoubleOrNull(oldOdds) < 0) {
					setOddsColor(-1, target);
					if (marker != null) {
						marker.setVisibility(View.VISIBLE);
						setOddsColor(-1, marker);
					}

				} else {
					setOddsColor(0, target);
					if (marker != null) {
						marker.setVisibility(View.VISIBLE);
						setOddsColor(0, marker);
					}

				}
				// Text is set after coloring, and setOddsText resets the draw cells of types "1"
				// and "2" to black, so those cells never show a rise or fall color.
				setOddsText(newOdds, target,oddsType);
			} else {
				if (!StringUtil.isEmpty(newOdds)) {
					setOddsText(newOdds, target,oddsType);
					if (marker != null) {
						setOddsColor(0, marker);
						marker.setVisibility(View.VISIBLE);
	                }
				} else {
	                target.setText("-");
	                if (marker != null) {
	                    setOddsColor(0, marker);
	                    marker.setVisibility(View.GONE);
	                }
	            }
	            // In the fallback path the cell is always black, because no comparison was
	            // possible.
	            setOddsColor(0, target);
			}
        } catch (Exception e) {
            Log.i("MatchBroadcastFragment1"+"的setData方法", e.getMessage() + e);
        }
    }

    private void handleBroadcastPush(JSON pushData) {
        Log.i("Lan","接收到更新播报"+pushData);
        if (pushData!=null && !"". equals(pushData)) {
            try {
                String content = pushData.get("content");
                String id = pushData.get("match_id");
                if (matchId.equals(id)) {
                    if (!StringUtil.isEmpty(content)) {
                    }
                }
            } catch (Exception e) {
                Log.i("Lan","upDataMsg,更新播报方法出现异常"+e.getMessage()+e);
            }
        }
    }

    private void handleCommentPush(JSON pushData) {
        try {
            String id = pushData.get("match_id");
            long commentId = Long.parseLong(pushData.get("comment_id"));
            if (matchId.equals(id) && firstCommentId < commentId) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            loadComments(1, firstCommentId,
                                    "start_id");
                        }
                    }, 500);
            }
        } catch (Exception e) {
            Log.i("Lan","upDataComment,更新评论方法出现异常"+e.getMessage()+e);
        }
    }


    /**
     * Loads the first page with start_id 0, so there is no lower bound. It is queued on the
     * current thread's looper instead of running inline. Because the type is start_id, the reply
     * is merged at the bottom of the list, skipping ids that are not newer than the last one
     * shown.
     */
    private void postCommentRefresh() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                loadComments(1,0,"start_id");
            }
        });

    }

	/**
	 * 注册广播
	 */
	private void registerReceivers() {
        // A state change stores the new code (0 if the extra is missing) and reloads comments. It
        // does not start or stop polling; the new code only takes effect on the next onResume or
        // status push.
        matchStateReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.match_state_change",new BroadcastReceiver(){

            @Override
            public void onReceive(Context context, Intent intent) {
                int code = intent.getIntExtra("match_state",0);
                statusCode = code;

                postCommentRefresh();

            }

        });

        // The "data" extra is cast to JSON and passed to handleStatusPush, which decides whether
        // polling starts or stops.
        systemMsgReceiver = createReceiver("com.velsaren.qandroid.match_system_msg", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                JSON data = (JSON) intent.getExtras().getSerializable("data");
                Log.i("Ren","系统广播后台进程消息HHHH。。。。。。");
                Log.i("Ren","系统广播传递进程消息整体data"+data);
                try {
                    handleStatusPush(data);
                } catch (Exception e) {
                    Log.i("MatchBroadcastFragment1","推送数据解析异常"+e.getMessage()+e);
                }
            }
        });

        // The pushed id defaults to 1 when the extra is missing. The delayed runnable reads
        // firstCommentId when it runs, 3000 ms later, so a reply that arrives in between moves the
        // start_id forward.
        commentRefreshReceiver = createReceiver("com.velsaren.qandroid.refresh_comment_data", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int commentPushId = intent.getIntExtra("um_comment_id", 1);
                if (firstCommentId < commentPushId) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            loadComments(1, firstCommentId,
                                    "start_id");
                        }
                    }, 3000);
                }
            }
        });
	}

    /**
     * Requests live odds for the match, with the last server time when one is known. Called once
     * from loadData and then on every refreshRunnable tick.
     */
    final void loadLiveOdds() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("match_id", matchId);
        if (curTime!=null) {
            params.put("cur_time", curTime);
        }
        OkHttpClientManager.getAsyn("/app-web/api/odds/qry_live_odds", params, callback,MatchBroadCastResponse.class);
    }

    /**
     * Returns null for empty input, text that StringUtil.isNumber rejects, or a parse failure.
     * setOddsPair uses null to choose between comparing values and only showing text.
     */
    private Double toDoubleOrNull(String goString) {
        double result;
        try {
            if (!StringUtil.isEmpty(goString) && (StringUtil.isNumber(goString))){
                result = Double.parseDouble(goString);
                return result;
            }
        } catch (Exception e) {
            Log.i("MatchBroadcastFragment1"+"的strGoDouble方法", e.getMessage() + e);
        }
        return null;
    }

    /**
     * Stops the pull-to-refresh spinner; safe to call before the list view has been bound.
     */
    private void completteRefresh() {
        if (commentList != null)
            commentList.onRefreshComplete();
    }

    /**
     * Binds the views, wires the listeners and the adapter, and registers the broadcast receivers.
     * The receivers are registered here and unregistered in onDestroy, so each view creation adds
     * one set of registrations.
     */
    @Override
	public void initViews() {
        titleText = findView(R.id.match_detail_bottom_title_text);
        homeWinIndicator = findView(R.id.first_first_home_indicator);
        drawIndicator = findView(R.id.first_first_draw_indicator);
        awayIndicator = findView(R.id.first_first_away_indicator);
        homeWinOdds = findView(R.id.first_first_home_text);
        drawOdds = findView(R.id.first_first_draw_text);
        awayOdds = findView(R.id.first_first_away_text);
        firstHomeOdds = findView(R.id.first_second_home);
        firstDrawOdds = findView(R.id.first_second_draw);
        firstAwayOdds = findView(R.id.first_second_away);
        secondHomeOdds = findView(R.id.first_third_home);
        secondDrawOdds = findView(R.id.first_third_draw);
        secondAwayOdds = findView(R.id.first_third_away);
        oddsLayout = findView(R.id.first_odd);
        inputBar = findView(R.id.scrolltoup);
        commentBar = findView(R.id.comment_foot);
        commentIcon = findView(R.id.im_comment);
        inputIcon = findView(R.id.im_input);
        commentInput = findView(R.id.et_one);
        sendButton = findView(R.id.tv_three);

        commentInput.setOnClickListener(this);
        commentInput.setOnFocusChangeListener(this);

        commentList = findView(R.id.lv_eights);
        // Only pulling down from the top is enabled, and that gesture loads older comments through
        // onRefresh.
        commentList.setMode(Mode.PULL_FROM_START);
        commentList.getLoadingLayoutProxy().setLoadingDrawable(
                activity.getResources().getDrawable(R.drawable.pull_to_refresh_b));
        commentList.setOnRefreshListener(this);
        commentAdapter = new MatchCommentsAdapter(activity);
        // Sharing the list means onResponse can change comments directly and only needs to notify
        // the adapter.
        commentAdapter.setData(comments);
        commentList.setAdapter(commentAdapter);
        setLoadingLabels();

        sendButton.setOnClickListener(this);
        commentInput.setOnClickListener(this);
        commentIcon.setOnClickListener(this);
        inputIcon.setOnClickListener(this);

		toastDialog = new TipDialog(activity);
		imageLoader = new ImageLoader(activity);

		registerReceivers();
    }



	@Override
	public void loadData() {
        // The match id is replaced only when the intent carries a non-empty one, so an earlier
        // value survives otherwise.
        if (!StringUtil.isEmpty(getActivity().getIntent().getStringExtra("match_id"))) {
            matchId = getActivity().getIntent().getStringExtra("match_id");
        }

        // A missing status extra gives 0, which is outside the non-polling set, so the next
        // onResume starts polling. Codes 1 and 12 select the first title string and any other code
        // the second.
        statusCode = getActivity().getIntent().getIntExtra("status_cd",0);
        if (statusCode == 1 || statusCode == 12){
            titleText.setText("即时赔率");
        }else {
            titleText.setText("走地即时赔率");
        }

		commentAdapter.setImageLoader(imageLoader);
        // Comments and live odds are requested separately, and each reply is handled on its own in
        // onResponse.
        postCommentRefresh();
        loadLiveOdds();
    }

	@Override
	public int getLayoutId() {
		return R.layout.activity_match_float;

	}

	@Override
	public void onReload() {
        postCommentRefresh();
	}

    /**
     * 载入评论
     */
    public void loadComments(int index, long id, String type) {
        // The request's own callback sets appendToEnd when its reply comes, so a newer-comments
        // load still out when the user pulls for history keeps its kind, and the history its own.
        final boolean toEnd = type.equals("end_id");
        // Worked example: loadComments(2, 57, "end_id") sends page_index 2, page_size 10, obj_type
        // "3" and end_id 57, and its reply arrives with appendToEnd true. access_token is added
        // only when one is stored.
        Map<String, Object> params = new HashMap<String, Object>();
        if (Config.getAccessToken() != null) {
            params.put("access_token", Config.getAccessToken());
        }
        params.put("page_index", index);
        params.put("page_size", 10);
        params.put("obj_type", "3");
        params.put("obj_id", matchId);
        // The type string itself is used as the parameter key, so it must be "start_id" or
        // "end_id" for the reply to be merged as intended.
        params.put(type, id);
        OkHttpClientManager.getAsyn("/app-web/api/comment/qry_comments", params,
                new OkHttpClientManager.ResultCallback<MatchBroadCastResponse>() {
                    @Override
                    public void onResponse(MatchBroadCastResponse response) {
                        appendToEnd = toEnd;
                        callback.onResponse(response);
                    }

                    @Override
                    public void onError(com.squareup.okhttp.Request request, Exception e) {
                        callback.onError(request, e);
                    }
                }, MatchBroadCastResponse.class);
    }

    /**
     * When true, rows in a qry_comments reply are older history and go to the top; when false,
     * they are newer and go to the bottom.
     */
    private boolean appendToEnd = true;

	/**
	 * Does nothing until the list view exists. A non-zero result re-enables the send button.
	 * Result 0 processes the scene, live odds, the added comment and the comment page in that
	 * order. Result 1104 stops polling, clears the login and opens the login screen.
	 */
	@Override
	protected void onResponse(MatchBroadCastResponse data) {
        if (commentList!=null) {
            commentList.onRefreshComplete();

            if (data.result_code != 0) {
                sendButton.setEnabled(true);
            }
		if(data.result_code == 0){
            if (data.qry_match_scene != null) {
                try {
                    if (data.qry_match_scene.odds_time!=null) {
                        // Scene odds time is stored so the next live-odds request carries it.
                        curTime = data.qry_match_scene.odds_time;
                    }
                    if (data.qry_match_scene.odds != null) {
                        List<MatchBroadCastResponse.MatchQryScene.MatchOdds> odds = data.qry_match_scene.odds;
                        if (odds == null || odds.size() == 0) {
                            // Hiding the layout makes updateOdds treat the next live values as new
                            // baselines.
                            oddsLayout.setVisibility(View.GONE);
                        } else {
                            oddsLayout.setVisibility(View.VISIBLE);
                            // Each entry is stored and then bound right away, so every entry fills
                            // the row for its own type; a later entry of the same type overwrites
                            // the earlier one.
                            for(MatchBroadCastResponse.MatchQryScene.MatchOdds o : odds){
                                applyOdds(o);
                                bindOddsByType();
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.i("MatchBroadcastFragment1,赔率数据异常", e.getMessage());
                }
                try {
                    if (data.qry_match_scene.comments != null) {
                        List<MatchComments> comments = data.qry_match_scene.comments;
                        if (comments == null || comments.size() == 0) {
                            // An empty scene comment list means there is nothing older to page to.
                            // The empty view is set only while the activity is not finishing.
                            pageIndex = 0;
                            if (activity != null && !activity.isFinishing()) {
                                commentList.setEmptyView(getEmptyView("暂无评论", 0));
                            }
                        } else {
                            if (this.comments != null) {
                                // A scene reply replaces the whole list, unlike comment-page
                                // replies, which merge into it.
                                this.comments.clear();
                            }
                            firstCommentId = comments.get(0).comment_id;
                            lastCommentId = comments.get(comments.size() - 1).comment_id;
                            if (firstCommentId == lastCommentId) {
                                pageIndex = 0;
                            }
                            Log.i("Tag", firstCommentId + "`````" + lastCommentId);
                            // Filled from the end of the reply, so the reply's first comment ends
                            // up at the bottom of the list.
                            for (int i = comments.size() - 1; i >= 0; i--) {
                                this.comments.add(comments.get(i));
                            }
                            commentAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    Log.i("MatchBroadcastFragment1,评论数据异常", e.getMessage());
                }
            }
            try {
                if (data.qry_live_odds != null) {
                    if (data.qry_live_odds.cur_time != null) {
                        curTime = data.qry_live_odds.cur_time;
                    }
                    List<MatchOddsData> odds = data.qry_live_odds.data;
                    if (odds != null && odds.size() != 0) {
                        for (MatchOddsData o : odds) {
                            updateOdds(o);
                        }
                    }
                }
            } catch (Exception e) {
                Log.i("MatchBroadcastFragment1,赔率数据更新异常", e.getMessage());
            }

            if (data.add_comment!=null) {
                sendButton.setEnabled(true);
                // On success the input is cleared and the bar swaps back. Newer comments are then
                // requested with the old firstCommentId before it is moved to the new id, so the
                // new comment is included in that load.
                if (0 != data.add_comment.comment_id ) {
                    commentInput.setText("");
                    commentBar.setVisibility(View.VISIBLE);
                    inputBar.setVisibility(View.GONE);
                    loadComments(1, firstCommentId,
                            "start_id");
                    firstCommentId = data.add_comment.comment_id;
                } else {
                    Toast.makeText(activity, "发送失败", Toast.LENGTH_SHORT).show();
                }
            }

            if (data.qry_comments!=null) {
                if (!"".equals(data.qry_comments.page_index)) {
                    // The server's page_index is used for the next history pull; a value of 0 ends
                    // paging.
                    pageIndex = data.qry_comments.page_index;
                }
                if (data.qry_comments.data!=null) {
                    List<MatchComments> qryComments = data.qry_comments.data;
                    if (qryComments!=null && qryComments.size()>0) {
                        if (appendToEnd) {
                            // Each row is inserted at index 0 in turn, which reverses the reply.
                            // For example, reply [30, 29, 28] in front of an existing 31 gives 28,
                            // 29, 30, 31. Selecting position qryComments.size() then brings the
                            // row that was on top before back into view.
                            for (int i=0;i<qryComments.size();i++) {
                                comments.add(0,qryComments.get(i));
                            }
                            commentAdapter.notifyDataSetChanged();
                            commentList.getRefreshableView().setSelection(qryComments.size());
                        } else {
                            try {
                                // The first row of a newer-comments reply becomes the new lower
                                // bound for start_id loads.
                                firstCommentId = qryComments.get(0).comment_id;
                                long lastCommentId = 0;
                                if (comments.size()!=0) {
                                    lastCommentId = comments.get(comments.size()-1).comment_id;
                                }
                                // Walks the reply from its end and appends only ids above the last
                                // one shown. For example, a list ending at 40 and reply [43, 42,
                                // 41, 40] appends 41, 42 and 43, so overlapping pages add no
                                // duplicates.
                                for (int i=qryComments.size()-1;i>=0;i--) {
                                    if (lastCommentId < qryComments.get(i).comment_id) {
                                        comments.add(qryComments.get(i));
                                    }
                                    Log.i("评论更新方法回调",qryComments.get(i).content);
                                }
                                commentAdapter.notifyDataSetChanged();
                                commentList.getRefreshableView().setSelection(commentList.getRefreshableView().getCount()-1);
                            } catch (Exception e) {
                                Log.i("MatchBroadcastFragment1","回调成功,更新评论方法异常"+e.getMessage());
                            }
                        }
                    }
                }
            }

		} else if(1104 == data.result_code){
            // The timer is stopped before logging out, so polling does not keep sending requests
            // with a cleared token.
            if (timerRunning){
                handler.removeCallbacks(refreshRunnable);
                timerRunning = false;
                Log.i("MatchBroadCastFragment1","1104错误，移除了定时任务");
            }
            Toast.makeText(activity, "用户登录超时,请重新登录", Toast.LENGTH_SHORT).show();
			AndroidUtil.sendReceiver(activity, "com.velsaren.qandroid.loginout.success");
			Config.setAccessToken(null);
			Config.loginOut();
			activity.startActivity(new Intent(activity, LoginIndexActivity.class));
		}
        }
	}

	@Override
	protected boolean onLoadError(Exception e) {
        if (commentList != null) {
            completteRefresh();
        }
        sendButton.setEnabled(true);
		return super.onLoadError(e);
    }

    /**
     * For the type "1" draw cell it sets plain text in black. For the type "2" draw cell it
     * appends a suffix and sets black. Any other cell gets only the text, and setOddsPair's color
     * is kept.
     */
    public void setOddsText(String oddsString,TextView target,String type) {
        if ("1".equals(type) && target == firstDrawOdds) {
            target.setText(oddsString);
            setOddsColor(0,target);
        } else if ("2".equals(type) && target ==secondDrawOdds) {
            target.setText(oddsString+"(球)");
            setOddsColor(0,target);
        } else {
            target.setText(oddsString);
        }
    }

    /**
     * Seeds the baseline for the current type's row with the opening odds, then shows current
     * against opening. For example, opening 2.00 and current 2.20 shows red. Later live polls are
     * compared with these same opening values.
     */
    private void bindOddsByType() {
        if (!StringUtil.isEmpty(oddsType)) {
            if ("0".equals(oddsType)) {
                cacheOddsType0();
                setOddsPair(homeOddsValue,firstHomeOddsValue, homeWinOdds, homeWinIndicator,oddsType);
                setOddsPair( drawOddsValue,firstDrawOddsValue,drawOdds, drawIndicator,oddsType);
                setOddsPair( awayOddsValue, firstAwayOddsValue,awayOdds, awayIndicator,oddsType);
            } else if ("1".equals(oddsType)) {
                cacheOddsType1();
                setOddsPair(homeOddsValue,firstHomeOddsValue, firstHomeOdds,null,oddsType);
                setOddsPair(  drawOddsValue,firstDrawOddsValue, firstDrawOdds,null,oddsType);
                setOddsPair( awayOddsValue, firstAwayOddsValue,firstAwayOdds,null,oddsType);
            } else if ("2".equals(oddsType)) {
                cacheOddsType2();
                setOddsPair( homeOddsValue, firstHomeOddsValue,secondHomeOdds,null,oddsType);
                setOddsPair( drawOddsValue, firstDrawOddsValue,secondDrawOdds,null,oddsType);
                setOddsPair( awayOddsValue, firstAwayOddsValue,secondAwayOdds,null,oddsType);
            }
        }
    }

    /**
     * Copies the opening odds into the baseline of row "0"; cacheOddsType1 and cacheOddsType2 do
     * the same for rows "1" and "2".
     */
    private void cacheOddsType0() {
        cachedHomeWin0 = firstHomeOddsValue;
        cachedDraw0 = firstDrawOddsValue;
        cachedAway0 = firstAwayOddsValue;
    }

    private void cacheOddsType1() {
        cachedHomeWin1 = firstHomeOddsValue;
        cachedDraw1 = firstDrawOddsValue;
        cachedAway1 = firstAwayOddsValue;
    }
    private void cacheOddsType2() {
        cachedHomeWin2 = firstHomeOddsValue;
        cachedDraw2 = firstDrawOddsValue;
        cachedAway2 = firstAwayOddsValue;
    }

    /**
     * Without a token it shows the login prompt and opens the login screen, but only when the
     * dialog exists. A non-empty comment disables send until onResponse or onLoadError enables it
     * again. An empty comment shows the empty-message prompt.
     */
    private void sendComment() {
        String comment = commentInput.getText().toString();
        if (StringUtil.isEmpty(Config.getAccessToken())) {
            if (toastDialog != null) {
                toastDialog.setMessage("请先登录");
                toastDialog.show();
                activity.startActivity(new Intent(activity, LoginIndexActivity.class));
            }
        } else if (comment != null && !"".equals(comment)) {
            if (comment.length() > 0) {
                sendButton.setEnabled(false);
                postComment(comment);
            }
        } else if (toastDialog != null) {
            toastDialog.setMessage("发送的消息不能为空");
            toastDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // The et_one case and onFocusChange cast the host activity to MatchDetailFragmentActivity,
        // so hosting this fragment anywhere else throws ClassCastException.
        switch (v.getId()){
            case R.id.tv_three:
                sendComment();
                break;
            case R.id.im_input:
                inputBar.setVisibility(View.VISIBLE);
                commentBar.setVisibility(View.GONE);
                commentInput.requestFocus();
                break;
            case R.id.et_one:
                ((MatchDetailFragmentActivity) getActivity()).onCommentInputTouched();
                break;
        }
    }

    @Override
	public void onDestroy() {
        AndroidUtil.unregisterReceiver(activity, unusedReceiver);
        AndroidUtil.unregisterReceiver(activity, systemMsgReceiver);
        AndroidUtil.unregisterReceiver(activity, commentRefreshReceiver);
        AndroidUtil.unregisterReceiver(activity, matchStateReceiver);

        super.onDestroy();

		if (toastDialog!=null && toastDialog.isShowing()) {
			toastDialog.dismiss();
        }

        handler.removeCallbacks(refreshRunnable);
        timerRunning = false;
    }

    /**
     * Each run fetches odds and then reposts itself. The chain keeps going every 3000 ms until
     * removeCallbacks cancels the pending post.
     */
    Runnable refreshRunnable = new Runnable(){
        public void run(){
            loadLiveOdds();
            handler.postDelayed(this, refreshIntervalMs);
        }
    };


    /**
     * The body is sent as JSON of the form {"add_comment": {access_token, obj_id, obj_type "3",
     * content}}. The reply's add_comment section is handled in onResponse.
     */
    public void postComment(String comment) {
        Map<String, Object> commentParams = new HashMap<String, Object>();
        commentParams.put("access_token", Config.getAccessToken());
        commentParams.put("obj_id", matchId);
        commentParams.put("obj_type", "3");
        commentParams.put("content", comment);
        Map<String,Object> params = new HashMap<String, Object>();
        params.put("add_comment",commentParams);
        OkHttpClientManager.postAsyn("/app-web/api/comment/add_comment", callback, MatchBroadCastResponse.class,new Gson().toJson(params));
    }

    /**
     * Only the start (top) labels are set, since the list allows pulling from the start only.
     */
    public void setLoadingLabels() {
        ILoadingLayout startLabels = commentList
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉加载历史消息...");
        startLabels.setRefreshingLabel("正在加载，请稍后");
        startLabels.setReleaseLabel("放开已加载历史消息...");
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()){
            case R.id.et_one:
                if (hasFocus) {
                    ((MatchDetailFragmentActivity) getActivity()).onCommentInputTouched();
                }
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (pageIndex != 0) {
            loadComments(pageIndex, lastCommentId,"end_id");
        } else {
            Toast.makeText(activity,"已经到顶部了",Toast.LENGTH_SHORT).show();
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    commentList.onRefreshComplete();
                }
            });

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same status set as handleStatusPush decides polling here. timerRunning is
        // checked before posting, so a resume never posts the runnable twice.
        if (!timerRunning && statusCode != 1 && statusCode != 5 &&statusCode != 10 && statusCode != 11 && statusCode != 12) {
            handler.postDelayed(refreshRunnable, refreshIntervalMs);
            timerRunning = true;
            Log.i("MatchBroadCastFragment1","开启了定时任务");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(refreshRunnable);
        timerRunning = false;
    }
}
