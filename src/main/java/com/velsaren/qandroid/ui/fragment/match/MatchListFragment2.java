/*
 * Hosts the match screen: four tab pages (live, results, schedule, followed) in a ViewPager with a
 * tab strip, plus top-bar actions for the league picker, filter popup, user center and settings.
 * While it is resumed it polls for match changes. scheduleRefresh posts refreshTask on a Handler
 * five seconds ahead. fetchMatchChanges asks the server for changes since the live tab's curTime
 * and re-arms the timer. applyMatchChanges merges each change into the live tab's matches and the
 * shared AppConstant.listFavoriteDatas, then redraws both lists. Polling stops in onStop and
 * restarts in onResume only once the live tab holds a positive curTime.
 */
package com.velsaren.qandroid.ui.fragment.match;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BaseResponse;
import com.velsaren.qandroid.io.http.response.MatchChangeData;
import com.velsaren.qandroid.io.http.response.MatchChangeResponse;
import com.velsaren.qandroid.io.http.response.MatchData;
import com.velsaren.qandroid.ui.activity.MainActivity;
import com.velsaren.qandroid.ui.activity.UserCenterActivity;
import com.velsaren.qandroid.ui.adapter.CommonFragmentAdapter;
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import de.hdodenhof.circleimageview.CircleImageView;
import com.velsaren.qandroid.ui.widget.EventFilterPopView;
import com.astuetz.PagerSlidingTabStrip;
import com.velsaren.widget.MatchChangePopup;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchListFragment2 extends BaseFragment2<BaseResponse> implements View.OnClickListener {

	TextView titleText;
	static String defaultTitle = "全部赛事";
	ImageButton leagueButton;
	ViewPager viewPager;
	PagerSlidingTabStrip tabStrip;
	CircleImageView avatarView;
	/**
	 * Tags the league picker launch so that onActivityResult only handles that picker's result.
	 */
	private int requestCode = 0x3C42;
	private LinearLayout userLayout;
	private LinearLayout settingLayout;
	private LinearLayout leagueLayout;

	/**
	 * Order must match tabFragments in setupTabs; index 3 is the followed tab, which
	 * onPageSelected and onClick treat specially.
	 */
	String[] tabTitles = new String[] { "即时", "赛果", "赛程", "关注" };

	int filterIndex = 0;
	private EventFilterPopView filterPopView;
	/**
	 * Static and read by MatchOnGoingFragment.requestMatches, which sends it as a parameter key
	 * with value "1"; it is also passed to the league picker as "saishi".
	 */
	public static String leagueFilter = "";
	/**
	 * onPageSelected reloads the followed tab when this text lacks the current favorite count in
	 * parentheses, then sets it to the plain tab title.
	 */
	String favoriteTabTitle = "";

	MatchOnGoingFragment matchOnGoingFragment = new MatchOnGoingFragment();
	MatchEndingFragment matchEndingFragment = new MatchEndingFragment();
	MatchNotStartFragment matchNotStartFragment = new MatchNotStartFragment();
	MatchFavoriteFragment matchFavoriteFragment = new MatchFavoriteFragment();
	private CommonFragmentAdapter pagerAdapter;
	private BaseFragment2[] tabFragments;

	EventFilterPopView.OnItemClickListener filterListener = new FilterItemListener(this);

	@Override
	public void initViews() {
		// The popup is built only once and only while the host activity is alive; filterIndex is
		// its initial selection.
		if (filterPopView == null && getActivity() != null && !getActivity().isFinishing())
			filterPopView = new EventFilterPopView(getActivity(), filterListener, filterIndex, screenWidth);
		titleText = (TextView) findView(R.id.text_title);
		leagueButton = (ImageButton) findView(R.id.btn_title_left);
		avatarView = (CircleImageView) findView(R.id.avatar);
		userLayout = (LinearLayout) findView(R.id.top_user_layout);
		leagueLayout = (LinearLayout) findView(R.id.top_league_layout);
		settingLayout = (LinearLayout) findView(R.id.top_setting_layout);
		titleText.setOnClickListener(this);
		leagueButton.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		userLayout.setOnClickListener(this);
		findView(R.id.top_setting).setOnClickListener(this);
		leagueLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		titleText.setText(defaultTitle);
		tabStrip = (PagerSlidingTabStrip) findView(R.id.tabs);
		viewPager = (ViewPager) findView(R.id.pager);

		// The league button is shown on every page except the followed tab when an access token is
		// present.
		tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				leagueButton.setVisibility(View.VISIBLE);
				if (arg0 == 3 && !StringUtil.isEmpty(Config.getAccessToken())) {
					leagueButton.setVisibility(View.GONE);
					if (!favoriteTabTitle.contains("(" + AppConstant.listFavoriteDatas.size() + ")")) {
						matchFavoriteFragment.refreshData();
						favoriteTabTitle = tabTitles[3];
					}
				}

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// scheduleRefresh and cancelRefresh do nothing until this handler exists.
		handler = new Handler();
		// The host must be a MainActivity, otherwise the cast throws.
		mainActivity = (MainActivity) getActivity();
		mainActivity.upDataUserportrait(avatarView);
		registerReceivers();
		// Needs viewPager and tabStrip, so it must run after the lookups above.
		setupTabs();
	}

	private void setupTabs() {
		tabFragments = new BaseFragment2[] { matchOnGoingFragment, matchEndingFragment, matchNotStartFragment, matchFavoriteFragment };
		pagerAdapter = new CommonFragmentAdapter(getChildFragmentManager(), tabTitles, tabFragments);
		// An existing adapter is kept, so running initViews again does not rebuild the pages.
		if (viewPager.getAdapter() == null)
			viewPager.setAdapter(pagerAdapter);

		tabStrip.setViewPager(viewPager);
		// Keeps all four pages alive, so the live tab keeps the matches list that change polling
		// updates.
		viewPager.setOffscreenPageLimit(tabFragments.length);
	}

	private void bindOngoingCallback() {
		matchOnGoingFragment.setResultCallback(new OngoingResponseCallback(this));
	}

	private Handler handler;
	private BroadcastReceiver favoriteRefreshReceiver;
	private BroadcastReceiver loginReceiver;
	private BroadcastReceiver logoutReceiver;
	private BroadcastReceiver extraReceiver;
	MainActivity mainActivity;

	@Override
	public void loadData() {
		// Links the live tab's result callback to this fragment, which the live tab fires after
		// every non-null response and on error.
		bindOngoingCallback();
	}

	/**
	 * This fragment loads nothing itself; its pages do.
	 */
	@Override
	protected void onResponse(BaseResponse listResponse) {
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_match;
	}

	private MatchChangePopup pushDialog;

	/**
	 * For each change, every entry with the same match_id is updated in both lists, and only
	 * live-list hits may show a popup. Exceptions are swallowed, so a failure, including a null
	 * list, skips the remaining changes and the adapter refresh.
	 */
	final void applyMatchChanges(List<MatchChangeData> changes) {
		try {
			Log.i("MatchListFragment", "心跳，刷新数据 -- " + changes.size());
			if (pushDialog == null)
				pushDialog = new MatchChangePopup(activity);
			for (MatchChangeData mch : changes) {
				for (int i = 0; i < matchOnGoingFragment.matches.size(); i++) {
					MatchData m = matchOnGoingFragment.matches.get(i);
					if (mch.match_id.equals(m.match_id)) {
						applyChangeToMatch(matchOnGoingFragment.matches, i, mch, true);
					}
				}

				for (int i = 0; i < AppConstant.listFavoriteDatas.size(); i++) {
					MatchData m = AppConstant.listFavoriteDatas.get(i);
					if (mch.match_id.equals(m.match_id)) {
						applyChangeToMatch(AppConstant.listFavoriteDatas, i, mch, false);
					}
				}
			}
			// Redraws both lists once, after every change has been merged.
			matchOnGoingFragment.refreshAdapter();
			matchFavoriteFragment.refreshAdapter();
		} catch (Exception ex) {

		}
	}

	/**
	 * Type 0 copies only non-empty score fields and clears isRedCard. Type 1 sets the status and
	 * adjusts scores. Type 2 copies red cards and sets isRedCard. Type 3 copies running time. Any
	 * other type changes nothing. Only types 0 and 2 set m, so only they can show the popup.
	 */
	private void applyChangeToMatch(List<MatchData> matches, int index, MatchChangeData mch, boolean showPush) {
		if (index < matches.size())
			try {
				MatchData m = null;
				if (mch.chg_type == 0) {// 比分
					if (!StringUtil.isEmpty(mch.home_team_first_score))
						matches.get(index).home_team_first_score = mch.home_team_first_score;
					if (!StringUtil.isEmpty(mch.guest_team_first_score))
						matches.get(index).guest_team_first_score = mch.guest_team_first_score;
					if (!StringUtil.isEmpty(mch.home_team_score))
						matches.get(index).home_team_score = mch.home_team_score;
					if (!StringUtil.isEmpty(mch.guest_team_score))
						matches.get(index).guest_team_score = mch.guest_team_score;
					m = matches.get(index);
					m.isRedCard = false;
				} else if (mch.chg_type == 1) {// 状态
					matches.get(index).status_cd = mch.status_cd;
					// Status 2 resets the score to "0"-"0"; status 3 copies the current score into
					// the first-half fields, so a 2-1 score gives first scores "2" and "1".
					if (mch.status_cd == 2) {
						matches.get(index).home_team_score = "0";
						matches.get(index).guest_team_score = "0";
					} else if (mch.status_cd == 3) {
						matches.get(index).home_team_first_score = matches.get(index).home_team_score;
						matches.get(index).guest_team_first_score = matches.get(index).guest_team_score;
					}
					showPush = false;
				} else if (mch.chg_type == 2) {// 红牌
					matches.get(index).home_red_card = mch.home_red_card;
					matches.get(index).guest_red_card = mch.guest_red_card;
					m = matches.get(index);
					m.isRedCard = true;
				} else if (mch.chg_type == 3) {// 比赛进行时间
					matches.get(index).running_time = mch.running_time;
					showPush = false;
				}
				// currentFragmentTag holds this class name only between onResume and onStop, so
				// popups appear only while this screen is in front.
				if (m != null && showPush && AppConstant.currentFragmentTag.equals(MatchListFragment2.class.getName())) {
					if (!StringUtil.isEmpty(mch.team_flag))
						m.flag = mch.team_flag;
					pushDialog.show(m);
				}
			} catch (Exception ex) {
			}

	}

	final void fetchMatchChanges() {
		// Polling starts only after the live tab has received a cur_time; all four change types
		// are requested.
		if (matchOnGoingFragment != null && 0 != matchOnGoingFragment.curTime) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("chg_types", "0,1,2,3");
			params.put("cur_time", matchOnGoingFragment.curTime);

			OkHttpClientManager.getAsyn("/app-web/api/match/qry_match_chg", params, new MatchChangeCallback(this), MatchChangeResponse.class);
			// Re-armed right after the request is sent, so polling continues whatever the
			// response.
			scheduleRefresh();
		}
	}

	final void scheduleRefresh() {
		if (handler != null) {
			// Removing first leaves at most one pending refreshTask on this handler.
			handler.removeCallbacks(refreshTask);
			handler.postDelayed(refreshTask, 5 * 1000);
		}
	}

	private void cancelRefresh() {
		if (handler != null) {
			handler.removeCallbacks(refreshTask);
		}
	}

	Runnable refreshTask = new RefreshTask(this);

	/**
	 * Joins ids as ",[id]" and drops the leading comma, so ids 7 and 9 store "[7],[9]"; an empty
	 * list stores "".
	 */
	final void saveFavorites() {
		String favorites = "";
		for (MatchData match : AppConstant.listFavoriteDatas) {
			favorites += ",[" + match.match_id + "]";
		}
		Config.putConfigCache(false, "UserFavorite", favorites.length() > 0 ? favorites.substring(1) : favorites);
		Config.updateConfigCache(false);
	}

	/**
	 * The three receivers are kept in fields so that onDestroy can unregister them.
	 */
	protected void registerReceivers() {
		favoriteRefreshReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.qandroid.refresh_favorite_data", new FavoriteRefreshReceiver(
				this));
		loginReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.qandroid.login.success", new LoginReceiver(this));
		logoutReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.qandroid.loginout.success", new LogoutReceiver(this));
	}

	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Applies the picked league ids to the page shown when the result arrives and clears that
		// page's list.
		if (data != null && requestCode == this.requestCode) {
			String ids = data.getStringExtra("ids");
			tabFragments[viewPager.getCurrentItem()].setLeagueIds(ids);
			tabFragments[viewPager.getCurrentItem()].resetList();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_left:// 赛事筛选
		case R.id.top_league_layout:
			Intent intent = new Intent(activity, LeagueListActivity.class);
			int currentIndex = viewPager.getCurrentItem();
			intent.putExtra("currentIndex", currentIndex);
			intent.putExtra("ids", tabFragments[currentIndex].getLeagueIds());
			// The current filter is passed only when it is non-empty.
			if (!StringUtil.isEmpty(leagueFilter))
				intent.putExtra("saishi", leagueFilter);
			// The results tab sends its matchDiffDay negated; the schedule tab sends it unchanged.
			if (currentIndex == 1)
				intent.putExtra("match_diff_day", -matchEndingFragment.matchDiffDay);
			else if (currentIndex == 2)
				intent.putExtra("match_diff_day", matchNotStartFragment.matchDiffDay);
			// The followed tab never opens the picker.
			if (currentIndex != 3)// 关注不显示赛事过滤
				startActivityForResult(intent, requestCode);
			break;
		case R.id.text_title:
			// Shifts the popup left by half the gap between a third of the screen and the title
			// width: with a 1080 px screen and a 200 px title, offsetX = (360 - 200) / 2 = 80.
			final int offsetX = (screenWidth / 3 - titleText.getWidth()) / 2;
			if (filterPopView != null && getActivity() != null && !getActivity().isFinishing())
				filterPopView.showAsDropDown(titleText, -offsetX, 0);
			break;
		case R.id.top_user_layout:
		case R.id.avatar:// 用户头像
			intent = new Intent(activity, UserCenterActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.top_setting_layout:
		case R.id.top_setting:// 设置
			startActivity(new Intent(activity, MatchSettingActivity.class));
			break;
		}

	}

	@Override
	public void onDestroy() {
		AndroidUtil.unregisterReceiver(activity, favoriteRefreshReceiver);
		AndroidUtil.unregisterReceiver(activity, loginReceiver);
		AndroidUtil.unregisterReceiver(activity, logoutReceiver);
		AndroidUtil.unregisterReceiver(activity, extraReceiver);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Enables change popups and resumes polling if the live tab already has a time.
		AppConstant.currentFragmentTag = MatchListFragment2.class.getName();
		if (matchOnGoingFragment != null && 0 < matchOnGoingFragment.curTime)
			scheduleRefresh();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Any other tag value blocks popups in applyChangeToMatch.
		AppConstant.currentFragmentTag = "noMatchListFragment";
		cancelRefresh();
	}

}
