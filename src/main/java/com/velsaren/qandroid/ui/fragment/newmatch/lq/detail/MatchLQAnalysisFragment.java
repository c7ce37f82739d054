/*
 * Builds the basketball match analysis page as one scrolling column of views appended to
 * contentLayout. loadData sends the analysis request. Both onDataLoaded and onLoadError then start
 * the team-match request, and both of that request's callbacks start the future-match request.
 * Team and future responses are stored in fields and passed to handler as messages 0 and 1, and
 * handler appends their sections; the analysis section is appended directly in onDataLoaded.
 * Sections appear in the order these steps run. s() clears the stored responses and drops the
 * handler, so responses that arrive later add nothing.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.lq.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.AnalysisResponse;
import com.velsaren.qandroid.io.http.response.FutureMatchResponse;
import com.velsaren.qandroid.io.http.response.MatchData;
import com.velsaren.qandroid.io.http.response.TeamMatchInfo;
import com.velsaren.qandroid.ui.fragment.newmatch.BaseDetailFragment;
import com.velsaren.qandroid.ui.fragment.newmatch.analysis.AnalysisFutureView;
import com.velsaren.qandroid.ui.fragment.newmatch.analysis.AnalysisHeadView;
import com.velsaren.qandroid.ui.fragment.newmatch.analysis.AnalysisHistroyHeadView;
import com.velsaren.qandroid.ui.fragment.newmatch.analysis.AnalysisIntegralView;
import com.velsaren.qandroid.ui.fragment.newmatch.analysis.AnalysisMatchView;
import com.velsaren.qandroid.ui.fragment.newmatch.analysis.AnalysisPowerView;
import com.velsaren.qandroid.ui.fragment.newmatch.analysis.AnalysisRecentHeadView;
import com.velsaren.qandroid.ui.fragment.newmatch.lq.MatchLQDetailFragmentActivity;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 比分详情分析(篮球)
 */
public class MatchLQAnalysisFragment extends BaseDetailFragment<AnalysisResponse> {
	
	
	/**
	 * Relative request paths passed to OkHttpClientManager.getAsyn; all three requests send the
	 * same match_id and sport_type parameters.
	 */
	private String analysisUrl = "/app-web/api/match/qry_match_analysis";//分析数据请求地址
	private String teamMatchsUrl = "/app-web/api/match/get_team_matchs";//赛事数据请求地址
	private String futureMatchsUrl = "/app-web/api/match/qry_future_matchs";//联赛盘路历史请求地址
	public int scrollOffset = 0;
	private ScrollView scrollView;//滚动整个布局
	private LinearLayout contentLayout;//内容布局
	private String matchId;//当前比赛id
	private MatchData matchData;//当前比赛信息
	
	/**
	 * Set by the future-match callback just before message 1 is posted, read by handler, and
	 * cleared in s().
	 */
	private FutureMatchResponse futureMatchResponse;//联赛盘路赛事
	/**
	 * Holds the response of the team-match request, not the analysis request, whose result goes
	 * straight to onDataLoaded; it is set just before message 0 is posted.
	 */
	private AnalysisResponse analysisResponse;
	/**
	 * Created in initViews and nulled in s(); both request callbacks check it for null, so
	 * responses arriving after s() are ignored.
	 */
	private Handler handler;
	@Override
	public int getLayoutId() {
		return R.layout.fragment_match_analysis;
	}

	@SuppressLint("HandlerLeak") 
	@Override
	public void initViews() {
		activity = h();
		scrollView = (ScrollView)findView(R.id.scrollview);
		contentLayout = (LinearLayout)findView(R.id.layout_content);
		// This spacer is the first child of contentLayout, and addFutureSection treats a child
		// count of 1 as meaning no section was added.
		addSmallSpacer();
		
		// A Handler built without a Looper binds to the thread running initViews, so the section
		// views are built on that thread rather than in the network callbacks. The fields are
		// checked again on handling because s() may have cleared them after the message was
		// posted.
		handler = new Handler(){
			public void handleMessage(android.os.Message msg) {
				if (msg.what == 0) {
					if (analysisResponse != null && analysisResponse.get_team_matchs != null) {
						addTeamMatchSection(analysisResponse.get_team_matchs);
					}
				} else if (1 == msg.what) {
					if (futureMatchResponse != null && futureMatchResponse.qry_future_matchs != null) {
						addFutureSection(futureMatchResponse.qry_future_matchs);
					}
				}
			};
		};
	}
	
