/*
 * Builds a match analysis page as a column of sections inside a scroll view, filled by a chain of
 * three HTTP requests keyed by matchId. loadData sends analysisUrl through the base callback.
 * onResponse adds the strength and ranking sections and starts the team matches request, and
 * onTeamMatchesRequestFinished starts the future matches request. showTeamMatches appends
 * head-to-head history and recent records; showFutureMatches appends handicap comparisons and
 * upcoming matches, then closes the page with the empty view or a footer note. Team names, ids and
 * logos come from matchData, so initData must have run before these builders.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.analysis;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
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
import com.velsaren.qandroid.ui.fragment.match.MatchDetailFragmentActivity;
import com.velsaren.qandroid.ui.fragment.newmatch.BaseDetailFragment;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;

import java.util.HashMap;

public class NewMatchAnalysisFragment extends BaseDetailFragment {

	private ScrollView scrollView;
	/**
	 * Sent by requestAnalysis with AnalysisCallback; loadData sends analysisUrl instead.
	 */
	private String teamMatchsUrl;
	private String analysisUrl;
	/**
	 * Vertical column that every section, spacer and note is appended to; in this class only
	 * onDestroy removes its children.
	 */
	LinearLayout contentContainer;

	String futureMatchsUrl;
	String matchId;
	MatchData matchData;
	Handler handler;
	FutureMatchResponse futureMatchResponse;
	AnalysisResponse teamMatchesResponse;

	public NewMatchAnalysisFragment() {
		this.teamMatchsUrl = "/app-web/api/match/get_team_matchs";
		this.analysisUrl = "/app-web/api/match/qry_match_analysis";
		this.futureMatchsUrl = "/app-web/api/match/qry_future_matchs";
	}

	// Adds the league handicap comparison and upcoming match sections, then the footer note
	final void showFutureMatches(FutureMatchResponse.FutureMatchData data) {
		// A null activity means no views can be built, so the data is dropped.
		if (activity != null) {
			if (data.home_handicaps != null && data.home_handicaps.length > 0
					|| data.guest_handicaps != null && data.guest_handicaps.length > 0) {
				addSectionHeader(R.drawable.ic_analysis_pan, "联赛盘路对比");
				// Each side gets its own rank view, with its results row only when results were
				// sent; titles and logos come from matchData.
				if (data.home_handicaps != null && data.home_handicaps.length > 0) {
					MatchRankView rankView = new MatchRankView(activity, 3);
					rankView.setRanksWithTitle(data.home_handicaps, matchData.home_team_name,
							matchData.home_team_logo, true);
					if (data.home_results != null) {
						rankView.setStatRow(data.home_results.nums);
					}
					contentContainer.addView(rankView);
				}
				if (data.guest_handicaps != null && data.guest_handicaps.length > 0) {
					MatchRankView rankView = new MatchRankView(activity, 3);
					rankView.setRanksWithTitle(data.guest_handicaps, matchData.guest_team_name,
							matchData.guest_team_logo, false);
					if (data.guest_results != null) {
						rankView.setStatRow(data.guest_results.nums);
					}
					contentContainer.addView(rankView);
				}
				addSpacer();
			}
			// Upcoming matches get one MatchListView per side that has any, each highlighting that
			// side's team id.
			if (data.home_matchs != null && data.home_matchs.size() > 0
					|| data.guest_matchs != null && data.guest_matchs.size() > 0) {
				addSectionHeader(R.drawable.ic_analysis_future, "未来赛事");
				if (data.home_matchs != null && data.home_matchs.size() > 0) {
					MatchListView listView = new MatchListView(activity, matchData.home_team_id);
					listView.setMatches(data.home_matchs);
					contentContainer.addView(listView);
				}
				if (data.guest_matchs != null && data.guest_matchs.size() > 0) {
					MatchListView listView = new MatchListView(activity, matchData.guest_team_id);
					listView.setMatches(data.guest_matchs);
					contentContainer.addView(listView);
				}
				addSpacer();
			}
			// Only the top spacer is present: show the empty view instead of the footer note
			if (contentContainer.getChildCount() <= 1) {
				// getEmptyView may return null, in which case nothing is added; otherwise it gets
				// a fixed 500dp height, with layout params created if it had none.
				RelativeLayout layout = (RelativeLayout) getEmptyView();
				if (layout != null) {
					ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
					if (layoutParams == null) {
						layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtil.dp2px(activity, 500.0F));
					} else {
						layoutParams.height = AndroidUtil.dp2px(activity, 500.0F);
					}
					layout.setLayoutParams(layoutParams);
					contentContainer.addView(layout);
				}
			} else if (activity != null) {
				// The footer note is full width, with 20dp side and bottom margins, a 6dp top
				// margin, and small centred gray text.
				TextView noteView = new TextView(activity);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				int topMargin = AndroidUtil.dp2px(activity, 6.0F);
				int sideMargin = AndroidUtil.dp2px(activity, 20.0F);
				params.setMargins(sideMargin, topMargin, sideMargin, sideMargin);
				noteView.setLayoutParams(params);
				noteView.setBackgroundResource(R.color.bg_color);
				noteView.setText("以上资料数据仅供浏览、投注参考之用,\n并不作为最终投注依据");
				noteView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9.0F);
				noteView.setTextColor(activity.getResources().getColor(R.color.gray_8c));
				noteView.setGravity(Gravity.CENTER);
				contentContainer.addView(noteView);
			}
		}
	}

	// Adds the head-to-head history and recent record sections
	final void showTeamMatches(TeamMatchInfo info) {
		if (activity != null && info != null) {
			// The history section needs at least one nonzero count, which also keeps
			// HistoryStatsView's total above zero.
			if (info.his_win != 0 || info.his_even != 0 || info.his_lost != 0) {
				addSectionHeader(R.drawable.ic_analysis_future, "历史交锋");
				HistoryStatsView statsView = new HistoryStatsView(activity, screenWidth);
				statsView.bindData(info);
				contentContainer.addView(statsView);
				// The history list is built with the home team id only.
				TeamMatchesView historyView = new TeamMatchesView(activity, matchData.match_id,
						matchData.home_team_id);
				historyView.showMatches(info.history_matchs);
				contentContainer.addView(historyView);
				addSpacer();
			}
			if (info.home_matchs != null && info.home_matchs.size() != 0
					|| info.guest_matchs != null && info.guest_matchs.size() != 0) {
				addSectionHeader(R.drawable.ic_analysis_match, "近期战绩");
				// The record header takes the whole info; each side's match list is added below it
				// only if that list is non-empty.
				AnalysisRecentHeadView recordView = new AnalysisRecentHeadView(activity);
				recordView.setValue(info);
				contentContainer.addView(recordView);
				if (info.home_matchs != null && info.home_matchs.size() > 0) {
					TeamMatchesView homeView = new TeamMatchesView(activity, matchData.match_id,
							matchData.home_team_id, matchData.home_team_name,
							matchData.home_team_logo, true);
					homeView.showMatches(info.home_matchs);
					contentContainer.addView(homeView);
				}
				if (info.guest_matchs != null && info.guest_matchs.size() > 0) {
					// Between the home and guest lists go a 1dp dotted line inset 10dp on each
					// side on a white 1dp strip, then a 10dp white gap.
					if (activity != null) {
						View divider = new View(activity);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
								AndroidUtil.dp2px(activity, 1.0F));
						divider.setBackgroundResource(R.drawable.ic_dotted_line);
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
								AndroidUtil.dp2px(activity, 1.0F));
						LinearLayout dividerLayout = new LinearLayout(activity);
						dividerLayout.setLayoutParams(layoutParams);
						dividerLayout.setBackgroundResource(R.color.white);
						dividerLayout.addView(divider);
						int margin = AndroidUtil.dp2px(activity, 10.0F);
						params.setMargins(margin, 0, margin, 0);
						divider.setLayoutParams(params);
						contentContainer.addView(dividerLayout);
						if (activity != null) {
							View gap = new View(activity);
							gap.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtil.dp2px(activity, 10.0F)));
							gap.setBackgroundResource(R.color.white);
							contentContainer.addView(gap);
						}
					}
					TeamMatchesView guestView = new TeamMatchesView(activity, matchData.match_id,
							matchData.guest_team_id, matchData.guest_team_name,
							matchData.guest_team_logo, false);
					guestView.showMatches(info.guest_matchs);
					contentContainer.addView(guestView);
				}
				addSpacer();
			}
		}
	}

	/**
	 * Third and last request in the chain: asks futureMatchsUrl for this match and answers through
	 * a FutureMatchCallback.
	 */
	final void onTeamMatchesRequestFinished() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("match_id", matchId);
		OkHttpClientManager.getAsyn(futureMatchsUrl, map, new FutureMatchCallback(this),
				FutureMatchResponse.class);
	}

	/**
	 * Appends an icon-and-title header; an icon id of 0 leaves the icon background unset.
	 */
	private void addSectionHeader(int iconId, String title) {
		if (activity != null) {
			SectionHeaderView headerLayout = new SectionHeaderView(activity);
			headerLayout.setTitle(iconId, title);
			contentContainer.addView(headerLayout);
		}
	}

	/**
	 * A 10dp band in the page background colour that closes each section.
	 */
	final void addSpacer() {
		if (activity != null) {
			View spacer = new View(activity);
			spacer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtil
					.dp2px(activity, 10.0F)));
			spacer.setBackgroundResource(R.color.bg_color);
			contentContainer.addView(spacer);
		}
	}

	@Override
	protected final void onResponse(Object result) {
		AnalysisResponse data = (AnalysisResponse) result;
		// The next request is sent before the response is inspected, so team matches and future
		// matches still load when this response is null or empty.
		requestAnalysis();

		if (data != null && data.qry_match_analysis != null) {
			AnalysisResponse.MatchAnalysisInfo analysisInfo = data.qry_match_analysis;
			if (activity == null) {
				return;
			}

			// The strength comparison appears only with a non-empty analysis_desc.
			if (!StringUtil.isEmpty(analysisInfo.analysis_desc)) {

				this.addSectionHeader(R.drawable.ic_analysis_power,
						"实力对比");
				AnalysisDetailView detailView = new AnalysisDetailView(activity);
				detailView.bindAnalysis(analysisInfo);
				this.contentContainer.addView(detailView);
				this.addSpacer();
			}

			// The ranking section is shown when any of the four rank arrays has rows.
			if ((analysisInfo.home_ranks != null && analysisInfo.home_ranks.length != 0)
					|| (analysisInfo.guest_ranks != null && analysisInfo.guest_ranks.length != 0)
					|| (analysisInfo.cap_ranks != null && analysisInfo.cap_ranks.length != 0)
					|| (analysisInfo.contry_ranks != null && analysisInfo.contry_ranks.length != 0)) {
				this.addSectionHeader(R.drawable.ic_analysis_jifen,
						"积分排名");

				// Cup and country ranks take priority: when either has rows, home and guest team
				// ranks are skipped. With cap_ranks of 3 and home_ranks of 5, only the cap view is
				// added.
				boolean isTeamRanks = true;
				MatchRankView home_rankView;
				if (analysisInfo.cap_ranks != null
						&& analysisInfo.cap_ranks.length > 0) {
					isTeamRanks = false;

					home_rankView = new MatchRankView(activity, 2);
					home_rankView.setRanks(analysisInfo.cap_ranks);
					this.contentContainer.addView(home_rankView);
				}

				if (analysisInfo.contry_ranks != null
						&& analysisInfo.contry_ranks.length > 0) {
					isTeamRanks = false;

					home_rankView = new MatchRankView(activity, 2);
					home_rankView.setRanks(analysisInfo.contry_ranks);
					this.contentContainer.addView(home_rankView);
				}

				if (isTeamRanks) {
					// 主队积分
					if (analysisInfo.home_ranks != null
							&& analysisInfo.home_ranks.length > 0) {
						home_rankView = new MatchRankView(activity, 1);
						home_rankView.setTitleAndLogo(
								matchData.home_team_name,
								matchData.home_team_logo);
						home_rankView.setRanksWithTitle(
								analysisInfo.home_ranks,
								matchData.home_team_name,
								matchData.home_team_logo, true);
						this.contentContainer.addView(home_rankView);
					}

					// 客队积分
					if (analysisInfo.guest_ranks != null
							&& analysisInfo.guest_ranks.length > 0) {
						home_rankView = new MatchRankView(activity, 1);
						home_rankView.setTitleAndLogo(
								matchData.guest_team_name,
								matchData.guest_team_logo);
						home_rankView.setRanksWithTitle(
								analysisInfo.guest_ranks,
								matchData.guest_team_name,
								matchData.guest_team_logo, false);
						this.contentContainer.addView(home_rankView);
					}
				}
				this.addSpacer();
			}
		}
	}

	@Override
	public final int getLayoutId() {
		return R.layout.fragment_match_analysis;
	}

	@SuppressLint("HandlerLeak")
	@Override
	public final void initViews() {
		// The 7dp spacer added here is the one child that the emptiness check in showFutureMatches
		// allows for.
		activity = getActivity();
		// Both views must exist in the layout; scrollView backs isScrolledToTop and scrollToTop.
		scrollView = (ScrollView) findView(R.id.scroll_view);
		contentContainer = (LinearLayout) findView(R.id.match_analysis_content_container);
		if (activity != null) {
			View view = new View(activity);
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtil
					.dp2px(activity, 7.0F)));
			view.setBackgroundResource(R.color.bg_color);
			contentContainer.addView(view);
		}
		this.handler = new AnalysisHandler(this);
	}

	@Override
	public final void initData() {
		// Needs an intent carrying match_id and a host that is a MatchDetailFragmentActivity,
		// otherwise the cast throws. Call it before any request so that matchId and matchData are
		// set.
		Intent intent = getActivity().getIntent();
		this.matchId = intent.getStringExtra("match_id");
		this.matchData = ((MatchDetailFragmentActivity) getActivity()).getMatchData();
	}

	/**
	 * Second request in the chain: team matches for matchId, answered through AnalysisCallback.
	 */
	private void requestAnalysis() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("match_id", this.matchId);
		OkHttpClientManager.getAsyn(this.teamMatchsUrl, map, new AnalysisCallback(
				this), AnalysisResponse.class);
	}

	@Override
	protected final boolean onLoadError(Exception e) {
		requestAnalysis();
		return super.onLoadError(e);
	}

	public final boolean isScrolledToTop() {
		// Any vertical offset of 0 or below counts as the top.
		return scrollView.getScrollY() <= 0;
	}

	@Override
	public final void loadData() {
		// Clears the base class active flag, then sends the first request for this match, answered
		// through the base callback.
		this.active = false;
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("match_id", matchId);
		OkHttpClientManager.getAsyn(this.analysisUrl, map, this
				.callback, AnalysisResponse.class);
	}

	public final void refresh() {
		// Only re-reads matchId and matchData; it sends no request and leaves the built sections
		// in place.
		initData();
	}

	@Override
	public final void onDestroy() {
		// Removes every section view and drops the held responses, data and handler before the
		// base teardown.
		if (contentContainer != null)
			contentContainer.removeAllViews();

		matchData = null;
		futureMatchResponse = null;
		teamMatchesResponse = null;
		handler = null;
		super.onDestroy();
	}

	public final void scrollToTop(int index) {
		// Jumps straight to the origin without animation.
		scrollView.scrollTo(0, 0);
	}
}