	/**
	 * 添加文字头部条
	 * @param resId 左边logo的图片id
	 * @param text  文字内容
	 */
	private void addHeadView(int resId,String text){
		// Every add method returns early when activity is null, so nothing is appended once the
		// fragment has no activity.
		if (activity == null) return;
		AnalysisHeadView headView = new AnalysisHeadView(activity);
		headView.setHeader(resId, text);
		contentLayout.addView(headView);
	}
	
	/** 添加空格间隔 */
	private void addSpacer(){
		if (activity == null) return;
		View spacerView = new View(activity);
		// A 10 dp bar in the page background colour closes each section; addSmallSpacer is the 7
		// dp variant and addWhiteSpacer the white one.
		spacerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtil.dp2px(activity, 10)));
		spacerView.setBackgroundResource(R.color.bg_color);
		contentLayout.addView(spacerView);
	}
	
	/**
	 * Called only once, from initViews, to add the first child of contentLayout.
	 */
	private void addSmallSpacer(){
		if (activity == null) return;
		View spacerView = new View(activity);
		spacerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtil.dp2px(activity, 7)));
		spacerView.setBackgroundResource(R.color.bg_color);
		contentLayout.addView(spacerView);
	}
	
	/**
	 * Used only by addDottedLine, to put a 10 dp white gap under the line.
	 */
	private void addWhiteSpacer(){
		if (activity == null) return;
		View spacerView = new View(activity);
		spacerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtil.dp2px(activity, 10)));
		spacerView.setBackgroundResource(R.color.white);
		contentLayout.addView(spacerView);
	}
	
	/**
	 * Footer text added after the future sections when contentLayout has more than the initial
	 * spacer. Its margins are 20 dp left, right and bottom and 6 dp on top.
	 */
	private void addTipText(){
		if (activity == null) return;
		TextView tipText = new TextView(activity);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		int topDp = AndroidUtil.dp2px(activity, 6f);
		int buttomDp = AndroidUtil.dp2px(activity, 20f);
		layoutParams.setMargins(buttomDp, topDp,buttomDp,buttomDp);
		tipText.setLayoutParams(layoutParams);
		tipText.setBackgroundResource(R.color.bg_color);
		tipText.setText("\u4ee5\u4e0a\u8d44\u6599\u6570\u636e\u4ec5\u4f9b\u6d4f\u89c8\u3001\u6295\u6ce8\u53c2\u8003\u4e4b\u7528,\n\u5e76\u4e0d\u4f5c\u4e3a\u6700\u7ec8\u6295\u6ce8\u4f9d\u636e");
		tipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f);
		tipText.setTextColor(activity.getResources().getColor(R.color.gray_8c));
		tipText.setGravity(Gravity.CENTER);
		contentLayout.addView(tipText);
	}
	
	/**
	 * The 1 dp dotted view sits inside a white 1 dp LinearLayout with 10 dp side margins, so the
	 * line is inset 10 dp on each side and the margins show white rather than the page background;
	 * a white gap follows it.
	 */
	private void addDottedLine(){
		if (activity == null) return;
		View spacerView = new View(activity);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AndroidUtil.dp2px(activity, 1));
		spacerView.setBackgroundResource(R.drawable.ic_dotted_line);
		
		LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AndroidUtil.dp2px(activity, 1));
		LinearLayout spacerLayout = new LinearLayout(activity);
		spacerLayout.setLayoutParams(spacerParams);
		spacerLayout.setBackgroundResource(R.color.white);
		spacerLayout.addView(spacerView);
		
		int dp10 = AndroidUtil.dp2px(activity, 10);
		layoutParams.setMargins(dp10, 0, dp10, 0);
		spacerView.setLayoutParams(layoutParams);
		contentLayout.addView(spacerLayout);
		addWhiteSpacer();
	}

	@Override
	public void initData() {
		// Reads the "match_id" intent extra and the match data through the cast to
		// MatchLQDetailFragmentActivity. Every section reads team names, logos or ids from
		// matchData, so this has to run before any section is built.
		matchId = h().getIntent().getStringExtra("match_id");
		matchData = ((MatchLQDetailFragmentActivity)h()).getMatchData();
	}
	
	/** 请求分析数据 */
	private void requestAnalysis(){
		Map<String, Object> params = new HashMap<String,Object>();
		params.put("match_id", matchId);
		params.put("sport_type", "1");
		OkHttpClientManager.getAsyn(analysisUrl, params, callback,AnalysisResponse.class);
	}
	
	/** 请求赛事数据 */
	private void requestTeamMatchs() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("match_id", matchId);
		params.put("sport_type", "1");
		OkHttpClientManager.getAsyn(teamMatchsUrl, params, new OkHttpClientManager.ResultCallback<AnalysisResponse>() {

			@Override
			public void onError(Request request, Exception e) {
				// The future request is sent even when this request fails, so a team-match failure
				// does not stop the future section.
				requestFutureMatchs();
			}

			@Override
			public void onResponse(AnalysisResponse response) {
				// Started before the response is inspected, so a null or empty team response still
				// leads to the future request. The response is only stored and posted when
				// get_team_matchs is present and the handler still exists.
				requestFutureMatchs();
				if (response != null && response.get_team_matchs != null && handler != null) {
					analysisResponse = response;
					handler.sendEmptyMessage(0);
				}
			}
		}, AnalysisResponse.class);
	}
	
	/** 请求盘路赛事 */
	private void requestFutureMatchs(){
		Map<String, Object> params = new HashMap<String,Object>();
		params.put("match_id", matchId);
		params.put("sport_type", "1");
		OkHttpClientManager.getAsyn(futureMatchsUrl, params, new OkHttpClientManager.ResultCallback<FutureMatchResponse>() {
			
			// On failure no future section, no tip text and no empty view are added.
			@Override
			public void onError(Request request, Exception e) {
			}
			
			@Override
			public void onResponse(FutureMatchResponse response) {
				if (response != null && response.qry_future_matchs != null && handler != null) {
					futureMatchResponse = response;
					handler.sendEmptyMessage(1);
				}
			}
			
		}, FutureMatchResponse.class);
	}
	
	/** 添加未来赛事板块 */
	private void addFutureSection(FutureMatchResponse.FutureMatchData qry_future_matchs) {
		// Two optional blocks follow. The handicap comparison appears if either team has a
		// non-empty handicaps array, and the future matches appear if either team's list is
		// non-empty. Inside each block only teams with data get a view, and a spacer closes the
		// block.
		if (activity == null) return;
		if ((qry_future_matchs.home_handicaps != null && qry_future_matchs.home_handicaps.length > 0)
				|| (qry_future_matchs.guest_handicaps != null && qry_future_matchs.guest_handicaps.length > 0)) {
			addHeadView(R.drawable.ic_analysis_pan, "\u8054\u8d5b\u76d8\u8def\u5bf9\u6bd4");
			if (qry_future_matchs.home_handicaps != null && qry_future_matchs.home_handicaps.length > 0) {
				// Integral view type 5 with the home flag true. The results nums are added only
				// when home_results is present, so a team can show handicaps without a record.
				AnalysisIntegralView integralView = new AnalysisIntegralView(activity, 5);
				integralView.setValueAndLogo(qry_future_matchs.home_handicaps, matchData.home_team_name,
						matchData.home_team_logo, true);
				if (qry_future_matchs.home_results != null) {
					integralView.setPanValue(qry_future_matchs.home_results.nums);//添加主队盘路
				}
				contentLayout.addView(integralView);
			}
			if (qry_future_matchs.guest_handicaps != null && qry_future_matchs.guest_handicaps.length > 0) {
				AnalysisIntegralView integralView = new AnalysisIntegralView(activity, 5);
				integralView.setValueAndLogo(qry_future_matchs.guest_handicaps, matchData.guest_team_name,
						matchData.guest_team_logo, false);
				if (qry_future_matchs.guest_results != null) {
					integralView.setPanValue(qry_future_matchs.guest_results.nums);//添加客队盘路
				}
				contentLayout.addView(integralView);
			}
			addSpacer();
		}
		if ((qry_future_matchs.home_matchs != null && qry_future_matchs.home_matchs.size() > 0)
				|| (qry_future_matchs.guest_matchs != null && qry_future_matchs.guest_matchs.size() > 0)) {
			addHeadView(R.drawable.ic_analysis_future, "\u672a\u6765\u8d5b\u4e8b");
			if (qry_future_matchs.home_matchs != null && qry_future_matchs.home_matchs.size() > 0) {
				AnalysisFutureView matchView = new AnalysisFutureView(activity, matchData.home_team_id);
				matchView.setMatches(qry_future_matchs.home_matchs);
				contentLayout.addView(matchView);
			}
			if (qry_future_matchs.guest_matchs != null && qry_future_matchs.guest_matchs.size() > 0) {
				AnalysisFutureView matchView = new AnalysisFutureView(activity, matchData.guest_team_id);
				matchView.setMatches(qry_future_matchs.guest_matchs);
				contentLayout.addView(matchView);
			}
			addSpacer();
		}
		
		// A count of 1 means only the spacer from initViews is there, so no analysis, team-match
		// or future section had been appended when this runs, and the empty view is shown at 500
		// dp. Example: an analysis without data, a team response without matches, and a future
		// response with no handicaps or matches leave the count at 1. Any appended section raises
		// the count and adds the tip text instead.
		if(contentLayout.getChildCount() <= 1){
			RelativeLayout layout = (RelativeLayout)getEmptyView();//暂无数据view
			if(layout != null){
				ViewGroup.LayoutParams lp = layout.getLayoutParams();
				// Existing params are reused so only their height changes.
				if(lp == null){
					lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,AndroidUtil.dp2px(activity, 500f));
				}else{
					lp.height = AndroidUtil.dp2px(activity, 500f);
				}
				
				layout.setLayoutParams(lp);
				contentLayout.addView(layout);
			}
		}else{
			addTipText();
		}
	}
	
	/** 添加历史交锋和比赛记录板块 */
	private void addTeamMatchSection(TeamMatchInfo team_matches) {
		if (activity == null) return;
		if (team_matches != null) {
			// The history block needs a non-zero win, even or lost count. Example: 0/0/2 shows it,
			// while 0/0/0 hides it even when history_matchs has entries.
			if ((team_matches != null && (team_matches.his_win != 0 || team_matches.his_even != 0 || team_matches.his_lost != 0))) {
				addHeadView(R.drawable.ic_analysis_future, "\u5386\u53f2\u4ea4\u950b");
				AnalysisHistroyHeadView headView = new AnalysisHistroyHeadView(activity, viewType);
				headView.bindHistory(team_matches);
				contentLayout.addView(headView);
				AnalysisMatchView matchView = new AnalysisMatchView(activity, matchData.match_id, matchData.home_team_id);
				matchView.setMatches(team_matches.history_matchs);
				contentLayout.addView(matchView);
				addSpacer();
			}
			// The recent-record block appears when either team's list is non-empty, and only
			// non-empty lists get a match view.
			if ((team_matches.home_matchs != null && team_matches.home_matchs.size() != 0)
					|| (team_matches.guest_matchs != null && team_matches.guest_matchs.size() != 0)) {
				addHeadView(R.drawable.ic_analysis_match, "\u8fd1\u671f\u6218\u7ee9");
				AnalysisRecentHeadView recentView = new AnalysisRecentHeadView(activity);
				recentView.setValue(team_matches);
				contentLayout.addView(recentView);
				if (team_matches.home_matchs != null && team_matches.home_matchs.size() > 0) {
					AnalysisMatchView matchView = new AnalysisMatchView(activity, matchData.match_id, matchData.home_team_id,
							matchData.home_team_name, matchData.home_team_logo, true);
					matchView.setMatches(team_matches.home_matchs);
					contentLayout.addView(matchView);
				}
				if (team_matches.guest_matchs != null && team_matches.guest_matchs.size() > 0) {
					// The dotted line comes before the guest list whenever that list is non-empty,
					// including when no home list is above it.
					addDottedLine();
					AnalysisMatchView matchView = new AnalysisMatchView(activity, matchData.match_id, matchData.guest_team_id,
							matchData.guest_team_name, matchData.guest_team_logo, false);
					matchView.setMatches(team_matches.guest_matchs);
					contentLayout.addView(matchView);
				}
				addSpacer();
			}
		}
	}
	
	@Override
	public void reloadData() {
		// Only re-reads the match id and match data; it sends no request and leaves the existing
		// views in place.
		initData();
	}
	
	@Override
	protected void onDataLoaded(AnalysisResponse obj) {
		// The team request starts before the analysis section is built. onLoadError starts it too,
		// so team and future data load whether the analysis request succeeds or fails.
		requestTeamMatchs();// 请求赛事数据
		if (obj != null && obj.qry_match_analysis != null) {
			addAnalysisSection(obj.qry_match_analysis);
		}
	}
	
	@Override
	protected boolean onLoadError(Exception e) {
		requestTeamMatchs();// 请求赛事数据
		return super.onLoadError(e);
	}
	
	/** 添加分析模块 */
	private void addAnalysisSection(AnalysisResponse.MatchAnalysisInfo matchAnalysisInfo) {
		if (activity == null) return;
		// The strength comparison is shown only when analysis_desc is non-empty.
		if ((!StringUtil.isEmpty(matchAnalysisInfo.analysis_desc))) {
			addHeadView(R.drawable.ic_analysis_power, "\u5b9e\u529b\u5bf9\u6bd4");
			AnalysisPowerView powerView = new AnalysisPowerView(activity);
			powerView.setPowerView(matchAnalysisInfo);
			contentLayout.addView(powerView);
			addSpacer();
		}
		
		// The header appears if any of the four rank arrays is non-empty, even when only home or
		// guest ranks have data.
		if (matchAnalysisInfo.home_ranks != null && matchAnalysisInfo.home_ranks.length != 0
				|| (matchAnalysisInfo.guest_ranks != null && matchAnalysisInfo.guest_ranks.length != 0)
				|| (matchAnalysisInfo.cap_ranks != null && matchAnalysisInfo.cap_ranks.length != 0)
				|| (matchAnalysisInfo.contry_ranks != null && matchAnalysisInfo.contry_ranks.length != 0)) {
			addHeadView(R.drawable.ic_analysis_jifen, "\u79ef\u5206\u6392\u540d");
			
			// Set to false once a cap_ranks or contry_ranks view is added. Home and guest rank
			// views are built only when both of those are empty. Example: cap_ranks with 1 entry
			// and home_ranks with 5 entries shows only the cap_ranks view.
			boolean homeIsEmpty = true;
			if (matchAnalysisInfo.cap_ranks != null && matchAnalysisInfo.cap_ranks.length > 0) {
				AnalysisIntegralView integralView = new AnalysisIntegralView(activity, 2);
				integralView.setValue(matchAnalysisInfo.cap_ranks);
				contentLayout.addView(integralView);
				homeIsEmpty = false;//不为空
			}

			if (matchAnalysisInfo.contry_ranks != null && matchAnalysisInfo.contry_ranks.length > 0) {
				AnalysisIntegralView integralView = new AnalysisIntegralView(activity, 2);
				integralView.setValue(matchAnalysisInfo.contry_ranks);
				contentLayout.addView(integralView);
				homeIsEmpty = false;//不为空
			}
			
			if (homeIsEmpty) {//cap_ranks与contry_ranks都为空时显示主客队排名
				if (matchAnalysisInfo.home_ranks != null && matchAnalysisInfo.home_ranks.length > 0) {//主队排名
					AnalysisIntegralView integralView = new AnalysisIntegralView(activity, 4);
					integralView.setHeader(matchData.home_team_name, matchData.home_team_logo);
					integralView.setValueAndLogo(matchAnalysisInfo.home_ranks, matchData.home_team_name, matchData.home_team_logo, true);
					contentLayout.addView(integralView);
				}
				if (matchAnalysisInfo.guest_ranks != null && matchAnalysisInfo.guest_ranks.length > 0) {//客队排名
					AnalysisIntegralView integralView = new AnalysisIntegralView(activity, 4);
					integralView.setHeader(matchData.guest_team_name, matchData.guest_team_logo);
					integralView.setValueAndLogo(matchAnalysisInfo.guest_ranks,matchData.guest_team_name, matchData.guest_team_logo, false);
					contentLayout.addView(integralView);
				}
			}

			addSpacer();
		}
	}

	@Override
	public boolean isPullEnabled() {
		return false;
	}
	
	public boolean isScrolledToTop() {
		// Needs initViews to have run, since scrollView is assigned there; any offset of 0 or
		// below counts as top.
		return scrollView.getScrollY() <= 0;
	}
	
	@Override
	public void loadData() {
		needLoadData = false;
		requestAnalysis();
	}
	
	@Override
	public void s() {
		// Removes every view, clears the stored data and nulls the handler so callbacks still in
		// flight add nothing; the superclass call comes last.
		if (contentLayout != null) {
			contentLayout.removeAllViews();
		}
		matchData = null;
		futureMatchResponse = null;
		analysisResponse = null;
		handler = null;
		super.s();
	}
	
	@Override
	public void scrollToPosition(int position) {
		// Absolute vertical scroll; x stays at 0.
		scrollView.scrollTo(0, position);
	}
	
	@Override
	public JSONObject getPageProperties(Context context) {
		// Adds the title, match_id and page level "2" to the base properties. An exception from
		// put is swallowed and the object is returned as it is.
		JSONObject object = super.getPageProperties(context);
		try {
			object.put("$title", "\u6bd4\u5206\u8be6\u60c5\u5206\u6790");
			object.put("match_id", matchId);
			object.put("sa_page_level", "2");
		} catch (Exception e) {
		}
		return object;
	}
}
